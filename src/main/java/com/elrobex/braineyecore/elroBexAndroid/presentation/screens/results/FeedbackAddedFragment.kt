/*
 * Shows a short confirmation message that removes itself. newInstance stores the text in the
 * arguments bundle, and onCreateView copies it into the layout's text view. onCreateView also
 * posts a removal 1550 ms later, which fades the fragment out of its activity's fragment manager
 * if it is still visible then.
 */
package com.elrobex.braineyecore.elroBexAndroid.presentation.screens.results

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import com.elrobex.braineyecore.elroBexAndroid.R
import com.elrobex.braineyecore.elroBexAndroid.presentation.common.controllers.BaseFragment

class FeedbackAddedFragment : BaseFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val view = inflater.inflate(R.layout.comment_sucess_fragment,container,false)

        // The !! throws at once if the layout has no view with this id.
        val text =  view.findViewById<AppCompatTextView>(R.id.text)!!

        // With no arguments or no KEY_TEXT string, the text from the layout is left as it is.
        arguments?.let {
            val argumentText = it.getString(KEY_TEXT)
            argumentText?.let {
                text.text = it
            }

        }

        val fragment=this

        // Removes itself after a short delay
        Handler().postDelayed({

            // By the time the delay ends, the fragment may already be hidden, removed or detached;
            // in those cases nothing is done.
            if (fragment.isVisible) {
                fragment.activity?.let {

                    // commitAllowingStateLoss lets the removal go through even if the activity has
                    // already saved its state during the delay.
                    it.supportFragmentManager.beginTransaction()
                        .setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
                        .remove(fragment)
                        .commitAllowingStateLoss()

                }
            }

        },1550)


        return view
    }



    companion object {

        const val KEY_TEXT = "KEY_TEXT"


        const val TAG = "FeedbackAddedFragment"

        /**
         * Use this instead of the constructor so the text survives in the arguments bundle when
         * the fragment is recreated.
         */
        fun newInstance(text:String): FeedbackAddedFragment {

            val fragment = FeedbackAddedFragment()

            val args = Bundle()
            args.putString(KEY_TEXT, text)

            fragment.arguments = args

            return fragment
        }
    }
}
