/*
 * Inflates the session screen layout, looks up its views once, and turns each interface call into
 * a change on one view. The visibility and icon setters post their change to the main thread
 * through a new coroutine scope, so they can be called from any thread, but the change only
 * applies after the current main-thread work finishes. The text, animation and color setters and
 * the visibility check touch views directly, so they must run on the main thread.
 */
package com.elrobex.braineyecore.elroBexAndroid.presentation.screens

import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.View
import android.widget.LinearLayout

import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout

import com.airbnb.lottie.LottieAnimationView
import com.elrobex.braineyecore.elroBexAndroid.R
import com.elrobex.braineyecore.elroBexAndroid.presentation.common.views.BaseViewMvc

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ElroBexSessionViewMvcImpl
    (inflater: LayoutInflater, parent: ViewGroup?) : BaseViewMvc(), ElroBexSessionViewMvc {

    internal lateinit var generalIcon : AppCompatImageView
    private lateinit var mProgressBar : ConstraintLayout
    private lateinit var mCenterImageContainer : LinearLayout
    internal lateinit var mCenterIV : AppCompatImageView
    private lateinit var mNPContainer : LinearLayout
    private lateinit var mNPCStageText: AppCompatTextView
    private lateinit var mAnalyzeContainer: View
    private lateinit var mAnalyzeLottieAnimation: LottieAnimationView
    private lateinit var mMessageTV: AppCompatTextView

    // Every view is looked up right after inflation. The lateinit fields above are read only after
    // this block has run.
    init {
        // attachToRoot is false, so the parent only supplies layout parameters and the caller
        // decides where the root view is attached.
        setRootView(inflater.inflate(R.layout.activity_brain_eye_session, parent, false))

        generalIcon = findViewById(R.id.general_warning)

        mProgressBar = findViewById(R.id.pb)
        mCenterImageContainer = findViewById(R.id.center_icon_container)
        mCenterIV = findViewById(R.id.center_icon_iv)


        mNPContainer = findViewById(R.id.npc_instructions)
        mNPCStageText = findViewById(R.id.npc_stage_tv)
        mAnalyzeContainer = findViewById(R.id.analyze_container)
        mAnalyzeLottieAnimation = findViewById(R.id.lottie_analyze_animation)
        mMessageTV = findViewById(R.id.analyzing_message)
    }

    override fun setNPCContainerVisibility(isVisible: Boolean) {
        mNPContainer.visibility = if(isVisible) View.VISIBLE else View.GONE
    }

    override fun setNPCStageText(text: String) {
        mNPCStageText.setText(text)
    }

    override fun setCenterIconContainerVisibility(isVisible: Boolean) {
        // Dispatchers.Main queues the block even when called on the main thread, so the container
        // has not changed yet when this method returns.
        CoroutineScope(Dispatchers.Main).launch {
            mCenterImageContainer.visibility = if(isVisible) View.VISIBLE else View.GONE
        }
    }

    override fun setCenterImageIcon(resID: Int?) {
        CoroutineScope(Dispatchers.Main).launch {
            // A null id clears the image instead of leaving the previous icon in place.
            if (resID != null ) {
                mCenterIV.setImageResource(resID)
            } else {
                mCenterIV.setImageDrawable(null)
            }
        }
    }

    override fun setGeneralIcon(resID: Int?) {
        CoroutineScope(Dispatchers.Main).launch {
            // Same null handling as setCenterImageIcon, applied to the warning icon.
            if (resID != null ) {
                generalIcon.setImageResource(resID)
            } else {
                generalIcon.setImageDrawable(null)
            }
        }
    }

    override fun setProgressBarVisibility(isVisible: Boolean) {
        CoroutineScope(Dispatchers.Main).launch {
            mProgressBar.visibility = if(isVisible) View.VISIBLE else View.GONE
        }
    }

    override fun setAnalyzeContainerVisibility(isVisible: Boolean) {
        CoroutineScope(Dispatchers.Main).launch {
            mAnalyzeContainer.visibility = if(isVisible) View.VISIBLE else View.GONE
        }
    }

    // The id names a raw resource that holds the animation.
    override fun setAnalyzeAnimation(rawID: Int) {
        mAnalyzeLottieAnimation.setAnimation(rawID)
    }
    override fun setAnalyzeMessageColor(@ColorInt color: Int) {
        mMessageTV.setTextColor(color)
    }

    override fun setAnalyzeBackgroundColor(@ColorInt color: Int) {
        mAnalyzeContainer.setBackgroundColor(color)
    }

    // Reads the state as it is now. Right after setAnalyzeContainerVisibility(true) this can still
    // return false, because that setter's change is still queued.
    override fun isAnalyzingContainerVisible(): Boolean {
        return mAnalyzeContainer.visibility == View.VISIBLE
    }
}
