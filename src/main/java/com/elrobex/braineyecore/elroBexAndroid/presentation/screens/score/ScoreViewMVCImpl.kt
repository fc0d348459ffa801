/*
 * Builds the score screen from the fragment_score layout as a passive view: a caller pushes texts,
 * colors, resource IDs and visibility flags in through the ScoreViewMVC setters, and taps go back
 * out as calls on each listener in mListeners, which comes from BaseObservableViewMvc. The
 * constructor inflates the layout, stores each widget once and wires the click handlers, so the
 * non-pupil-reflex setters can be used right after construction. The pupil reflex row is built
 * later by setUpPupilReflex, which fills a ViewStub with one of two row layouts. Until that call,
 * and for widgets the chosen layout does not contain, the pupil reflex setters do nothing because
 * those fields stay null.
 */
package com.elrobex.braineyecore.elroBexAndroid.presentation.screens.score

import android.graphics.Paint
import android.graphics.PorterDuff
import android.text.SpannableString
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ProgressBar

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group

import com.elrobex.braineyecore.elroBexAndroid.R
import com.elrobex.braineyecore.elroBexAndroid.presentation.common.views.BaseObservableViewMvc

/**
 * The constructor parameters are used only during init. After that, the class talks to the screen
 * only through the widget references cached in its fields.
 */
class ScoreViewMVCImpl(inflater: LayoutInflater, parent: ViewGroup?) : BaseObservableViewMvc<ScoreViewMVC.Listener>(), ScoreViewMVC {
    private lateinit var mCard: View
    private lateinit var mResultIcon: AppCompatImageView
    private lateinit var mScoreMessage: AppCompatTextView
    private lateinit var mTitleTV: AppCompatTextView
    private lateinit var mAccuracyRow: View
    private lateinit var mResponseTimeRow: View
    private lateinit var mBtnShowHistory: AppCompatTextView
    private lateinit var mBtnShowHistoryAttention: AppCompatTextView
    private lateinit var mAccuracyTitle: AppCompatTextView
    private lateinit var mAccuracyValue: AppCompatTextView
    private lateinit var mAcuuracyResultIcon: AppCompatImageView
    private lateinit var mAccuracyResultTextView: AppCompatTextView
    private lateinit var mAccuracyCard: View
    private lateinit var mResponseMS: AppCompatTextView
    private lateinit var mResponseTimeTitle: AppCompatTextView
    private lateinit var mResponseTimeValue: AppCompatTextView
    private lateinit var mResponseTimeResultIcon: AppCompatImageView
    private lateinit var mResponseTimeResultTextView: AppCompatTextView
    private lateinit var mResponseCard: View
    private lateinit var mRepeatPB: ProgressBar
    private lateinit var mPupilReflexRow : View
    /**
     * These pupil reflex references start as null and are set only by setUpPupilReflex. Each
     * branch there assigns only the widgets its layout has, so every reader goes through a safe
     * call.
     */
    private var mPupilReflexTitle: AppCompatTextView? = null
    private var mPupilReflexValue: AppCompatTextView? = null
    private var mPupilReflexResultIcon: AppCompatImageView? = null
    private var mPupilReflexResultTextView : AppCompatTextView? = null
    private var mPupilReflexResultUnavailable : AppCompatTextView? = null
    private var mPupilReflexResultUnavailableDescription : AppCompatTextView? = null
    private var mPupilReflexCard : View? = null
    /**
     * This stub is filled at most once, in setUpPupilReflex. The placeholder next to it is made
     * visible at that same time.
     */
    private lateinit var mPupilReflexRowViewStub : ViewStub
    private lateinit var mPupilReflexPlaceHolder : View
    private lateinit var mCompleteSessionTV : AppCompatTextView
    private lateinit var mShareIV : AppCompatImageView
    private lateinit var mBackIcn : AppCompatImageView
    private lateinit var mTitle : AppCompatTextView
    private lateinit var mOptionsMenu : View
    private lateinit var mShareOption : View
    private lateinit var mDownloadOption : View
    private lateinit var mCloseOptionsMenuCloser : View
    private lateinit var mMainContainer : ConstraintLayout
    private lateinit var mWhatMeansDescTv : AppCompatTextView
    private lateinit var mRepeatTestDescTv : AppCompatTextView
    private lateinit var mInnerContainerCl : ConstraintLayout
    private lateinit var mHeaderContainerGp : Group
    private lateinit var mAttentionComponentGp : Group
    private lateinit var mRepeatTestTv : AppCompatTextView
    private lateinit var mMaybeLaterTv : AppCompatTextView
    private lateinit var mConsultantMsgTv : AppCompatTextView
    private lateinit var mConsultantAttentionMsgTv : AppCompatTextView
    private lateinit var mImportantMsgGp : Group
    private lateinit var mRepeatTestTitleTv : AppCompatTextView
    private lateinit var mWhatMeansTv : AppCompatTextView
    private lateinit var mPLRMissingNoticeTv : AppCompatTextView
    private lateinit var mAttentionEventComponentGp : Group
    private lateinit var mSubjectNameTv : AppCompatTextView
    private lateinit var mTrendsIv : AppCompatImageView
    private lateinit var mHeadKnockDisclaimerTv : AppCompatTextView
    private lateinit var mNonComplianceTv : AppCompatTextView
    private lateinit var mShareView : View


    init {

        // Passing parent with attachToRoot false lets the inflater build layout params for the
        // root without adding it to parent. Whoever receives the root view has to attach it.
        val root: View = inflater.inflate(R.layout.fragment_score, parent, false)
        setRootView(root)

        this.mCard = rootView.findViewById(R.id.card)
        this.mResultIcon = rootView.findViewById(R.id.result_icon)
        this.mScoreMessage = rootView.findViewById(R.id.score_message)
        this.mTitleTV = rootView.findViewById(R.id.title_tv)

        this.mAccuracyRow =  rootView.findViewById(R.id.accuracy)
        this.mResponseTimeRow = rootView.findViewById(R.id.response_time)

        this.mBtnShowHistory = rootView.findViewById(R.id.btn_see_history)
        // OR-ing the flag adds an underline and keeps the existing paint flags, such as
        // antialiasing.
        mBtnShowHistory.paintFlags = mBtnShowHistory.paintFlags or Paint.UNDERLINE_TEXT_FLAG

        this.mBtnShowHistoryAttention = rootView.findViewById(R.id.btn_see_history_attention)
        mBtnShowHistoryAttention.paintFlags = mBtnShowHistory.paintFlags or Paint.UNDERLINE_TEXT_FLAG

        // These lookups go through mAccuracyRow instead of the root. The row layout reuses ids
        // such as title, value, result_icon and card, so scoping the search to the row returns
        // this row's widgets.
        this.mAccuracyTitle = mAccuracyRow.findViewById(R.id.title)
        this.mAccuracyValue  = mAccuracyRow.findViewById(R.id.value)
        this.mAcuuracyResultIcon = mAccuracyRow.findViewById(R.id.result_icon)
        this.mAccuracyResultTextView = mAccuracyRow.findViewById(R.id.result_tv)
        this.mAccuracyCard = mAccuracyRow.findViewById(R.id.card)




        // Same scoping as the accuracy row, so the response time row's title, value and card are
        // found separately from the accuracy row's widgets with the same ids.
        this.mResponseMS = mResponseTimeRow.findViewById(R.id.ms)
        this.mResponseTimeTitle = mResponseTimeRow.findViewById(R.id.title)
        this.mResponseTimeValue = mResponseTimeRow.findViewById(R.id.value)
        this.mResponseTimeResultIcon = mResponseTimeRow.findViewById(R.id.result_icon)
        this.mResponseTimeResultTextView = mResponseTimeRow.findViewById(R.id.result_tv)
        this.mResponseCard = mResponseTimeRow.findViewById(R.id.card)


        this.mRepeatPB  = rootView.findViewById(R.id.repeat_pb)
        this.mPupilReflexRowViewStub = rootView.findViewById(R.id.viewStub_pupil_reflex)
        this.mPupilReflexPlaceHolder = rootView.findViewById(R.id.view_stub_place_holder)
        this.mCompleteSessionTV = rootView.findViewById(R.id.complete_session_btn)
        this.mShareIV = rootView.findViewById(R.id.share_iv)
        this.mBackIcn = rootView.findViewById(R.id.back_icn)
        this.mTitle = rootView.findViewById(R.id.title)
        this.mOptionsMenu = rootView.findViewById(R.id.options_menu)
        this.mShareOption = rootView.findViewById(R.id.share_option)
        this.mDownloadOption = rootView.findViewById(R.id.download_option)
        this.mCloseOptionsMenuCloser = rootView.findViewById(R.id.options_menu_closer)
        this.mMainContainer = rootView.findViewById(R.id.main_container_cl)
        this.mWhatMeansDescTv = rootView.findViewById(R.id.what_means_desc_tv)
        this.mRepeatTestDescTv = rootView.findViewById(R.id.repeat_test_desc_tv)
        this.mInnerContainerCl = rootView.findViewById(R.id.inner_container_cl)
        this.mHeaderContainerGp = rootView.findViewById(R.id.header_container_gp)
        this.mAttentionComponentGp = rootView.findViewById(R.id.attention_component_gp)
        this.mRepeatTestTv = rootView.findViewById(R.id.repeat_test_tv)
        this.mMaybeLaterTv = rootView.findViewById(R.id.maybe_later_tv)
        this.mConsultantMsgTv = rootView.findViewById(R.id.consultant_msg_tv)
        this.mConsultantAttentionMsgTv =  rootView.findViewById(R.id.consultant_msg_attention_tv)
        this.mImportantMsgGp = rootView.findViewById(R.id.important_msg_gp)
        this.mRepeatTestTitleTv = rootView.findViewById(R.id.repeat_test_title_tv)
        this.mWhatMeansTv = rootView.findViewById(R.id.what_means_tv)
        this.mPLRMissingNoticeTv = rootView.findViewById(R.id.plr_missing_notice_tv)
        this.mAttentionEventComponentGp = rootView.findViewById(R.id.attention_event_component_gp)
        this.mSubjectNameTv = rootView.findViewById(R.id.subject_name_tv)
        this.mTrendsIv = rootView.findViewById(R.id.trends_iv)
        this.mHeadKnockDisclaimerTv = rootView.findViewById(R.id.head_knock_disclaimer_tv)
        this.mNonComplianceTv = rootView.findViewById(R.id.non_compliance_tv)

        // The view only reports this tap. Hiding the menu is left to a listener, which calls
        // setOptionMenuVisibility(false).
        mCloseOptionsMenuCloser.setOnClickListener {
            for (listener in mListeners) {
                listener.onCloseOptionsMenuClicked()
            }
        }

        mDownloadOption.setOnClickListener {
            for (listener in mListeners) {
                listener.onDownloadOptionClickedOnShareMenu()
            }
        }
        // mShareView and mShareOption both send onShareOptionClickedOnShareMenu, so listeners
        // cannot tell which of the two was tapped.
        this.mShareView = rootView.findViewById(R.id.share_view)
        mShareView.setOnClickListener {
            for (listener in mListeners) {
                listener.onShareOptionClickedOnShareMenu()
            }
        }
        mShareOption.setOnClickListener {
            for (listener in mListeners) {
                listener.onShareOptionClickedOnShareMenu()
            }
        }

        // Every handler here loops over mListeners and calls the listener method for that tap. It
        // notifies each listener registered at the moment of the tap, in iteration order, and does
        // nothing when none are registered.
        mAccuracyRow.setOnClickListener {
            for (listener in mListeners) {
                listener.onAccuracyRowClicked()
            }


        }
        mResponseTimeRow.setOnClickListener {

            for (listener in mListeners) {
                listener.onResponseTimeRowClicked()
            }
        }

        mCompleteSessionTV.setOnClickListener {
            for (listener in mListeners) {
                listener.onCompleteSessionClicked()
            }
        }
        mShareIV.setOnClickListener{
            for (listener in mListeners) {
                listener.onShareClicked()
            }
        }
        mBackIcn.setOnClickListener{
            for (listener in mListeners) {
                listener.onBackIconPressed()
            }
        }
        // The history button and the attention history button below both send
        // onShowHistoryClicked, so one handler serves both of them.
        mBtnShowHistory.setOnClickListener{
            for (listener in mListeners) {
                listener.onShowHistoryClicked()
            }
        }
        mBtnShowHistoryAttention.setOnClickListener{
            for (listener in mListeners) {
                listener.onShowHistoryClicked()
            }
        }
        mRepeatTestTv.setOnClickListener{
            for (listener in mListeners) {
                listener.onRepeatTestClicked()
            }
        }
        mMaybeLaterTv.setOnClickListener{
            for (listener in mListeners) {
                listener.onMayBeLaterClicked()
            }
        }
        mTrendsIv.setOnClickListener{
            for (listener in mListeners) {
                listener.onTrendsClicked()
            }
        }


    }


    /**
     * The argument is a drawable or color resource ID, not a color value, because
     * setBackgroundResource resolves it as a resource.
     */
    override fun setCardBackground(resID: Int) {
        mCard.setBackgroundResource(resID)
    }

    override fun setNormalVImage(resID: Int) {
        mResultIcon.setImageResource(resID)
    }

    override fun setScoreSubtitle(text: String) {
        mScoreMessage.text = text
    }

    override fun setScoreTitle(text: String) {
        mTitleTV.text = text
    }

    override fun setScoreTitleColor(color: Int) {
        mTitleTV.setTextColor(color)
    }

    /**
     * GONE removes the row from layout, so the views constrained to it move up. The
     * short-description and back-button setters use INVISIBLE instead.
     */
    override fun setAccuracyRowVisibility(isVisible : Boolean) {
        mAccuracyRow.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    override fun setResponseTimeRowVisibility(isVisible : Boolean) {
        mResponseTimeRow.visibility = if (isVisible) View.VISIBLE else View.GONE
    }
    override fun setResponseTimeRomVisibility(isVisible : Boolean) {
        mResponseTimeRow.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * Call this once per view instance. It inflates the stub, and a ViewStub cannot be inflated
     * again after it has left the hierarchy. Passing true uses score_row, whose value, icon and
     * result text widgets back setPupilReflexValue, setPupilReflexNormalIcon/Text/Color. Passing
     * false uses score_row_plr, whose unavailable texts back setPupilReflexUnavailableDescription.
     * The setters belonging to the other layout then change nothing.
     */
    override fun setUpPupilReflex(hasPupilReflexTestResult : Boolean) {

        mPupilReflexPlaceHolder.visibility = View.VISIBLE
        // the row layout depends on whether a pupil reflex result exists
        mPupilReflexRowViewStub.layoutResource = if (hasPupilReflexTestResult) R.layout.score_row else R.layout.score_row_plr
        // inflate swaps the stub out of its parent for the chosen layout. The row therefore has to
        // be found through the root afterwards, not through the stub.
        mPupilReflexRowViewStub.inflate()
        mPupilReflexRow = rootView.findViewById(R.id.pupil_reflex)

        // The flag is captured at setup time, so every later tap reports the same value that chose
        // the layout.
        mPupilReflexRow.setOnClickListener {

            for (listener in mListeners) {
                listener.onPupilReflexRowClicked(hasPupilReflexTestResult)
            }
        }

        // Both row layouts contain title and card, so these two are looked up whichever branch is
        // taken. The widgets below exist in only one of the layouts.
        this.mPupilReflexTitle = mPupilReflexRow.findViewById(R.id.title)
        this.mPupilReflexCard  = mPupilReflexRow.findViewById(R.id.card)

        if (hasPupilReflexTestResult) {
            this.mPupilReflexValue = mPupilReflexRow.findViewById(R.id.value)
            this.mPupilReflexResultIcon = mPupilReflexRow.findViewById(R.id.result_icon)
            this.mPupilReflexResultTextView = mPupilReflexRow.findViewById(R.id.result_tv)
        }else {
            this.mPupilReflexResultUnavailable = mPupilReflexRow.findViewById(R.id.unavailable_tv)
            this.mPupilReflexResultUnavailableDescription = mPupilReflexRow.findViewById(R.id.txt_result_unavailable_desc)
        }
    }

    /**
     * The text is shown as given. Any unit or formatting has to be done by the caller.
     */
    override fun setAccuracyValue(text: String) {
        mAccuracyValue.text = text
    }

    /**
     * Toggles the separate ms unit label of the response time row, independently of the value
     * text.
     */
    override fun setResponseMSVisibility(isVisible : Boolean) {
        mResponseMS.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    override fun setAccuracyNormalIcon(resID : Int) {
        mAcuuracyResultIcon.setImageResource(resID)
    }

    override fun setAccuracyNormalText(text: String) {
        mAccuracyResultTextView.text = text
    }

    override fun setAccuracyNormalColor(color: Int) {
        mAccuracyResultTextView.setTextColor(color)
    }

    override fun setResponseTimeValue(text: String) {
        mResponseTimeValue.text = text
    }

    /**
     * Has no effect before setUpPupilReflex, or when it was called with false, because
     * mPupilReflexValue is then null.
     */
    override fun setPupilReflexValue(text: String) {
        mPupilReflexValue?.text = text
    }

    override fun setResponseTimeNormalIcon(resID: Int) {
        mResponseTimeResultIcon.setImageResource(resID)
    }

    override fun setResponseTimeNormalText(text: String) {
       mResponseTimeResultTextView.text = text
    }

    override fun setResponseTimeNormalColor(color: Int) {
        mResponseTimeResultTextView.setTextColor(color)
    }

    override fun setPupilReflexNormalIcon(resID: Int) {
        mPupilReflexResultIcon?.setImageResource(resID)
    }

    override fun setPupilReflexNormalText(text: String) {
       mPupilReflexResultTextView?.text = text
    }

    override fun setPupilReflexNormalColor(color: Int) {
        mPupilReflexResultTextView?.setTextColor(color)
    }

    override fun setAccuracyTitle(text: String) {
        mAccuracyTitle.text = text
    }

    override fun setResponseTimeTitle(text: String) {
        mResponseTimeTitle.text = text
    }

    override fun setPupilReflexTitle(text: String) {
       mPupilReflexTitle?.text = text
    }

    /**
     * Works only after setUpPupilReflex(false). A SpannableString keeps any spans the caller
     * added, such as styles or clickable ranges.
     */
    override fun setPupilReflexUnavailableDescription(spannableString: SpannableString) {
       mPupilReflexResultUnavailableDescription?.text = spannableString
    }

    /**
     * Writing the height into the existing params is not enough; assigning layoutParams back is
     * what asks for a new layout. The value is in raw pixels, so setCardHeight(300) gives 300 px
     * on every screen density and any dp conversion is the caller's job.
     */
    override fun setCardHeight(heightInPX: Int) {
        val layoutParams = mCard.layoutParams
        layoutParams.height = heightInPX
        mCard.layoutParams = layoutParams
    }

    /**
     * INVISIBLE keeps the message's space, so the card around it does not change size when the
     * message is hidden.
     */
    override fun setShortDesriptionVisibility(isVisible : Boolean) {
         mScoreMessage.visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
    }

    override fun setTitle(text: String) {
       mTitle.text = text
    }

    /**
     * INVISIBLE keeps the icon's space, so the toolbar title stays in place whether the back icon
     * is shown or not.
     */
    override fun setBackBtnVisibility(isVisible : Boolean) {
        mBackIcn.visibility = if(isVisible) View.VISIBLE else View.INVISIBLE
    }

    /**
     * Reads only the menu's own visibility, not the closer's. That is consistent because
     * setOptionMenuVisibility always changes the two together.
     */
    override fun isOptionsMenuVisible(): Boolean {
        return mOptionsMenu.visibility == View.VISIBLE
    }

    /**
     * The menu and its closer are always shown and hidden as a pair. A menu left open without its
     * closer would lose the tap that reports onCloseOptionsMenuClicked.
     */
    override fun setOptionMenuVisibility(isVisible: Boolean) {
        mOptionsMenu.visibility = if (isVisible) View.VISIBLE else View.GONE
        mCloseOptionsMenuCloser.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    override fun setCompleteSessionButtonVisibility(isVisible: Boolean) {
        mCompleteSessionTV.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    override fun setSeeHistoryButtonVisibility(isVisible: Boolean) {
        mBtnShowHistory.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    override fun setSeeAttentionHistoryButtonVisibility(isVisible: Boolean) {
        mBtnShowHistoryAttention.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * Unlike the card setters, this one takes a resolved color value, because setBackgroundColor
     * does not look up resources.
     */
    override fun setMainContainerBackground(color: Int) {
        mMainContainer.setBackgroundColor(color)
    }


    /**
     * Despite the parameter name, the value is used as a resource ID, so a raw color int here will
     * not be shown as that color. The same applies to the pupil reflex and response time container
     * setters below.
     */
    override fun setAccuracyContainerBackgroundColor(color : Int) {
        mAccuracyCard.setBackgroundResource(color)
    }

    /**
     * Has no effect before setUpPupilReflex, since mPupilReflexCard is null until then.
     */
    override fun setPupilReflexContainerBackgroundColor(color: Int) {
        mPupilReflexCard?.setBackgroundResource(color)
    }

    override fun setResponseTimeContainerBackgroundColor(color : Int) {
        mResponseCard.setBackgroundResource(color)
    }

    override fun setRepeatTestTitleText(text: String) {
       mRepeatTestTitleTv.text = text
    }

    override fun setRepeatTestDescText(text: Spanned) {
        mRepeatTestDescTv.text = text
    }

    override fun setWhatItMeansDescText(text: Spanned) {
        mWhatMeansDescTv.text = text
    }

    /**
     * A ConstraintLayout Group applies its visibility to every view it references. Setting the
     * visibility of a single member separately can therefore be overridden by the group. The same
     * holds for the other Group setters.
     */
    override fun setHeaderContainerVisibility(isVisible: Boolean) {
        mHeaderContainerGp.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    override fun setAttentionComponentsVisibility(isVisible: Boolean) {
        mAttentionComponentGp.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    override fun setCompleteSessionButtonBackground(resourceId : Int) {
        mCompleteSessionTV.setBackgroundResource(resourceId)
    }

    override fun setSeeHistoryButtonTextColor(color: Int) {
       mBtnShowHistory.setTextColor(color)
    }

    override fun setCompleteSessionButtonTextColor(color: Int) {
        mCompleteSessionTV.setTextColor(color)
    }

    override fun setWhatItMeansTitleTextColor(color: Int) {
       mWhatMeansTv.setTextColor(color)
    }

    override fun setAttentionEventComponentVisibility(isVisible: Boolean) {
       mAttentionEventComponentGp.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    override fun setRepeatTestButtonVisibility(isVisible: Boolean) {
        mRepeatTestTv.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    override fun setMayBeLaterButtonVisibility(isVisible: Boolean) {
        mMaybeLaterTv.visibility = if (isVisible) View.VISIBLE else View.GONE
    }
    override fun setConsultantMsgVisibility(isVisible: Boolean) {
        mConsultantMsgTv.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    override fun setConsultantAttentionMsgVisibility(isVisible: Boolean) {
        mConsultantAttentionMsgTv.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    override fun setConsultantMsgTextColor(color: Int) {
       this.mConsultantMsgTv.setTextColor(color)
    }

    override fun setWhatItMeansDescTextColor(color: Int) {
        this.mWhatMeansDescTv.setTextColor(color)
    }

    /**
     * Colors only the title and the value. The result text keeps the color set by
     * setAccuracyNormalColor.
     */
    override fun setAccuracyRowItemColor(color: Int) {
       this.mAccuracyTitle.setTextColor(color)
        this.mAccuracyValue.setTextColor(color)
    }

    /**
     * Also colors the ms label, so the value and its unit share one color.
     */
    override fun setResponseTimeRowItemColor(color: Int) {
        mResponseTimeTitle.setTextColor(color)
        mResponseTimeValue.setTextColor(color)
        mResponseMS.setTextColor(color)
    }

    override fun setPLRMissingNoticeVisibility(isVisible: Boolean) {
        mPLRMissingNoticeTv.visibility = if(isVisible) View.VISIBLE else View.GONE
    }

    /**
     * All four targets are changed through safe calls, so only the widgets present in the inflated
     * pupil reflex layout are recolored. For example, after setUpPupilReflex(true) the two
     * unavailable texts are null and only the title and value change.
     */
    override fun setPupilReflexRowItemColor(color: Int) {
        mPupilReflexTitle?.setTextColor(color)
        mPupilReflexValue?.setTextColor(color)
        mPupilReflexResultUnavailableDescription?.setTextColor(color)
        mPupilReflexResultUnavailable?.setTextColor(color)
    }

    /**
     * 4 is the platform value of View.INVISIBLE, so a hidden progress bar keeps its space and the
     * layout does not shift when it appears.
     */
    override fun setProgressBarRepeat(isVisible: Boolean) {
        val INVISIBLE = 4
        mRepeatPB.visibility = if(isVisible) View.VISIBLE else INVISIBLE
    }

    /**
     * Same widget as setRepeatTestButtonVisibility, but when hidden it keeps its space (value 4,
     * INVISIBLE) instead of collapsing with GONE.
     */
    override fun setRepeatButtonVisibility(isVisible: Boolean) {
        val INVISIBLE = 4
        mRepeatTestTv.visibility = if(isVisible) View.VISIBLE else INVISIBLE
    }

    override fun setShareViewVisibility(isVisible: Boolean) {
       mShareView.visibility  = if (isVisible) View.VISIBLE else View.GONE
    }

    override fun setWhatItMeansTitleText(text: String) {
        mWhatMeansTv.text = text
    }

    override fun setImportantMsgSkipPLRVisibility(isVisible: Boolean) {
        mImportantMsgGp.visibility =  if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * SRC_IN keeps the icon's shape from its alpha and fills the opaque pixels with the given
     * color. The share and trends icon setters tint the same way.
     */
    override fun setBackIconColor(color: Int) {
        mBackIcn.setColorFilter(color, PorterDuff.Mode.SRC_IN)
    }

    override fun setShareIconColor(color: Int) {
        mShareIV.setColorFilter(color, PorterDuff.Mode.SRC_IN)
    }

    override fun setTitleTextColor(color: Int) {
       mTitle.setTextColor(color)
    }

    /**
     * Only the text changes here. Whether the name is shown is controlled separately by
     * setSubjectTextVisibility.
     */
    override fun setSubjectName(name: String) {
        mSubjectNameTv.text = name
    }

    override fun setSubjectNameTextColor(color: Int) {
        mSubjectNameTv.setTextColor(color)
    }

    override fun setSubjectTextVisibility(isVisible: Boolean) {
        mSubjectNameTv.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    override fun setTrendsButtonVisibility(isVisible: Boolean) {
        mTrendsIv.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    override fun setTrendsIconColor(color: Int) {
        mTrendsIv.setColorFilter(color, PorterDuff.Mode.SRC_IN)
    }

    override fun setRepeatTestTitleVisibility(isVisible: Boolean) {
        mRepeatTestTitleTv.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * A Spanned argument keeps styling made by the caller, for example from HTML parsing, which a
     * String would lose.
     */
    override fun setHeadKnockDisclaimerText(text: Spanned) {
        mHeadKnockDisclaimerTv.text = text
    }

    override fun setHeadKnockDisclaimerVisibility(isVisible: Boolean) {
        mHeadKnockDisclaimerTv.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    override fun setNonComplianceText(text: Spanned) {
        mNonComplianceTv.text = text
    }

    override fun setNonComplianceVisibility(isVisible: Boolean) {
        mNonComplianceTv.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * OR-ing the flag is idempotent, so calling this more than once leaves the text underlined
     * once and keeps its other paint flags.
     */
    override fun underLineRepeatTest() {
        mRepeatTestTv.paintFlags = mRepeatTestTv.paintFlags or Paint.UNDERLINE_TEXT_FLAG
    }

}
