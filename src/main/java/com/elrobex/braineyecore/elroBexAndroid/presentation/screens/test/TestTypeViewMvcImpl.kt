/*
 * Inflates the test type layout through view binding, makes its root the view's root, and forwards
 * each of the four clicks to every registered listener. The setters change only visuals:
 * backgrounds and borders for the option cards, selected state for the radio icons, and visibility
 * for the next button and progress bar. Which option is chosen is kept by the listener, not here.
 */
package com.elrobex.braineyecore.elroBexAndroid.presentation.screens.test

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.elrobex.braineyecore.elroBexAndroid.R
import com.elrobex.braineyecore.elroBexAndroid.databinding.FragmentTestTypeBinding
import com.elrobex.braineyecore.elroBexAndroid.presentation.common.views.BaseObservableViewMvc

class TestTypeViewMvcImpl(inflater: LayoutInflater, parent: ViewGroup?) :
    BaseObservableViewMvc<TestTypeViewMvc.Listener>(),
    TestTypeViewMvc {

    private val binding: FragmentTestTypeBinding

    init {
        // With attachToRoot false, the inflated root is not added to the parent; whoever receives
        // rootView attaches it.
        binding = FragmentTestTypeBinding.inflate(inflater, parent, false)
        val root: ConstraintLayout = binding.root
        setRootView(root)

        binding.backIv.setOnClickListener {
            // Each click loops over the listeners registered at that moment, so a tap with none
            // registered is dropped.
            for (listener in mListeners)
                listener.onClickBack()
        }

        binding.nextTv.setOnClickListener {
            for (listener in mListeners)
                listener.onClickNext()
        }

        binding.healthCheckView.setOnClickListener {
            for (listener in mListeners)
                listener.onClickHealthCheckOption()
        }

        binding.headKnockView.setOnClickListener {
            for (listener in mListeners)
                listener.onClickHeadKnockOption()
        }
    }

    override fun selectUnSelectHealthCheckBg(isSelect: Boolean) {
        // When the inherited context is null, neither the background nor the border changes.
        context?.let { context ->
            binding.healthCheckView.background = ContextCompat.getDrawable(
                context,
                if (isSelect) R.drawable.test_type_bg_active else R.drawable.test_type_bg
            )

            // The selected card gets the active border drawable; for an unselected card, resource
            // 0 clears the border background rather than loading a drawable.
            if (isSelect) binding.healthCheckBorderView.background =
                ContextCompat.getDrawable(context, R.drawable.test_type_border_active)
            else binding.healthCheckBorderView.setBackgroundResource(0)
        }

    }

    override fun selectUnSelectHeadKnockBg(isSelect: Boolean) {
        context?.let { context ->
            binding.headKnockView.background = ContextCompat.getDrawable(
                context,
                if (isSelect) R.drawable.test_type_bg_active else R.drawable.test_type_bg
            )
            if (isSelect) binding.headKnockBorderView.background =
                ContextCompat.getDrawable(context, R.drawable.test_type_border_active)
            else binding.headKnockBorderView.setBackgroundResource(0)

        }
    }

    override fun selectUnSelectHealthCheckRadio(isSelect: Boolean) {
        // Only toggles the icon's selected state, leaving its drawable to show the change.
        binding.healthCheckRadioIv.setSelected(isSelect)
    }

    override fun selectUnSelectHeadKnockRadio(isSelect: Boolean) {
        binding.headKnockRadioIv.setSelected(isSelect)
    }

    override fun setNextButtonVisibility(isVisible: Boolean) {
        // INVISIBLE rather than GONE keeps the button's space in the layout, so swapping it with
        // the progress bar does not shift neighbouring views.
        binding.nextTv.visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
    }

    override fun setProgressBarVisibility(isVisible: Boolean) {
        binding.pb.visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
    }
}
