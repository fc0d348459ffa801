/*
 * Inflates a screen with a next button and a yes/no pair of radio buttons, and passes each
 * interaction to the inherited recordEvent as a text label. Pressing next records its label first
 * and then calls endTest, so the press is recorded before the test ends.
 */
package com.elrobex.braineyecore.elroBexAndroid.presentation.screens.test

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.RadioButton
import androidx.appcompat.widget.AppCompatButton
import com.elrobex.braineyecore.elroBexAndroid.R
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.custom.ElroBexOverlayFragment

class CustomTestFragment: ElroBexOverlayFragment(), CompoundButton.OnCheckedChangeListener {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        var inflatedView = inflater.inflate(R.layout.custom_fragment, container, false)
        inflatedView.findViewById<AppCompatButton>(R.id.btn_next)!!.setOnClickListener {
            recordEvent("btn_next_is_pressed")
            endTest()
        }
        // The fragment is the one shared listener for both radio buttons, and onCheckedChanged
        // tells them apart by view id.
        inflatedView.findViewById<RadioButton>(R.id.radio_yes)!!.setOnCheckedChangeListener(this)
        inflatedView.findViewById<RadioButton>(R.id.radio_no)!!.setOnCheckedChangeListener(this)

        return inflatedView
    }

    override fun onCheckedChanged(v: CompoundButton?, isChecked: Boolean) {
        // Each label carries the new state, e.g. unchecking yes records radio_yes_change_to_false;
        // a null view or any other id records nothing.
        when (v?.id) {
            R.id.radio_yes -> recordEvent("radio_yes_change_to_${isChecked}")
            R.id.radio_no -> recordEvent("radio_no_change_to_${isChecked}")
        }
    }
}
