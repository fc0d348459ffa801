/*
 * Implements the failure screen view by inflating a generated view binding and mapping each
 * FailureMvc setter onto one view in it. The constructor hands the binding root to the base class
 * and underlines the end-session and skip labels. It also wires four click handlers that fan each
 * tap out to every listener in mListeners, which BaseObservableViewMvc holds. Setters only write
 * view properties and keep no state of their own. Like any Android view access, they must run on
 * the main thread.
 */
package com.elrobex.braineyecore.elroBexAndroid.presentation.screens.failure

import android.graphics.Paint
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.elrobex.braineyecore.elroBexAndroid.databinding.FragmentFailureBinding
import com.elrobex.braineyecore.elroBexAndroid.presentation.common.views.BaseObservableViewMvc

class FailureMvcImpl(inflater: LayoutInflater, parent: ViewGroup?) : BaseObservableViewMvc<FailureMvc.Listener>(), FailureMvc {

    /**
     * Passing false means the root is not added to parent here. The parent, which may be null,
     * only supplies layout params.
     */
    private val binding: FragmentFailureBinding =
        FragmentFailureBinding.inflate(inflater, parent, false)

    init {
        // Gives the inflated root to the base class, which exposes it as this view's root.
        setRootView(binding.root)

        binding.endSessionTv.setOnClickListener {
            // The listener set is read at tap time, so a listener registered after construction
            // still gets clicks. With none registered, a tap does nothing.
            for (listener in mListeners) {
                listener.onEndSessionClicked()
            }
        }

        // OR-ing keeps the paint flags already set, such as anti-aliasing, while adding the
        // underline. Assigning the flag alone would clear them.
        binding.endSessionTv.paintFlags = binding.endSessionTv.paintFlags or Paint.UNDERLINE_TEXT_FLAG


        binding.skipBtn.paintFlags = binding.skipBtn.paintFlags or Paint.UNDERLINE_TEXT_FLAG

        binding.tryAgainBtn.setOnClickListener {
            for (listener in mListeners) {
                listener.onTryAgainClicked()
            }
        }
        binding.skipBtn.setOnClickListener {
            for (listener in mListeners) {
                listener.onSkipTestAndViewResultsClicked()
            }
        }
        binding.message2.setOnClickListener {
            for (listener in mListeners) {
                listener.onMessage2Clicked()
            }
        }
    }

    override fun setMessage(text: String) {
        binding.message.text = text
    }

    override fun setMessageSpanned(spanned: Spanned) {
        binding.message.text = spanned
    }

    override fun setMessage2(text: String) {
        binding.message2.text = text
    }

    override fun setMessage2Spanned(spanned: Spanned) {
        binding.message2.text = spanned

    }

    override fun setMessage2Visibility(isVisible: Boolean) {
        // GONE removes message2 from layout, so neighbouring views close the gap. The setters
        // below that use INVISIBLE keep the space reserved instead.
        binding.message2.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    override fun setSkipVisibility(isVisible: Boolean) {
        binding.skipBtn.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    override fun setEndSessionVisibility(isVisible: Boolean) {
        binding.endSessionTv.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    override fun setProgressBarVisibility(isVisible: Boolean) {
        binding.pb.visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
    }

    override fun setTryAgainButtonVisibility(isVisible: Boolean) {
        binding.tryAgainBtn.visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
    }

    override fun setTitle(text: String) {
        binding.title.text = text
    }

    override fun setTitleSize(size: Float) {
        // The TextView textSize setter reads the value in sp, so 24f gives 24 scaled pixels.
        binding.title.textSize = size
    }

    override fun setImage(resID: Int) {
        binding.image.setImageResource(resID)
    }

    override fun setTryAgainText(text: String) {
        binding.tryAgainBtn.text = text
    }

    override fun setSkipText(text: String) {
        binding.skipBtn.text = text
    }

    override fun setImageVisibility(isVisible: Boolean) {
        binding.image.visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
    }

    override fun setImageWidth(width: Int) {
        // Writes the existing layout params in place. The value is in pixels, or a LayoutParams
        // constant such as MATCH_PARENT.
        binding.image.layoutParams.width = width
    }

    override fun setBulletsScrollviewVisibility(isVisible: Boolean) {
        binding.bulletsScrollView.visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
    }

    override fun setBullet1ContentText(text: String) {
        binding.bulletContent1.text = text;
    }

    override fun setBullet2ContentText(text: String) {
        binding.bulletContent2.text = text;
    }

    override fun setBullet3ContentText(text: String) {
        binding.bulletContent3.text = text;
    }

    override fun setBullet4ContentText(text: String) {
        binding.bulletContent4.text = text;
    }

    override fun setBullet5ContentText(text: String) {
        binding.bulletContent5.text = text;
    }

    override fun setBullet4Visibility(isVisible: Boolean) {
        // Marker and content are separate views, so hiding bullet 4 completely also needs
        // setBullet4ContentVisibility(false).
        binding.bullet4.visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
    }

    override fun setBullet5Visibility(isVisible: Boolean) {
        binding.bullet5.visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
    }

    override fun setBullet4ContentVisibility(isVisible: Boolean) {
        binding.bulletContent4.visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
    }

    override fun setBullet5ContentVisibility(isVisible: Boolean) {
        binding.bulletContent5.visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
    }

    override fun setBullet6ContentText(text: String) {
        binding.bulletContent6.text = text;
    }

    override fun setBullet6Visibility(isVisible: Boolean) {
        binding.bullet6.visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
    }

    override fun setBullet6ContentVisibility(isVisible: Boolean) {
        binding.bulletContent6.visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
    }

    override fun setPlrWaningViewVisibility(isVisible: Boolean) {
        // Toggles the whole warning group at once. INVISIBLE keeps its space in the layout.
        binding.plrWarningGroup.visibility = if(isVisible) View.VISIBLE else View.INVISIBLE
    }
}
