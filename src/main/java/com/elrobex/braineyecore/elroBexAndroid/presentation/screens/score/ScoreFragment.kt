/*
 * Shows the result screen for a finished test session. It reads a serialized score response and
 * display options from its arguments, decodes the response, fills the accuracy, response-time and
 * pupil-reflex rows through ScoreViewMVC, and folds each row's normal flag into one TotalResult
 * that picks the card's colours, texts and buttons. The view reports clicks back through
 * ScoreViewMVC.Listener. Row taps open ScoreDetailFragment, the share menu either delegates to
 * mOnActionlistener or fetches the PDF report with PDFS3Downloader and then shares or saves it,
 * and the session buttons call into ElroBexSessionActivity. mPDFFile is shared by the share and
 * save paths: once it is set, from the demo asset or a finished download, later actions reuse it
 * instead of downloading again.
 */
package com.elrobex.braineyecore.elroBexAndroid.presentation.screens.score

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ForegroundColorSpan
import android.text.style.TypefaceSpan
import android.text.style.UnderlineSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat

import com.elrobex.braineyecore.elroBexAndroid.R
import com.elrobex.braineyecore.elroBexAndroid.data.SessionData
import com.elrobex.braineyecore.elroBexAndroid.data.cache.MemoryCache
import com.elrobex.braineyecore.elroBexAndroid.presentation.common.ViewMvcFactory
import com.elrobex.braineyecore.elroBexAndroid.presentation.common.controllers.BaseFragment
import com.elrobex.braineyecore.elroBexAndroid.presentation.common.utils.DemoModeMocker
import com.elrobex.braineyecore.elroBexAndroid.presentation.common.utils.PDFS3Downloader
import com.elrobex.braineyecore.elroBexAndroid.presentation.common.utils.PresentationUtils
import com.elrobex.braineyecore.elroBexAndroid.presentation.common.utils.convertToHtml
import com.elrobex.braineyecore.elroBexAndroid.presentation.common.utils.toPx
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.ElroBexSessionActivity
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.trends.TrendsFragment
import com.elrobex.braineyecore.shared.models.enums.AnalyticsEvent
import com.elrobex.braineyecore.shared.models.enums.ResultSession
import com.elrobex.braineyecore.shared.models.enums.ResultState
import com.elrobex.braineyecore.shared.models.enums.SessionCategory
import com.elrobex.braineyecore.shared.models.enums.SessionReason
import com.elrobex.braineyecore.shared.models.response.CompleteAndScoreResponse
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel

import java.io.File
import java.io.IOException
import java.io.InputStream
import java.util.Locale

import javax.inject.Inject

import kotlin.io.copyTo
import kotlin.io.readBytes

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json

/**
 * Acts as the view's listener, so every button and row in the layout ends up in one of the
 * override methods below, but only while the fragment is started (see onStart and onStop).
 */
class ScoreFragment : BaseFragment(), ScoreViewMVC.Listener {
    /**
     * Built in onCreateView from the injected factory; every other method touches it without a
     * check, so none of them may run before onCreateView.
     */
    lateinit var mViewMvc: ScoreViewMVC
    /**
     * Base URL passed to the PDF download and to TrendsFragment; downloadFile asserts it is
     * non-null.
     */
    private var mainUrl: String? = null
    private var apiKey: String? = null
    /**
     * Session time from the arguments; when null or empty, downloadFile falls back to the cached
     * last session's start time.
     */
    private var sessionTimeStr: String? = null
    @Inject
    lateinit var memoryCache: MemoryCache
    /**
     * Read from the arguments in setGeneralUI and passed to TrendsFragment, where null becomes an
     * empty string.
     */
    private var subjectId: String? = null
    private var showHistoryButton = false
    private var isShowCompleteButton = true
    private var sessionCategory = SessionCategory.BRAIN_HEALTH
    /**
     * Cached PDF report: set from the demo asset in onCreateView or by a successful download, and
     * then reused by share, save and onActivityResult.
     */
    var mPDFFile: File? = null
    /**
     * One-way latch shared by the complete, maybe-later and repeat buttons, so the activity gets
     * only one of those calls per fragment; nothing in this class resets it.
     */
    private var mDoneIsPressed = false
    /**
     * Time in milliseconds of the last click that isActionAllowed let through.
     */
    private var mActionTookPlaceAt: Long = 0
    /**
     * Decoded score response; it also feeds ScoreDetailFragment and supplies the report's S3
     * prefix and bucket.
     */
    private var completeAndScoreResponse: CompleteAndScoreResponse? = null
    /**
     * True when the response has no PLR individual score, or its nullReason is Skipped or NoTest;
     * pupil-reflex handling is then skipped entirely.
     */
    private var skippedPLR: Boolean = false

    /**
     * Post-collision variant of the screen, derived once in onCreateView;
     * setCardUIAccordingToResult reads it to decide whether to show the PLR-missing notice.
     */
    private var postCollisionResultScreenType: PostCollisionResultScreenType =
        PostCollisionResultScreenType.NORMAL

    /**
     * Stays NA unless onCreateView decodes a response; getResultSession reports it to callers.
     */
    private var totalTestResult: TotalResult = TotalResult.NA

    /**
     * Optional external handler; when it is set, share and download are delegated to it instead of
     * being handled here.
     */
    var mOnActionlistener: onActionClicked? = null
    fun setActionListener(listener: onActionClicked) {
        mOnActionlistener = listener
    }

    @Inject
    lateinit var mViewMvcFactory: ViewMvcFactory

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Arguments are read before injection because they don't need the injected fields.
        mainUrl = arguments?.getString(KEY_MAIN_URL)
        apiKey = arguments?.getString(KEY_API_KEY)
        sessionTimeStr = arguments?.getString(KEY_SESSION_TIME_STR)
        // Injection has to come before the next line, because mViewMvcFactory and memoryCache are
        // lateinit and throw if read unset.
        presentationComponent.inject(this)
        mViewMvc = mViewMvcFactory.getScoreViewMVC(null)
        // hideSystemBars is called only when the fragment sits in ElroBexSessionActivity; any
        // other activity is left alone.
        activity?.let {
            if (it is ElroBexSessionActivity) {
                it.hideSystemBars()
            }
            // In demo mode the bundled PDF asset chosen by DemoModeMocker is copied into a temp
            // file, so share and save use it directly and never download;
            // DemoModeMocker.incrementIndex is then called.
            if (arguments?.getBoolean(KEY_IS_DEMO) == true) {
                mPDFFile = File.createTempFile("report", ".pdf")
                mPDFFile?.copyInputStreamToFile(
                    requireContext().assets.open(DemoModeMocker.getPDFReportAssetName(it))
                )
                DemoModeMocker.incrementIndex(it)
            }
        }
        // The category travels as the enum's name; valueOf throws IllegalArgumentException for a
        // name with no matching constant, and BRAIN_HEALTH is used when the argument is missing.
        val sessionCategoryName =
            arguments?.getString(KEY_SESSION_CATEGORY) ?: SessionCategory.BRAIN_HEALTH.name
        sessionCategory = SessionCategory.valueOf(sessionCategoryName)
        // Must run after sessionCategory is set, because setGeneralUI uses it to decide whether
        // the trends button is shown.
        setGeneralUI()

        val completeAndScoreResult = arguments?.getString(KEY_COMPLETE_AND_SCORE_RESULT)
        // ignoreUnknownKeys lets the response carry fields the model class doesn't declare without
        // failing decoding.
        val json = Json {
            ignoreUnknownKeys = true
        }
        // The nullable serializer makes a JSON null decode to a null response, which skips all of
        // the row filling below.
        completeAndScoreResponse = json.decodeFromString(
            CompleteAndScoreResponse.serializer().nullable,
            completeAndScoreResult ?: ""
        )
        // Despite its name, this holds the PLR individual score object, not a Boolean; inside the
        // let block a Boolean local with the same name shadows it.
        val isPLRNormal =
            completeAndScoreResponse?.melsaTorScores?.plrIndividualScore

        // For example, a response with no PLR score at all gives isPLRNormal == null, so
        // skippedPLR is true and no pupil-reflex row is set up.
        skippedPLR = isPLRNormal == null ||
                isPLRNormal.nullReason == CompleteAndScoreResponse.NullReason.Skipped ||
                isPLRNormal.nullReason == CompleteAndScoreResponse.NullReason.NoTest

        // The branches are tested in order: a non-post-collision session is always NORMAL;
        // isAvailable == true gives SMP_PLR_VALID even when a nullReason is also present; BadTest
        // gives PLR_INVALID; only then is a skipped PLR checked. A post-collision score that is
        // unavailable with any other nullReason ends as UNKNOWN.
        postCollisionResultScreenType = when {
            sessionCategory != SessionCategory.POST_COLLISION_CHECK -> {
                PostCollisionResultScreenType.NORMAL
            }
            isPLRNormal?.isAvailable == true -> {
                PostCollisionResultScreenType.SMP_PLR_VALID
            }
            isPLRNormal?.nullReason == CompleteAndScoreResponse.NullReason.BadTest -> {
                PostCollisionResultScreenType.PLR_INVALID
            }
            skippedPLR -> {
                PostCollisionResultScreenType.SKIPPED_PLR
            }
            else -> {
                PostCollisionResultScreenType.UNKNOWN
            }
        }
        // The metric rows are left unfilled for a post-collision check with valid SMP and PLR results
        val shouldShowMetrics = sessionCategory != SessionCategory.POST_COLLISION_CHECK ||
                postCollisionResultScreenType != PostCollisionResultScreenType.SMP_PLR_VALID

        // These locals gather one normal flag per metric for getTotalTestResult; null means the
        // metric is not counted, so a row that shows no verdict also leaves the total alone.
        completeAndScoreResponse?.let { completeAndScore ->
            var isAccuracyNormal: Boolean? = null
            var isResponseTimeNormal: Boolean? = null
            var isPLRNormal: Boolean? = null

            // When PLR was skipped, isPLRNormal stays null and the pupil-reflex row is not
            // configured at all.
            if (!skippedPLR) {
                // The pupil-reflex sub-score must exist to fill the row; otherwise the row is
                // switched to its unavailable form further down.
                if (completeAndScore.melsaTorScores?.plrIndividualScore?.melsatorScore?.pupilReflex != null) {
                    completeAndScore.melsaTorScores?.plrIndividualScore?.melsatorScore?.pupilReflex?.let { pupilReflex ->
                        isPLRNormal = pupilReflex.isNormal
                        if (shouldShowMetrics) {
                            mViewMvc!!.setUpPupilReflex(true)
                            mViewMvc!!.setPupilReflexTitle(getString(R.string.pupil_reflex_label))
                            mViewMvc!!.setPupilReflexNormalIcon(if (pupilReflex.isNormal == true) R.drawable.check_circle else R.drawable.warning_icon_for_row)
                            // A normal value rounds up and an abnormal one rounds down: 0.874
                            // becomes 87.4, shown as 88% when normal and as 87% when not. The !!
                            // throws if pupilReflex.pupilReflex is null.
                            mViewMvc!!.setPupilReflexValue(((if (pupilReflex.isNormal == true) Math.ceil(
                                pupilReflex.pupilReflex!! * 100
                            ) else Math.floor(pupilReflex.pupilReflex!! * 100)).toInt().toString() + "%"))
                            mViewMvc!!.setPupilReflexNormalColor(
                                ContextCompat.getColor(
                                    requireContext(),
                                    if (pupilReflex.isNormal == true) R.color.elrobex_deep_dark_green else R.color.elrobex_warning_red
                                )
                            )
                            mViewMvc!!.setPupilReflexNormalText(
                                getString(
                                    if (pupilReflex.isNormal == true) R.string.normal
                                    else
                                        R.string.attention
                                )
                            )
                        }
                    }
                } else if (shouldShowMetrics) {
                    // No pupil-reflex data: the row is set up without a result and gets a two-part
                    // description whose second part is underlined and bold.
                    mViewMvc!!.setUpPupilReflex(false)
                    context?.let {
                        val atentionRequired = getString(R.string.we_were_unable_to_get_sufficient_data_p1)
                        val repeat = getString(R.string.we_were_unable_to_get_sufficient_data_p2)
                        val txtEmailAction = atentionRequired + repeat
                        // The styled range runs from the start of the second string to the end of
                        // the joined text.
                        val startSpan = txtEmailAction.indexOf(repeat)
                        val endSpan = txtEmailAction.length
                        val sEmail = SpannableString(txtEmailAction)
                        sEmail.setSpan(
                            UnderlineSpan(),
                            startSpan,
                            endSpan,
                            0
                        )
                        sEmail.setSpan(
                            object : TypefaceSpan(null as String?) {
                                override fun updateDrawState(textPaint: TextPaint) {
                                    textPaint.typeface = Typeface.create(
                                        ResourcesCompat.getFont(
                                            it,
                                            R.font.nunito_sans_bold
                                        ),
                                        Typeface.NORMAL
                                    )
                                }
                            },
                            startSpan,
                            endSpan,
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                        )
                        mViewMvc!!.setPupilReflexUnavailableDescription(sEmail)
                    }
                }
            }
            // isAccuracyNormal is recorded whenever the accuracy object exists, even when its
            // value is the -1.0 marker and no row is filled.
            val accuracy = completeAndScore.melsaTorScores?.smpIndividualScore?.melsatorScore?.accuracy
            if (accuracy != null) {
                isAccuracyNormal = accuracy.isNormal
                if (accuracy.accuracy != -1.0) { // check if there is accuracy data
                    if (shouldShowMetrics) {
                        mViewMvc!!.setAccuracyRowVisibility(true)
                        // The rounding is the same as for pupil reflex. The !! calls need both
                        // isNormal and accuracy non-null at this point, or they throw.
                        mViewMvc!!.setAccuracyValue(((if (isAccuracyNormal!!) Math.ceil(accuracy.accuracy!! * 100) else Math.floor(
                            accuracy.accuracy!! * 100
                        )).toInt().toString() + "%"))
                        // Without both range bounds the accuracy row is hidden. With them, the
                        // verdict icon, text and colour are set only if normalLowerBound is also
                        // present, so otherwise the row keeps its default verdict styling.
                        if (accuracy.lowerBound != -1.0 && accuracy.upperBound != -1.0) {
                            if (accuracy.normalLowerBound != -1.0) {
                                mViewMvc!!.setAccuracyNormalIcon(if (isAccuracyNormal) R.drawable.check_circle else R.drawable.warning_icon_for_row)
                                mViewMvc!!.setAccuracyNormalText(getString(if (isAccuracyNormal) R.string.normal else R.string.attention))
                                mViewMvc!!.setAccuracyNormalColor(
                                    ContextCompat.getColor(
                                        requireContext(),
                                        if (isAccuracyNormal) R.color.elrobex_deep_dark_green else R.color.elrobex_warning_red
                                    )
                                )
                            }
                        }
                        //show or hide If the range data is available
                        else {
                            mViewMvc!!.setAccuracyRowVisibility(false)
                        }
                    }
                }
            }
            val reactionTime =
                completeAndScore.melsaTorScores?.smpIndividualScore?.melsatorScore?.reactionTime
            // Unlike accuracy, isResponseTimeNormal is set only inside the all-bounds branch, so a
            // reaction time without range data never affects the total.
            if (reactionTime != null) {
                if (reactionTime.reactionTimeMs != -1.0) {
                    if (shouldShowMetrics) {
                        // All three bounds must be present (none equal to -1.0) before the row is
                        // shown; if any is missing, the row is hidden.
                        if (reactionTime.lowerBound != -1.0 && reactionTime.upperBound != -1.0 && reactionTime.normalUpperBound != -1.0) {
                            mViewMvc!!.setResponseTimeRomVisibility(true)
                            // The milliseconds are truncated by toInt, so 412.8 shows as "412"; a
                            // null reactionTimeMs shows as "null".
                            mViewMvc!!.setResponseTimeValue(reactionTime.reactionTimeMs?.toInt()
                                .toString())
                            mViewMvc!!.setResponseMSVisibility(true)
                            isResponseTimeNormal = reactionTime.isNormal
                            mViewMvc!!.setResponseTimeNormalIcon(if (reactionTime.isNormal == true) R.drawable.check_circle else R.drawable.warning_icon_for_row)
                            mViewMvc!!.setResponseTimeNormalText(getString(if (reactionTime.isNormal == true) R.string.normal else R.string.attention))
                            mViewMvc!!.setResponseTimeNormalColor(
                                ContextCompat.getColor(
                                    requireContext(),
                                    if (reactionTime.isNormal == true)
                                        R.color.elrobex_deep_dark_green
                                    else
                                        R.color.elrobex_warning_red
                                )
                            )
                        }
                        //show or hide If the range data is available
                        else {
                            mViewMvc!!.setResponseTimeRomVisibility(false)
                        }
                    }
                }
            }

            // Combines the three flags, or the session's combined score for a post-collision
            // check.
            totalTestResult =
                getTotalTestResult(isAccuracyNormal, isResponseTimeNormal, isPLRNormal)
            // Dispatchers.Main queues the block instead of running it inline, so the card styling
            // is applied after onCreateView has returned the root view.
            CoroutineScope(Dispatchers.Main).launch {
                setCardUIAccordingToResult(totalTestResult)
            }
        }
        return mViewMvc.rootView
    }

    /**
     * The reason is always SessionReason.BRAIN_HEALTH, even for a post-collision session, and
     * anything except NORMAL, including NA, is reported as ATTENTION.
     */
    fun getResultSession(): ResultSession {
        return ResultSession(
            SessionReason.BRAIN_HEALTH,
            if (totalTestResult != TotalResult.NORMAL) ResultState.ATTENTION else ResultState.NORMAL
        )
    }

    /**
     * Clicks are delivered only between onStart and onStop; a stopped fragment gets no listener
     * callbacks.
     */
    override fun onStart() {
        mViewMvc.registerListener(this)
        super.onStart()
    }

    override fun onStop() {
        mViewMvc.unRegisterListeners(this)
        super.onStop()
    }

    /**
     * The three rows open the same detail screen on different pages: 0 for accuracy, 1 for
     * response time and 2 for pupil reflex.
     */
    override fun onAccuracyRowClicked() {
        openScoreDetailsScreen(0)
    }

    override fun onResponseTimeRowClicked() {
        openScoreDetailsScreen(1)
    }

    /**
     * The view passes whether a pupil-reflex result exists; without one, an explanatory dialog is
     * shown instead of the detail page.
     */
    override fun onPupilReflexRowClicked(hasPupilReflexTestResult: Boolean) {
        if (hasPupilReflexTestResult) {
            openScoreDetailsScreen(2)
        } else {
            // The root view is passed only for layout parameters; attachToRoot is false, so the
            // dialog owns the inflated view.
            val view =
                LayoutInflater.from(requireContext()).inflate(
                    R.layout.fragment_score_dialog_unavailable_pupil_reflex_test_result,
                    mViewMvc.rootView as ViewGroup,
                    false
                )

            val alert = MaterialAlertDialogBuilder(
                requireContext()
            ).setView(view).create()

            // Clearing the title and both buttons leaves only the custom layout visible in the
            // dialog.
            val dialog = alert.apply {
                setTitle(null)
                setButton(DialogInterface.BUTTON_POSITIVE, null, null as DialogInterface.OnClickListener?)
                setButton(DialogInterface.BUTTON_NEGATIVE, null, null as DialogInterface.OnClickListener?)
            }
            // set round corner shape to the alert window
            dialog.window?.let { window ->
                val shapeDrawable = MaterialShapeDrawable(
                    ShapeAppearanceModel().toBuilder()
                        .setAllCorners(CornerFamily.ROUNDED, 20f.toPx)
                        .build()
                ).apply {
                    // The shape's white fill becomes the window's whole background, so the dialog
                    // shows rounded corners of 20 dp converted to pixels.
                    fillColor = ContextCompat.getColorStateList(requireContext(), R.color.white)
                }
                ViewCompat.setBackground(window.decorView, shapeDrawable)
                // Dims the screen behind the dialog to 80 percent.
                window.setDimAmount(0.8f)
            }

            // The layout has its own close icon, because the dialog's buttons were removed.
            view.findViewById<ImageView>(R.id.img_close)?.let { imgCloseDialog ->
                imgCloseDialog.setOnClickListener { dialog.dismiss() }
            }
            // The description string is converted to HTML, so markup in the resource is rendered.
            view.findViewById<AppCompatTextView>(R.id.desc_tv)?.let { descTV ->
                descTV.text = getString(R.string.while_the_new_light_reflex_test_is_being_refined).convertToHtml()
            }

            // The email action line is styled on the range where the second resource string occurs
            // in the text, and tapping it opens a contact-us mail with a PLR-specific subject.
            view.findViewById<AppCompatTextView>(R.id.txt_email_action)?.let { txtEmailAction ->
                val atentionRequired = getString(R.string.txt_fragment_score_dialog_unavailable_pupil_reflex_test_result_email_action_p1)
                val repeat = getString(R.string.txt_fragment_score_dialog_unavailable_pupil_reflex_test_result_email_action_p2)
                val emailActionText = atentionRequired
                val startSpan = emailActionText.indexOf(repeat)
                // The end is start plus the length of the second string, so only that substring is
                // underlined, bolded and coloured.
                val endSpan = startSpan + repeat.length
                val sEmail = SpannableString(emailActionText)
                sEmail.setSpan(
                    UnderlineSpan(),
                    startSpan,
                    endSpan,
                    0
                )
                sEmail.setSpan(
                    object : TypefaceSpan(null as String?) {
                        override fun updateDrawState(textPaint: TextPaint) {
                            textPaint.typeface = Typeface.create(
                                ResourcesCompat.getFont(
                                    dialog.context,
                                    R.font.nunito_sans_bold
                                ),
                                Typeface.NORMAL
                            )
                        }
                    },
                    startSpan,
                    endSpan,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
                // The light-blue colour uses EXCLUSIVE_EXCLUSIVE, so unlike the typeface span,
                // text inserted at the start of the range does not take the colour.
                sEmail.setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(dialog.context, R.color.elrobex_light_blue)),
                    startSpan,
                    endSpan,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                txtEmailAction.text = sEmail
                txtEmailAction.setOnClickListener {
                    PresentationUtils.sendContactUsMail(
                        requireContext(),
                        getString(R.string.plr_score_contact_us_email_subject)
                    )
                }
            }
            // The dialog is shown only once the window shape and the text views are configured.
            dialog.show()
        }
    }

    /**
     * Adds the detail fragment over android.R.id.content instead of replacing this one, and puts
     * it on the back stack so Back returns to this screen. commitAllowingStateLoss avoids an
     * exception after state was saved, and the safe calls make the method do nothing when there is
     * no activity.
     */
    private fun openScoreDetailsScreen(pageStartPosition: Int) {
        activity?.supportFragmentManager?.beginTransaction()?.setCustomAnimations(
            R.anim.slide_in_right, R.anim.slide_out_left,
            R.anim.slide_in_left, R.anim.slide_out_right
        )?.add(
            android.R.id.content,
            ScoreDetailFragment.newInstance(completeAndScoreResponse, pageStartPosition),
            ScoreDetailFragment::class.java.simpleName
        )?.addToBackStack(null)?.commitAllowingStateLoss()
    }

    /**
     * Toggles the options menu; nothing happens when the fragment is detached.
     */
    override fun onShareClicked() {
        activity?.let {
            mViewMvc.setOptionMenuVisibility(!mViewMvc.isOptionsMenuVisible())
        }
    }

    internal fun showPDFError() {
        Toast.makeText(
            requireContext(),
            getString(R.string.pdf_download_error),
            Toast.LENGTH_LONG
        ).show()
    }

    /**
     * Chooses the session time (the argument first, then the start time of the SessionData cached
     * under "last_session_data") and starts the S3 download with the response's report prefix and
     * bucket, each defaulting to an empty string. With no time available, no download starts and
     * only the progress bar is hidden.
     */
    private fun downloadFile(listener: PDFS3Downloader.Listener) {
        activity?.let { activity ->
            val lastSessionData = memoryCache.get("last_session_data") as? SessionData
            val timeString = if (sessionTimeStr.isNullOrEmpty()) {
                lastSessionData?.sessionStartTime ?: ""
            } else {
                sessionTimeStr!!
            }
            Log.d(TAG, "downloadFile: timeString: $timeString")
            if (timeString.isNotEmpty()) {
                // mainUrl!! throws when the fragment was created without a main URL.
                PDFS3Downloader().downloadPDF(
                    activity,
                    mainUrl!!,
                    completeAndScoreResponse?.reportLocation?.s3_prefix ?: "",
                    completeAndScoreResponse?.reportLocation?.s3_bucket ?: "",
                    timeString,
                    listener
                )
            } else {
                (getActivity() as? ElroBexSessionActivity)?.hideProgressBar()
            }
        }
    }

    /**
     * getApplicationLabel returns a CharSequence, so the as String cast throws ClassCastException
     * for any other CharSequence type; the label is lowercased with Locale.US so the result does
     * not depend on the device language.
     */
    private fun getAppName(context: Context): String {
        val pm = context.applicationContext.packageManager
        val ai: ApplicationInfo = pm.getApplicationInfo(
            context.packageName, PackageManager.GET_META_DATA
        )
        return (pm.getApplicationLabel(ai) as String).lowercase(Locale.US)
    }

    /**
     * The FileProvider authority is built as packageName + ".provider" and must match a provider
     * declared for the app, otherwise getUriForFile throws. The read grant lets the chosen app
     * open the PDF.
     */
    internal fun shareFile(file: File) {
        activity?.let { activity ->
            val uri = FileProvider.getUriForFile(
                activity,
                activity.packageName + ".provider",
                file
            )
            val sendIntent = Intent().apply {
                action = Intent.ACTION_SEND
                type = "application/pdf"
                putExtra(Intent.EXTRA_STREAM, uri)
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            activity.startActivity(Intent.createChooser(sendIntent, null))
        }
    }

    /**
     * Guarded twice: isActionAllowed drops taps within 500 ms of the last accepted one, and
     * mDoneIsPressed lets only the first accepted tap notify the activity.
     */
    override fun onCompleteSessionClicked() {
        if (isActionAllowed()) {
            if (!mDoneIsPressed) {
                mDoneIsPressed = true
                (activity as? ElroBexSessionActivity)?.onUserPressedCompleteSessionOnScoreScreen()
            }
        }
    }

    /**
     * Applies the argument-driven parts of the screen that don't depend on scores. With an empty
     * title, the subject name becomes the title; otherwise it shows on its own line. For example,
     * title "" and subject "Sam" give the title "Sam".
     */
    private fun setGeneralUI() {
        mViewMvc.setAccuracyTitle(getString(R.string.accuracy_sdk) + ":")
        mViewMvc.setResponseTimeTitle(getString(R.string.response_time_sdk) + ":")
        val title = arguments?.getString(KEY_TITLE) ?: ""
        mViewMvc.setTitle(title)
        arguments?.getString(KEY_SUBJECT_NAME)?.let {
            if (title.isEmpty()) {
                mViewMvc.setTitle(it)
            } else {
                mViewMvc.setSubjectName(it)
                mViewMvc.setSubjectTextVisibility(true)
            }
        }
        subjectId = arguments?.getString(KEY_SUBJECT_ID)
        mViewMvc.setBackBtnVisibility(arguments?.getBoolean(KEY_SHOW_BACK_ICON) ?: false)
        // The complete button defaults to shown and the history button to hidden when the
        // arguments lack those keys.
        isShowCompleteButton =
            (arguments?.getBoolean(KEY_SHOW_COMPLETE_SESSION_BUTTON) ?: true)
        showHistoryButton =
            (arguments?.getBoolean(KEY_SHOW_HISTORY_BUTTON, false) ?: false)
        mViewMvc.setCompleteSessionButtonVisibility(isShowCompleteButton)
        // The trends button is shown only for BRAIN_HEALTH sessions.
        mViewMvc.setTrendsButtonVisibility(sessionCategory == SessionCategory.BRAIN_HEALTH)
    }

    /**
     * use closes the file's output stream even when the copy throws; the input stream is left to
     * the caller.
     */
    fun File.copyInputStreamToFile(inputStream: InputStream) {
        this.outputStream().use { fileOut ->
            inputStream.copyTo(fileOut)
        }
    }

    /**
     * Styles the card from the total result. NORMAL uses white text on black, and
     * ATTENTION_REQUIRED uses black text on white with attention backgrounds. NA only sets the
     * card, title, subtitle and a few visibilities, so everything else keeps its layout or earlier
     * state.
     */
    private fun setCardUIAccordingToResult(result: TotalResult) {
        when (result) {
            TotalResult.NORMAL -> {
                mViewMvc.setHeaderContainerVisibility(true)
                mViewMvc.setMainContainerBackground(resources.getColor(R.color.black))
                mViewMvc.setCompleteSessionButtonVisibility(isShowCompleteButton)
                mViewMvc.setRepeatTestButtonVisibility(false)
                mViewMvc.setMayBeLaterButtonVisibility(false)
                mViewMvc.setConsultantMsgVisibility(true)
                mViewMvc.setConsultantAttentionMsgVisibility(false)
                mViewMvc.setAccuracyRowItemColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.white
                    )
                )
                mViewMvc.setPupilReflexRowItemColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.white
                    )
                )
                mViewMvc.setResponseTimeRowItemColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.white
                    )
                )
                mViewMvc.setWhatItMeansTitleTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.white
                    )
                )
                mViewMvc.setWhatItMeansDescTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.white
                    )
                )
                mViewMvc.setAccuracyContainerBackgroundColor(R.drawable.score_row_bg)
                mViewMvc.setPupilReflexContainerBackgroundColor(R.drawable.score_row_bg)
                mViewMvc.setResponseTimeContainerBackgroundColor(R.drawable.score_row_bg)
                mViewMvc.setCardBackground(R.drawable.score_normal_card)
                mViewMvc.setNormalVImage(R.drawable.check_circle)
                mViewMvc.setScoreTitle(getString(R.string.normal))
                mViewMvc.setScoreTitleColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.elrobex_deep_dark_green
                    )
                )
                mViewMvc.setShareViewVisibility(false)

                mViewMvc.setAttentionEventComponentVisibility(false)
                mViewMvc.setRepeatTestTitleVisibility(false)
                // Post-collision sessions get their own event texts; other categories hide the
                // attention components and use the generic normal subtitle.
                if (sessionCategory == SessionCategory.POST_COLLISION_CHECK) {
                    mViewMvc.setWhatItMeansDescText(getString(R.string.be_what_it_means_desc_event_normal).convertToHtml())
                    mViewMvc.setRepeatTestTitleText(getString(R.string.be_tell_the_doctor))
                    // A normal combined result can still lack a usable PLR, so the missing-PLR
                    // notice and the "important" heading are shown for skipped or invalid PLR.
                    if (postCollisionResultScreenType == PostCollisionResultScreenType.SKIPPED_PLR || postCollisionResultScreenType == PostCollisionResultScreenType.PLR_INVALID) {
                        mViewMvc.setPLRMissingNoticeVisibility(true)
                        mViewMvc.setWhatItMeansTitleText(getString(R.string.important))
                    }
                    mViewMvc.setScoreSubtitle(getString(R.string.be_score_normal_event))
                } else {
                    mViewMvc.setAttentionComponentsVisibility(false)
                    mViewMvc.setScoreSubtitle(getString(R.string.score_normal))
                }
                mViewMvc.setSeeHistoryButtonVisibility(showHistoryButton)
            }

            TotalResult.ATTENTION_REQUIRED -> {
                mViewMvc.setHeaderContainerVisibility(true)

                mViewMvc.setShareIconColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.black
                    )
                )
                mViewMvc.setTrendsIconColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.black
                    )
                )
                mViewMvc.setBackIconColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.black
                    )
                )
                mViewMvc.setTitleTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.black
                    )
                )
                mViewMvc.setSubjectNameTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.black
                    )
                )
                mViewMvc.setMainContainerBackground(resources.getColor(R.color.white))
                mViewMvc.setAttentionComponentsVisibility(true)
                mViewMvc.setAccuracyRowItemColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.black
                    )
                )
                mViewMvc.setPupilReflexRowItemColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.black
                    )
                )
                mViewMvc.setResponseTimeRowItemColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.black
                    )
                )
                mViewMvc.setAccuracyContainerBackgroundColor(R.drawable.score_row_attention_bg)
                mViewMvc.setResponseTimeContainerBackgroundColor(R.drawable.score_row_attention_bg)
                mViewMvc.setPupilReflexContainerBackgroundColor(R.drawable.score_row_attention_bg)
                mViewMvc.setCardBackground(R.drawable.score_attention_required_card)
                mViewMvc.setNormalVImage(R.drawable.warning)
                mViewMvc.setScoreTitle(getString(R.string.attention))
                mViewMvc.setScoreTitleColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.elrobex_attention_red
                    )
                )
                mViewMvc.setShareViewVisibility(true)
                // Post-collision attention keeps the complete button, styled light blue, and tells
                // the user to see a doctor. Other categories swap in repeat and maybe-later
                // buttons and show the non-compliance and head-knock notes.
                when (sessionCategory) {
                    SessionCategory.POST_COLLISION_CHECK -> {
                        mViewMvc.setRepeatTestTitleVisibility(true)
                        mViewMvc.setWhatItMeansDescText(
                            getString(R.string.be_what_it_means_desc_event_attention).convertToHtml()
                        )
                        mViewMvc.setRepeatTestTitleText(getString(R.string.be_tell_the_doctor))
                        mViewMvc.setRepeatTestDescText(getString(R.string.be_tell_the_doctor_desc).convertToHtml())
                        mViewMvc.setScoreSubtitle(getString(R.string.be_action_required_description_short_event))
                        mViewMvc.setRepeatTestButtonVisibility(false)
                        mViewMvc.setMayBeLaterButtonVisibility(false)
                        mViewMvc.setConsultantMsgVisibility(true)
                        mViewMvc.setConsultantMsgTextColor(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.elrobex_grey
                            )
                        )
                        mViewMvc.setConsultantAttentionMsgVisibility(false)
                        mViewMvc.setCompleteSessionButtonVisibility(isShowCompleteButton)
                        mViewMvc.setCompleteSessionButtonTextColor(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.white
                            )
                        )
                        mViewMvc.setCompleteSessionButtonBackground(R.drawable.light_blue_button)
                        mViewMvc.setSeeHistoryButtonTextColor(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.black
                            )
                        )
                        mViewMvc.setSeeHistoryButtonVisibility(showHistoryButton)
                    }

                    else -> {
                        mViewMvc.setWhatItMeansDescText(getString(R.string.what_it_means_description).convertToHtml())

                        mViewMvc.setRepeatTestTitleVisibility(false)

                        mViewMvc.setNonComplianceText(getString(R.string.be_if_you_suspect_a_non_compliance).convertToHtml())
                        mViewMvc.setNonComplianceVisibility(true)
                        mViewMvc.underLineRepeatTest()
                        mViewMvc.setRepeatTestDescText(getString(R.string.repeat_test_to_confirm_results_description).convertToHtml())

                        mViewMvc.setHeadKnockDisclaimerText(getString(R.string.be_what_it_means_head_knock_message).convertToHtml())
                        mViewMvc.setHeadKnockDisclaimerVisibility(true)

                        mViewMvc.setScoreSubtitle(getString(R.string.action_required_description_short))

                        // The complete button is hidden here; the user can finish only through
                        // repeat or maybe-later, and those two appear only when
                        // isShowCompleteButton is true.
                        mViewMvc.setCompleteSessionButtonVisibility(false)
                        mViewMvc.setRepeatTestButtonVisibility(isShowCompleteButton)
                        mViewMvc.setMayBeLaterButtonVisibility(isShowCompleteButton)
                        mViewMvc.setConsultantMsgVisibility(true)
                        mViewMvc.setConsultantMsgTextColor(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.elrobex_grey
                            )
                        )
                        mViewMvc.setConsultantAttentionMsgVisibility(false)
                        mViewMvc.setSeeAttentionHistoryButtonVisibility(showHistoryButton)
                    }
                }
            }

            TotalResult.NA -> {
                mViewMvc.setCardBackground(R.drawable.score_normal_card)
                mViewMvc.setNormalVImage(R.drawable.check_circle)
                mViewMvc.setScoreTitle(getString(R.string.na))
                mViewMvc.setAttentionComponentsVisibility(false)
                // Clears both description texts so no normal or attention wording from the layout
                // remains visible.
                mViewMvc.setWhatItMeansDescText("".convertToHtml())

                mViewMvc.setRepeatTestDescText("".convertToHtml())

                mViewMvc.setRepeatTestButtonVisibility(false)
                mViewMvc.setConsultantAttentionMsgVisibility(false)
                mViewMvc.setScoreSubtitle(getString(R.string.score_unavailable))
                mViewMvc.setScoreTitleColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.elrobex_deep_dark_green
                    )
                )
                mViewMvc.setShareViewVisibility(false)
            }
        }
    }

    /**
     * For a post-collision check, the server's combined verdict is used when present, and NA is
     * returned when both the SMP and PLR scores are explicitly unavailable. Otherwise any false
     * flag gives ATTENTION_REQUIRED, all-null gives NA and anything else NORMAL. For example,
     * (true, null, false) gives ATTENTION_REQUIRED and (true, null, null) gives NORMAL.
     */
    private fun getTotalTestResult(
        isAccuracyNormal: Boolean?,
        isResponseTimeNormal: Boolean?,
        isPLRNormal: Boolean?
    ): TotalResult {
        // Combinded score data for post collision event
        if (sessionCategory == SessionCategory.POST_COLLISION_CHECK) {
            val smpIndividualScore = completeAndScoreResponse?.melsaTorScores?.smpIndividualScore
            val combindedScores = completeAndScoreResponse?.melsaTorScores?.sessionCombinedScore
            val plrIndividualScore =completeAndScoreResponse?.melsaTorScores?.plrIndividualScore
            // Both isAvailable flags must be false; when either score is missing (null), this
            // check does not return NA.
            if(smpIndividualScore?.isAvailable == false && plrIndividualScore?.isAvailable == false) return TotalResult.NA
            // The return inside let leaves getTotalTestResult directly; without a combined score,
            // control falls through to the per-metric flags.
            combindedScores?.let {
                return if (combindedScores.sessionNormal) TotalResult.NORMAL else TotalResult.ATTENTION_REQUIRED
            }
        }
        return if (isAccuracyNormal == null
            && isResponseTimeNormal == null
            && isPLRNormal == null
        ) {
            TotalResult.NA
        } else if (isAccuracyNormal == false
            || isResponseTimeNormal == false
            || isPLRNormal == false
        ) {
            TotalResult.ATTENTION_REQUIRED
        } else {
            TotalResult.NORMAL
        }
    }

    /**
     * Implemented outside this class; when set through setActionListener, its methods replace the
     * fragment's own share, download and history handling.
     */
    interface onActionClicked {
        fun onShareClicked()
        fun onDownloadClicked()
        fun onShowHistoryClicked()
    }

    /**
     * A click is accepted only when more than 500 ms have passed since the last accepted one;
     * rejected clicks don't move the timestamp. With an accepted click at 1000, a click at 1300 is
     * rejected and one at 1501 is accepted.
     */
    private fun isActionAllowed(): Boolean {
        if (System.currentTimeMillis() > mActionTookPlaceAt + 500) {
            mActionTookPlaceAt = System.currentTimeMillis()
            return true
        }
        return false
    }

    override fun onBackIconPressed() {
        activity?.onBackPressed()
    }

    /**
     * Opens the system create-document picker with the file name as the suggested title; the
     * chosen location comes back in onActivityResult under CHOOSE_DIRECTORY_REQUEST_CODE. It does
     * nothing when the fragment is detached.
     */
    private fun copyToDeviceStorage(fileName: String) {
        if (!isAdded) return
        val intent = Intent(Intent.ACTION_CREATE_DOCUMENT)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.type = "application/pdf"
        intent.putExtra(Intent.EXTRA_TITLE, fileName)
        startActivityForResult(intent, CHOOSE_DIRECTORY_REQUEST_CODE)
    }

    /**
     * Writes the cached PDF to the document the user created. A cancelled picker (null data) or a
     * null mPDFFile does nothing, and a null output stream returns from the whole method without
     * any toast.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == CHOOSE_DIRECTORY_REQUEST_CODE) {
            try {
                activity?.let { activity ->
                    val pdf = mPDFFile
                    if (pdf != null && data != null) {
                        val uri = data.data
                        uri?.let {
                            val outputStream = activity.contentResolver.openOutputStream(uri) ?: return
                            // The whole file is read into memory and written in one call; an
                            // IOException from reading or writing ends in the failure toast.
                            outputStream.write(pdf.readBytes())
                            outputStream.close()
                            Toast.makeText(
                                activity,
                                getString(R.string.file_download_successfully),
                                Toast.LENGTH_LONG
                            ).show()
                        }
                    }
                }
            } catch (e: IOException) {
                e.printStackTrace()
                activity?.let {
                    Toast.makeText(
                        it,
                        getString(R.string.file_download_failed),
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        }
    }

    /**
     * When mOnActionlistener is set, the safe call returns Unit, which is non-null, so run never
     * executes; the local share path is used only without a listener.
     */
    override fun onShareOptionClickedOnShareMenu() {
        mViewMvc.setOptionMenuVisibility(false)
        activity?.let { activity ->
            mOnActionlistener?.onShareClicked() ?: run {
                mViewMvc.setOptionMenuVisibility(false)
                // A cached report is shared at once; otherwise it is downloaded first and shared
                // from onPDFReady.
                if (mPDFFile != null) {
                    shareFile(mPDFFile!!)
                } else {
                    downloadFile(
                        object : PDFS3Downloader.Listener {
                            override fun onPDFReady(file: File) {
                                (activity as? ElroBexSessionActivity)?.hideProgressBar()
                                // Caches the downloaded file so a later share or save skips the
                                // network.
                                mPDFFile = file
                                shareFile(file)
                            }

                            override fun onError(error: String) {
                                (activity as? ElroBexSessionActivity)?.hideProgressBar()
                                showPDFError()
                            }

                            override fun onTimeOut() {
                                (activity as? ElroBexSessionActivity)?.hideProgressBar()
                                showPDFError()
                            }
                        }
                    )
                }
            }
        }
    }

    /**
     * Same delegation rule as share; without a listener, the cached or freshly downloaded PDF goes
     * to the document picker.
     */
    override fun onDownloadOptionClickedOnShareMenu() {
        mViewMvc.setOptionMenuVisibility(false)
        mOnActionlistener?.onDownloadClicked() ?: run {
            activity?.let { activity ->
                if (mPDFFile != null) {
                    copyToDeviceStorage(mPDFFile!!.name)
                } else {
                    downloadFile(
                        object : PDFS3Downloader.Listener {
                            override fun onPDFReady(file: File) {
                                // The download can finish after the fragment is detached;
                                // returning here keeps copyToDeviceStorage and getString off a
                                // detached fragment.
                                if (!isAdded) return
                                (activity as? ElroBexSessionActivity)?.hideProgressBar()
                                mPDFFile = file
                                copyToDeviceStorage(file.name)
                            }

                            override fun onError(error: String) {
                                Log.e(TAG, error)
                            }

                            override fun onTimeOut() {
                                (activity as? ElroBexSessionActivity)?.hideProgressBar()
                                showPDFError()
                            }
                        }
                    )
                }
            }
        }
    }

    /**
     * Only forwards to mOnActionlistener; without one, the click has no effect.
     */
    override fun onShowHistoryClicked() {
        mOnActionlistener?.onShowHistoryClicked()
    }

    override fun onCloseOptionsMenuClicked() {
        mViewMvc.setOptionMenuVisibility(false)
    }

    fun isOptionMenuVisible(): Boolean {
        return mViewMvc.isOptionsMenuVisible()
    }

    fun dismissOptionsMenu() {
        mViewMvc.setOptionMenuVisibility(false)
    }

    /**
     * Shares the mDoneIsPressed latch with complete and repeat, but has no 500 ms debounce.
     */
    override fun onMayBeLaterClicked() {
        if (!mDoneIsPressed) {
            mDoneIsPressed = true
            (getActivity() as? ElroBexSessionActivity)?.onUserPressedCompleteSessionOnScoreScreen()
        }
    }

    /**
     * Swaps the repeat button for a progress indicator before asking the activity to restart, so
     * the latch and the hidden button both block a second tap.
     */
    override fun onRepeatTestClicked() {
        if (!mDoneIsPressed) {
            mDoneIsPressed = true
            mViewMvc.setProgressBarRepeat(true)
            mViewMvc.setRepeatButtonVisibility(false)
            (getActivity() as? ElroBexSessionActivity)?.userPressedRepeatSession()
        }
    }

    /**
     * Logs the analytics event and then stacks TrendsFragment over the content like the detail
     * screen, passing empty strings for a missing subject, URL or API key.
     */
    override fun onTrendsClicked() {
        (activity as? ElroBexSessionActivity)?.trackEvent(AnalyticsEvent.TrendOpenFromResultScreen)
        activity?.supportFragmentManager?.beginTransaction()?.setCustomAnimations(
            R.anim.slide_in_right, R.anim.slide_out_left,
            R.anim.slide_in_left, R.anim.slide_out_right
        )?.add(
            android.R.id.content,
            TrendsFragment.newInstance(
                subjectId ?: "",
                mainUrl ?: "",
                apiKey ?: ""
            ),
            TrendsFragment::class.java.simpleName
        )?.addToBackStack(null)?.commitAllowingStateLoss()
    }

    /**
     * The overall verdict; NA means no metric gave a usable normal flag.
     */
    enum class TotalResult {
        NORMAL,
        ATTENTION_REQUIRED,
        NA
    }

    /**
     * UNKNOWN is reached only for a post-collision check whose PLR score exists but is not
     * available and whose nullReason is none of BadTest, Skipped or NoTest.
     */
    enum class PostCollisionResultScreenType {
        UNKNOWN,
        NORMAL,
        SMP_PLR_VALID,
        PLR_INVALID,
        SKIPPED_PLR
    }

    companion object {
        const val TAG = "ScoreFragment"
        /**
         * Ties the create-document result to the save flow in onActivityResult.
         */
        const val CHOOSE_DIRECTORY_REQUEST_CODE = 12311
        private const val KEY_COMPLETE_AND_SCORE_RESULT = "KEY_COMPLETE_AND_SCORE_RESULT"
        private const val KEY_IS_DEMO = "KEY_IS_DEMO"
        private const val KEY_SHOW_BACK_ICON = "KEY_SHOW_BACK_ICON"
        private const val KEY_SHOW_COMPLETE_SESSION_BUTTON =
            "KEY_SHOW_COMPLETE_SESSION_BUTTON"
        private const val KEY_TITLE = "KEY_TITLE"
        private const val KEY_SESSION_CATEGORY = "KEY_SESSION_CATEGORY"
        private const val KEY_SUBJECT_ID = "KEY_SUBJECT_ID"
        private const val KEY_SUBJECT_NAME = "KEY_SUBJECT_NAME"
        private const val KEY_MAIN_URL = "KEY_MAIN_URL"
        private const val KEY_API_KEY = "KEY_API_KEY"
        private const val KEY_SESSION_TIME_STR = "KEY_SESSION_TIME_STR"
        private const val KEY_SHOW_HISTORY_BUTTON = "KEY_SHOW_HISTORY_BUTTON"

        /**
         * Arguments are the only configuration channel: the fragment reads each key back in
         * onCreateView and setGeneralUI, and the category is stored as its enum name for valueOf.
         */
        fun newInstance(
            completeAndScoreResult: String? = null,
            isDemo: Boolean = false,
            showBackIcon: Boolean = false,
            title: String = "",
            showCompleteSessionButton: Boolean = true,
            showHistoryButton: Boolean = false,
            sessionCategory: SessionCategory = SessionCategory.BRAIN_HEALTH,
            subjectId: String? = null,
            subjectName: String? = null,
            mainUrl: String? = null,
            apiKey: String? = null,
            sessionTimeStr: String? = null
        ): ScoreFragment {
            val scoreFragment = ScoreFragment()
            val args = Bundle()
            args.putString(KEY_COMPLETE_AND_SCORE_RESULT, completeAndScoreResult)
            args.putBoolean(KEY_IS_DEMO, isDemo)
            args.putBoolean(KEY_SHOW_BACK_ICON, showBackIcon)
            args.putBoolean(KEY_SHOW_COMPLETE_SESSION_BUTTON, showCompleteSessionButton)
            args.putBoolean(KEY_SHOW_HISTORY_BUTTON, showHistoryButton)
            args.putString(KEY_TITLE, title)
            args.putString(KEY_SESSION_CATEGORY, sessionCategory.name)
            args.putString(KEY_SUBJECT_ID, subjectId)
            args.putString(KEY_SUBJECT_NAME, subjectName)
            args.putString(KEY_MAIN_URL, mainUrl)
            args.putString(KEY_API_KEY, apiKey)
            args.putString(KEY_SESSION_TIME_STR, sessionTimeStr)
            scoreFragment.arguments = args
            return scoreFragment
        }
    }
}
