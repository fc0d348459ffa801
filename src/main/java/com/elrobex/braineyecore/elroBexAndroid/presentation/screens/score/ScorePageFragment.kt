/*
 * Shows one test's score on a detail page. The arguments bundle built by newInstance carries a
 * JSON-encoded result, its ScoreType and a flag saying whether another test was abnormal, and
 * onCreateView decodes them into testResult and scoreType before filling the views. Each ScoreType
 * branch sets the texts and places three guidelines as fractions of the bar width: the two ends of
 * the normal range and the value marker. A non-normal result reveals the attention card, and a
 * normal one locks the scroll view against touch. Views are looked up once in findViews, which has
 * to run before anything else touches them.
 */
package com.elrobex.braineyecore.elroBexAndroid.presentation.screens.score

import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import com.elrobex.braineyecore.elroBexAndroid.R
import com.elrobex.braineyecore.shared.models.response.CompleteAndScoreResponse
import kotlinx.serialization.json.Json
import kotlin.math.ceil
import kotlin.math.floor

class ScorePageFragment : Fragment() {

    /**
     * Bound by findViews from the inflated layout; because they are lateinit, reading any of them
     * before that throws.
     */
    lateinit var icon: AppCompatImageView
    lateinit var title: AppCompatTextView
    lateinit var description: AppCompatTextView
    lateinit var attentionCard: View
    lateinit var attentionRequiredTV: AppCompatTextView
    lateinit var scrollView: NestedScrollView

    /**
     * The guidelines are positioned by guidePercent, where 0 is the bar's left edge and 1 its
     * right edge; the value guideline carries the score indicator.
     */
    lateinit var scoreValue: AppCompatTextView
    lateinit var valueMS: AppCompatTextView
    lateinit var rightGuidline: Guideline
    lateinit var leftGuidline: Guideline
    lateinit var valueGuideLine: Guideline
    lateinit var leftRangeValue: AppCompatTextView
    lateinit var leftRangeMS: AppCompatTextView
    lateinit var rightRangeValue: AppCompatTextView
    lateinit var rightRangeMS: AppCompatTextView

    lateinit var scaleMinValue: AppCompatTextView
    lateinit var scaleMaxValue: AppCompatTextView

    lateinit var value: AppCompatTextView
    lateinit var yourScoreTitle: AppCompatTextView
    lateinit var mBottomAttentionSpace: View

    /**
     * Read from the arguments. When this result is not flagged abnormal, this flag alone decides
     * whether mBottomAttentionSpace is shown.
     */
    private var isOneOfTheTestsAbnormal: Boolean = false

    /**
     * Holds an Accuracy, ReactionTime or PupilReflex result matching scoreType; the when branches
     * cast it back to that subtype.
     */
    private lateinit var testResult: CompleteAndScoreResponse.ScoreResult
    private lateinit var scoreType: ScoreType

    /**
     * Stored in the arguments with putSerializable, so it is kept with the fragment's arguments
     * alongside the JSON result.
     */
    enum class ScoreType {
        ACCURACY,
        RESPONSE_TIME,
        PUPIL_REFLEX
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val layout = inflater.inflate(R.layout.fragment_score_details_page, container, false)

        // Must come first, since setAttentionCardIfNeeded and every branch below write to the
        // lateinit views.
        findViews(layout)

        // On API 33 and up a missing argument falls back to ACCURACY. The older path casts the
        // result directly to a non-null ScoreType, so a missing value makes the cast fail instead.
        scoreType = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getSerializable("scoreType", ScoreType::class.java) ?: ScoreType.ACCURACY
        } else
            @Suppress("DEPRECATION") (arguments?.getSerializable("scoreType") as ScoreType)

        // The serializer is picked by scoreType, so the JSON must encode the matching subtype;
        // newInstance writes both from the same pair of arguments.
        testResult = when (scoreType) {
            ScoreType.ACCURACY -> {
                Json.decodeFromString(
                    CompleteAndScoreResponse.Accuracy.serializer(),
                    arguments?.getString("testResult") ?: ""
                )
            }
            ScoreType.RESPONSE_TIME -> {
                Json.decodeFromString(
                    CompleteAndScoreResponse.ReactionTime.serializer(),
                    arguments?.getString("testResult") ?: ""
                )
            }
            ScoreType.PUPIL_REFLEX -> {
                Json.decodeFromString(
                    CompleteAndScoreResponse.PupilReflex.serializer(),
                    arguments?.getString("testResult") ?: ""
                )
            }
        }

        isOneOfTheTestsAbnormal = arguments?.getBoolean("isOneOfTheTestsAbnormal") ?: false

        // Needs testResult and isOneOfTheTestsAbnormal already set, and through
        // getAttentionDescriptionHTMLText it also reads scoreType.
        setAttentionCardIfNeeded()

        description.text = descriptionText()

        when (scoreType) {
            ScoreType.ACCURACY -> {
                val restTest = testResult as CompleteAndScoreResponse.Accuracy

                icon.setImageResource(R.drawable.accuracy)
                title.text = getString(R.string.accuracy_sdk)


                yourScoreTitle.text = getString(R.string.your_accuracy_score)
                // For an accuracy of 0.873, a normal result shows 88% and a non-normal one shows
                // 87%.
                val result = if (restTest.isNormal == true) {
                    ceil(restTest.accuracy!! * 100)
                } else {
                    floor(restTest.accuracy!! * 100)
                }.toInt()
                scoreValue.text = "$result%"

                scaleMinValue.text = "0"
                scaleMaxValue.text = ""

                value.text = "$result"

                // Bounds arrive as fractions and are shown as whole percents truncated by toInt,
                // so 0.75 gives 75; the normal range always ends at 100.
                leftRangeValue.text = "${(restTest.normalLowerBound!! * 100).toInt()}"
                rightRangeValue.text = "${(100).toInt()}"

                // The accuracy bar spans 0 to 1 directly, so the lower-bound fraction is used as
                // the guideline position unchanged.
                setLeftGuidlinePercentage(restTest.normalLowerBound!!.toFloat())
                setRightGuidlinePercentage(1F)
                setValueGuidlinePercentage(
                    getValuePercentageToFitBarEdges(
                        restTest.accuracy!!.toFloat()
                    )
                )

                // Percent scores carry no millisecond labels, so all three unit views are hidden.
                valueMS.visibility = View.GONE

                leftRangeMS.visibility = View.GONE
                rightRangeMS.visibility = View.GONE

                // A normal accuracy result blocks touch scrolling; a null isNormal counts as not
                // normal here.
                disableScrollIfNeed(this, restTest.isNormal == true)
            }
            ScoreType.RESPONSE_TIME -> {
                val restTest = testResult as CompleteAndScoreResponse.ReactionTime

                icon.setImageResource(R.drawable.response_time_icon)
                title.text = getString(R.string.response_time_sdk)

                yourScoreTitle.text = getString(R.string.your_response_time)

                scoreValue.text = restTest.reactionTimeMs?.toInt().toString()

                scaleMinValue.text = ""
                // The scale's right end shows upperBoundMs with its unit, and the left end is left
                // blank.
                scaleMaxValue.text = "${restTest.upperBoundMs?.toInt()}${"  ${getString(R.string.ms)}"}"

                // A lowerBoundMs of -1.0 is shown as "100" on this range label.
                leftRangeValue.text = if (restTest.lowerBoundMs == -1.0) "100"
                    else restTest.lowerBoundMs?.toInt().toString()
                leftRangeMS.visibility = View.VISIBLE

                rightRangeValue.text = restTest.normalUpperBoundMs?.toInt().toString()
                rightRangeMS.visibility = View.VISIBLE

                value.text = "${restTest.reactionTimeMs?.toInt()}"
                valueMS.visibility = View.VISIBLE

                setLeftGuidlinePercentage(0F)
                // The right end of the normal range is normalUpperBoundMs over upperBoundMs; for
                // example, 600 / 1000 places it at 0.6.
                setRightGuidlinePercentage(
                    (restTest.normalUpperBoundMs!! / restTest.upperBoundMs!!).toFloat()
                )
                // The marker is the reaction time's position between lowerBoundMs and
                // upperBoundMs. With 450, 100 and 1000 it is 350 / 900 ≈ 0.389, which
                // getValuePercentageToFitBarEdges shifts to about 0.434.
                setValueGuidlinePercentage(
                    getValuePercentageToFitBarEdges(
                        ((restTest.reactionTimeMs!! - restTest.lowerBoundMs!!) / (restTest.upperBoundMs!! - restTest.lowerBoundMs!!)).toFloat()
                    )
                )
                // Normality here comes from checkResponseTimeIsNormal rather than isNormal, so a
                // -1.0 in either time field still locks scrolling.
                disableScrollIfNeed(this, checkResponseTimeIsNormal(restTest))
            }
            ScoreType.PUPIL_REFLEX -> {
                val restTest = testResult as CompleteAndScoreResponse.PupilReflex

                icon.setImageResource(R.drawable.pupil_reflex)
                title.text = getString(R.string.pupil_reflex)

                yourScoreTitle.text = getString(R.string.your_pupil_reflex_score)
                val result = if (restTest.isNormal == true) {
                    ceil(restTest.pupilReflex!! * 100)
                } else {
                    floor(restTest.pupilReflex!! * 100)
                }.toInt()
                scoreValue.text = "$result%"


                // The bar starts at MIN_REFLEX_VALUE, shown as "<50", so every value below it
                // shares the left edge.
                scaleMinValue.text = "<${(MIN_REFLEX_VALUE * 100).toInt()}"
                scaleMaxValue.text = ""

                value.text = "$result"

                // Bounds are rescaled from the 0.5..1 range to 0..1, so a normalLowerBound of 0.7
                // gives (0.7 - 0.5) / 0.5 = 0.4.
                setLeftGuidlinePercentage(
                    ((restTest.normalLowerBound!! - MIN_REFLEX_VALUE) / (1 - MIN_REFLEX_VALUE)).toFloat()
                )
                setRightGuidlinePercentage(1F)

                // Reflex values below the scale start, such as 0.4, are pinned to position 0,
                // which getValuePercentageToFitBarEdges raises to 0.09.
                if (restTest.pupilReflex!! < MIN_REFLEX_VALUE) {
                    setValueGuidlinePercentage(getValuePercentageToFitBarEdges(0F))
                } else {
                    setValueGuidlinePercentage(
                        getValuePercentageToFitBarEdges(
                            ((restTest.pupilReflex!! - MIN_REFLEX_VALUE) / (1 - MIN_REFLEX_VALUE)).toFloat()
                        )
                    )
                }


                leftRangeValue.text = "${(restTest.normalLowerBound!! * 100).toInt()}"
                rightRangeValue.text = "${(100).toInt()}"

                valueMS.visibility = View.GONE

                leftRangeMS.visibility = View.GONE
                rightRangeMS.visibility = View.GONE

                disableScrollIfNeed(this, restTest.isNormal == true)
            }
        }
        return layout
    }

    /**
     * Treats -1.0 in either field as normal before comparing. The comparison is inclusive, so 600
     * ms against a 600 ms bound is normal. The non-null assertions are reached only when neither
     * field is -1.0.
     */
    private fun checkResponseTimeIsNormal(test: CompleteAndScoreResponse.ReactionTime): Boolean {
        return (test.reactionTimeMs == -1.0) || (test.normalUpperBoundMs == -1.0) || (test.reactionTimeMs!! <= test.normalUpperBoundMs!!)
    }

    /**
     * Reassigning layoutParams is what makes the ConstraintLayout lay out again with the new
     * guidePercent; changing the params object in place does not request a layout. The other two
     * setters work the same way.
     */
    private fun setRightGuidlinePercentage(percentage: Float) {
        (rightGuidline.layoutParams as ConstraintLayout.LayoutParams).apply {
            this.guidePercent = percentage
        }.also { rightGuidline.layoutParams = it }
    }

    private fun setLeftGuidlinePercentage(percentage: Float) {
        (leftGuidline.layoutParams as ConstraintLayout.LayoutParams).apply {
            this.guidePercent = percentage
        }.also { leftGuidline.layoutParams = it }
    }

    private fun setValueGuidlinePercentage(percentage: Float) {
        (valueGuideLine.layoutParams as ConstraintLayout.LayoutParams).apply {
            this.guidePercent = percentage
        }.also { valueGuideLine.layoutParams = it }
    }

    /**
     * When isNormal is false, this shows the red value background and the attention card with its
     * formatted text. When it is true or null, it only reveals the bottom spacer, and only if
     * another test was abnormal.
     */
    private fun setAttentionCardIfNeeded() {
        when (testResult.isNormal) {
            false -> {
                value.setBackgroundResource(R.drawable.score_indicator_value_red)
                val html = getAttentionDescriptionHTMLText()
                // The HTML text is set only from API 24, where the FROM_HTML_MODE_COMPACT overload
                // exists; the card is made visible either way.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    attentionRequiredTV.text =
                        Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT)
                }
                attentionCard.visibility = View.VISIBLE
            }
            else -> {
                if (isOneOfTheTestsAbnormal)
                    mBottomAttentionSpace.visibility = View.VISIBLE
            }
        }
    }


    companion object {
        /**
         * The lower end of the pupil reflex scale as a fraction: 0.5 maps to the bar's left edge
         * and 1 to its right edge.
         */
        private const val MIN_REFLEX_VALUE = 0.5F

        /**
         * The keys written here are the same strings onCreateView reads, and scoreType must match
         * the concrete type of testResult, or decoding picks the wrong serializer.
         */
        fun newInstance(
            testResult: CompleteAndScoreResponse.ScoreResult,
            scoreType: ScoreType,
            isOneOfTheTestsAbnormal: Boolean,
        ): ScorePageFragment {
            return ScorePageFragment().apply {
                arguments = Bundle().apply {
                    putString("testResult", testResult.encodeToString())
                    putSerializable("scoreType", scoreType)
                    putBoolean("isOneOfTheTestsAbnormal", isOneOfTheTestsAbnormal)
                }
            }
        }

        /**
         * Lives in the companion, so it takes the fragment explicitly. When isNormal is true, a
         * listener that returns true consumes every touch, so the page cannot be scrolled by
         * dragging; otherwise no listener is set.
         */
        private fun disableScrollIfNeed(result: ScorePageFragment, isNormal: Boolean?) {
            if (isNormal == true) {
                @Suppress("ClickableViewAccessibility") result.scrollView.setOnTouchListener { view, event ->
                    true
                }
            }
        }
    }

    /**
     * Text for the attention card, formatted with the same bounds as the bar labels: accuracy and
     * pupil reflex as whole percents, response time in milliseconds with a -1.0 lower bound shown
     * as "0".
     */
    private fun getAttentionDescriptionHTMLText() = when (scoreType) {
        ScoreType.ACCURACY -> getString(
            R.string.accuracy_attention_description,
            (testResult.normalLowerBound!! * 100).toInt().toString(),
            (100).toInt().toString()
        )
        ScoreType.RESPONSE_TIME -> {
            val test = testResult as CompleteAndScoreResponse.ReactionTime

            getString(
                R.string.response_description,
                if (test.lowerBoundMs!! == -1.0)
                    "0"
                else
                    test.lowerBoundMs!!.toInt().toString(),
                test.normalUpperBoundMs!!.toInt().toString()
            )
        }
        ScoreType.PUPIL_REFLEX -> {
            getString(
                R.string.pupil_reflex_description,
                (testResult.normalLowerBound!! * 100).toInt().toString()
            )
        }
    }

    /**
     * Takes the same arguments as getAttentionDescriptionHTMLText but uses the general description
     * strings; pupil reflex uses the same resource in both.
     */
    private fun descriptionText() = when (scoreType) {
        ScoreType.ACCURACY -> getString(
            R.string.accuracy_description,
            (testResult.normalLowerBound!! * 100).toInt().toString(),
            (100).toInt().toString()
        )
        ScoreType.RESPONSE_TIME -> {
            val test = testResult as CompleteAndScoreResponse.ReactionTime

            getString(
                R.string.response_time_description,
                if (test.lowerBoundMs == -1.0)
                    "0"
                else
                    test.lowerBoundMs!!.toInt().toString(),
                test.normalUpperBoundMs?.toInt().toString()
            )
        }
        ScoreType.PUPIL_REFLEX -> {
            getString(
                R.string.pupil_reflex_description,
                (testResult.normalLowerBound!! * 100).toInt().toString()
            )
        }
    }


    private fun findViews(layout: View) {
        icon = layout.findViewById(R.id.icon)
        title = layout.findViewById(R.id.title)
        description = layout.findViewById(R.id.description)
        attentionCard = layout.findViewById(R.id.attention_required_card)
        attentionRequiredTV = layout.findViewById(R.id.attention_required_tv)

        scoreValue = layout.findViewById(R.id.score_value)
        valueMS = layout.findViewById(R.id.ms)
        rightGuidline = layout.findViewById(R.id.right_guideline)
        leftGuidline = layout.findViewById(R.id.left_guideline)
        valueGuideLine = layout.findViewById(R.id.value_guideline)
        leftRangeValue = layout.findViewById(R.id.left_range_value)
        leftRangeMS = layout.findViewById(R.id.ms_left)
        rightRangeValue = layout.findViewById(R.id.right_range_value)
        rightRangeMS = layout.findViewById(R.id.ms_right)

        scaleMinValue = layout.findViewById(R.id.scale_min_value)
        scaleMaxValue = layout.findViewById(R.id.scale_max_value)

        value = layout.findViewById(R.id.value_tv)
        yourScoreTitle = layout.findViewById(R.id.your_score_title)
        mBottomAttentionSpace = layout.findViewById(R.id.attention_space)

        scrollView = layout.findViewById(R.id.nested_scroll_view)

        // Clips the scroll view's drawing to its outline shape.
        scrollView.clipToOutline = true
    }

    // Keeps the value indicator inside the visible edges of the bar
    private fun getValuePercentageToFitBarEdges(percentage: Float) =
        when {
            // Caps the marker at 0.91 and raises anything below 0.09 to 0.09; values in between
            // are shifted right by 0.045, so 0.5 becomes 0.545.
            percentage > 0.91 -> 0.91F
            percentage < 0.09 -> 0.09F
            else -> percentage + 0.045F
        }
}
