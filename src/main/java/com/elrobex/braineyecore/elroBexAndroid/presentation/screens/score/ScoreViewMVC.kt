/*
 * Declares the view contract for a single score screen, along with a Listener for the user's
 * clicks. Its setters cover the titles, colors, backgrounds and visibility of a header, a score
 * card and three result rows. Further setters cover explanatory texts and a group of buttons. The
 * controller drives the screen through these setters; isOptionsMenuVisible is the only method that
 * returns a value to it.
 */
package com.elrobex.braineyecore.elroBexAndroid.presentation.screens.score

import android.text.SpannableString
import android.text.Spanned

import com.elrobex.braineyecore.elroBexAndroid.presentation.common.views.ObservableViewMVC

interface ScoreViewMVC : ObservableViewMVC<ScoreViewMVC.Listener> {
    fun setTitle(title: String)
    fun setShareIconColor(colorId: Int)
    fun setTrendsIconColor(colorId: Int)
    fun setBackIconColor(colorId: Int)
    fun setTitleTextColor(textColorId: Int)
    fun setMainContainerBackground(bgColor: Int)
    fun setScoreTitle(title: String)
    fun setScoreSubtitle(title: String)
    fun setScoreTitleColor(color: Int)

    /**
     * The response time, accuracy and pupil reflex rows each get the same group of setters: title,
     * value, normal text, icon and color, row item color and container background.
     */
    fun setResponseTimeTitle(string: String)
    fun setResponseTimeValue(string: String)
    fun setResponseTimeNormalText(string: String)
    fun setResponseTimeNormalIcon(resId: Int)
    fun setResponseTimeNormalColor(colorResId: Int)
    fun setResponseTimeRowItemColor(colorResId: Int)
    fun setResponseTimeContainerBackgroundColor(colorResId: Int)


    fun setAccuracyTitle(string: String)
    fun setAccuracyValue(string: String)
    fun setAccuracyNormalText(string: String)
    fun setAccuracyNormalIcon(resId: Int)
    fun setAccuracyNormalColor(colorResId: Int)
    fun setAccuracyRowItemColor(colorResId: Int)
    fun setAccuracyContainerBackgroundColor(colorResId: Int)

    fun setPupilReflexTitle(string: String)
    fun setPupilReflexValue(string: String)
    fun setPupilReflexNormalText(string: String)
    /**
     * Only the pupil reflex row has an unavailable description. It takes a SpannableString, so
     * styled text can be passed.
     */
    fun setPupilReflexUnavailableDescription(spanString: SpannableString)
    fun setPupilReflexNormalIcon(resId: Int)
    fun setPupilReflexNormalColor(colorResId: Int)
    fun setPupilReflexRowItemColor(colorResId: Int)
    fun setPupilReflexContainerBackgroundColor(colorResId: Int)


    fun setSubjectName(string: String)
    fun setShareViewVisibility(isVisible: Boolean)
    fun setRepeatButtonVisibility(isVisible: Boolean)
    fun setHeaderContainerVisibility(isVisible: Boolean)
    fun setCardBackground(res: Int)

    /**
     * These visibility setters exist only for the response time and accuracy rows. The pupil
     * reflex row has no matching setter and is set up as a whole by setUpPupilReflex.
     */
    fun setResponseTimeRowVisibility(isVisible: Boolean)
    fun setAccuracyRowVisibility(isVisible: Boolean)
    fun setShortDesriptionVisibility(isVisible: Boolean)

    /**
     * Pairs with setOptionMenuVisibility, so a caller can check the current state before toggling
     * the menu.
     */
    fun isOptionsMenuVisible():Boolean
    fun setOptionMenuVisibility(isVisible: Boolean)
    fun setCardHeight(heightInPX: Int)

    fun setSubjectTextVisibility(isVisible: Boolean)
    fun setSubjectNameTextColor(colorResId: Int)
    fun setCompleteSessionButtonTextColor(colorResId: Int)
    fun setCompleteSessionButtonBackground(resourceId: Int)
    fun setCompleteSessionButtonVisibility(isVisible: Boolean)

    fun setResponseTimeRomVisibility(isVisible: Boolean)
    fun setResponseMSVisibility(isVisible: Boolean)

    fun setAttentionComponentsVisibility(isVisible: Boolean)
    fun setAttentionEventComponentVisibility(isVisible: Boolean)
    fun setSeeHistoryButtonTextColor(colorResId: Int)

    /**
     * These text setters take Spanned rather than String, so formatted text with spans can be set
     * directly.
     */
    fun setHeadKnockDisclaimerText(spanString: Spanned)
    fun setWhatItMeansTitleTextColor(colorResId: Int)
    fun setWhatItMeansDescTextColor(colorResId: Int)
    fun setRepeatTestTitleText(string: String)
    fun setRepeatTestDescText(spanString: Spanned)
    fun setWhatItMeansTitleText(string: String)
    fun setWhatItMeansDescText(spanString: Spanned)

    fun setHeadKnockDisclaimerVisibility(isVisible: Boolean)
    fun setRepeatTestTitleVisibility(isVisible: Boolean)

    fun setRepeatTestButtonVisibility(isVisible: Boolean)
    fun setTrendsButtonVisibility(isVisible: Boolean)
    fun setSeeHistoryButtonVisibility(isVisible: Boolean)
    fun setMayBeLaterButtonVisibility(isVisible: Boolean)
    fun setSeeAttentionHistoryButtonVisibility(isVisible: Boolean)

    fun setPLRMissingNoticeVisibility(isVisible: Boolean)
    fun setNonComplianceVisibility(isVisible: Boolean)
    fun setBackBtnVisibility(isVisible: Boolean)

    fun setNonComplianceText(spanString: Spanned)

    fun setConsultantAttentionMsgVisibility(isVisible: Boolean)
    fun setConsultantMsgTextColor(colorResId: Int)
    fun setImportantMsgSkipPLRVisibility(isVisible: Boolean)
    fun setConsultantMsgVisibility(isVisible: Boolean)

    /**
     * Listener.onPupilReflexRowClicked carries a Boolean with the same name as this parameter.
     */
    fun setUpPupilReflex(hasPupilReflexTestResult:Boolean)

    fun underLineRepeatTest()

    fun setProgressBarRepeat(isVisible: Boolean)


    fun setNormalVImage(resID:Int)
    /**
     * Only onPupilReflexRowClicked passes data; every other callback is a bare event with no
     * arguments.
     */
    interface Listener {
        fun onShareClicked()
        fun onTrendsClicked()
        fun onShowHistoryClicked()
        fun onDownloadOptionClickedOnShareMenu()
        fun onShareOptionClickedOnShareMenu()
        fun onCloseOptionsMenuClicked()
        fun onBackIconPressed()
        fun onRepeatTestClicked()
        fun onAccuracyRowClicked()
        fun onPupilReflexRowClicked(hasPupilReflexTestResult:Boolean)
        fun onResponseTimeRowClicked()
        fun onMayBeLaterClicked()
        fun onCompleteSessionClicked()
    }
}
