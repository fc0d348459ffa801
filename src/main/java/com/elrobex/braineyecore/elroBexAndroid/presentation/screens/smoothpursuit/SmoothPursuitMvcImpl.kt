/*
 * Inflates the smooth-pursuit layout, hands its moving circle and circle container to callers, and
 * lets them set the instruction text, toggle the instruction and its connector image, and reapply
 * the root's constraints. Every view is looked up once in init, so every method relies on that
 * lookup having run first.
 */
package com.elrobex.braineyecore.elroBexAndroid.presentation.screens.smoothpursuit

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.elrobex.braineyecore.elroBexAndroid.R
import com.elrobex.braineyecore.elroBexAndroid.presentation.common.views.BaseViewMvc

class SmoothPursuitMvcImpl(inflater: LayoutInflater, parent: ViewGroup?) : BaseViewMvc(),
    SmoothPursuitMvc {
    private lateinit var mRoot: ConstraintLayout
    private lateinit var mMovingCircle: AppCompatImageView
    private lateinit var mSmpInstruction: AppCompatTextView
    private lateinit var mInstructionConnector: AppCompatImageView
    private lateinit var mCircleContainer: View

    /**
     * Inflated with attachToRoot false so the caller decides where the root is added; the lookups
     * must follow setRootView because they search that root.
     */
    init {
        setRootView(inflater.inflate(R.layout.fragment_smp, parent, false))
        mRoot = findViewById(R.id.constraint_layout_animation)
        mMovingCircle = findViewById(R.id.im_moving_circle)
        mCircleContainer = findViewById(R.id.circle_container)
        mSmpInstruction = findViewById(R.id.tv_smp_instruction)
        mInstructionConnector = findViewById(R.id.im_instruction_connector)
    }


    override fun getMovingCircle(): AppCompatImageView {
        return mMovingCircle
    }

    override fun getCircleContainer(): View {
        return mCircleContainer
    }

    override fun setSMPInstructionText(text: String) {
        mSmpInstruction.text = text
    }

    /**
     * GONE, unlike the connector's INVISIBLE below, also releases the text's layout space, so
     * neighbouring views can shift when it is hidden.
     */
    override fun setSMPInstructionTextVisibility(isVisible: Boolean) {
        mSmpInstruction.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    override fun setInstructionConnectorVisibility(isVisible: Boolean) {
        mInstructionConnector.visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
    }

    /**
     * Copies the constraints the root's children currently hold into a new set and applies them
     * straight back to the same root.
     */
    override fun clearCircleConstraints() {
        ConstraintSet().apply {
            clone(mRoot)
            applyTo(mRoot)
        }
    }
}
