/*
 * Runs a smooth pursuit eye test: a dot circles inside its container at a fixed physical speed,
 * first clockwise for a set time and then through several randomly timed reversals. After the
 * first layout pass, the fragment measures the circle and converts 76 mm/s into cycles per second.
 * It then splits the run into angle and duration segments and turns each into a path animator, all
 * chained in one shared AnimatorSet. The host activity shows the instructions and calls
 * startSMPTest to play the set; the last segment repeats until stop, onPause or onDetach cancels
 * it. Every frame reports the dot's x, y, direction and a timestamp to the activity's gateway, and
 * the speed and reversal plan are logged.
 */
package com.elrobex.braineyecore.elroBexAndroid.presentation.screens.smoothpursuit

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.RectF
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.LinearInterpolator

import com.elrobex.braineyecore.elroBexAndroid.R
import com.elrobex.braineyecore.elroBexAndroid.presentation.common.ViewMvcFactory
import com.elrobex.braineyecore.elroBexAndroid.presentation.common.controllers.BaseFragment
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.ElroBexSessionActivity
import com.elrobex.braineyecore.shared.models.LogRecord
import com.elrobex.braineyecore.shared.models.enums.LogLevel
import com.elrobex.braineyecore.shared.models.enums.LogRecordType

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import javax.inject.Inject

import kotlin.math.floor
import kotlin.random.Random

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SmoothPursuitFragment : BaseFragment() {


    @Inject
    lateinit var mViewMvcFactory: ViewMvcFactory

    /**
     * Assigned in onCreateView; every other method reads it, so none of them can run before the
     * view is created.
     */
    lateinit var mViewMvc: SmoothPursuitMvc

    /**
     * Initial value of currentDir, which is reported until the first segment starts.
     */
    val startDir = Direction.CW

    /**
     * Holds the single sequence for the whole test: initSMPAnimation fills it, startSMPTest starts
     * it, and onPause, onDetach and stop cancel it.
     */
    val animation = AnimatorSet()

    /**
     * Formats the millisecond timestamp sent with every animation tick.
     */
    private val df = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US)

    /**
     * Direction of the segment now playing; each segment's onAnimationStart sets it and the update
     * listeners read it.
     */
    var currentDir: Direction = startDir

    /**
     * Number of reversal segments; onCreateView replaces it with the argument before any segments
     * are built.
     */
    var mNumDirectionChange = 5

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        presentationComponent.inject(this)
        mViewMvc = mViewMvcFactory.getSmoothViewMvc(null)

        val bundle = this.arguments
        // Falls back to 5 both when the key is absent and when there are no arguments at all.
        mNumDirectionChange = bundle?.getInt(
            KEY_DIRECTION_CHANGES_NUM,
            5
        ) ?: 5

        mViewMvc.rootView?.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener{
            override fun onGlobalLayout() {
                // The listener removes itself so it runs only once; otherwise each later layout
                // pass would rebuild the segments and register another sequence.
                mViewMvc.rootView?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                //move dot to center of circle before animation fires on first screen render.
                mViewMvc.getMovingCircle().x = (mViewMvc.getCircleContainer().width/2 - mViewMvc.getMovingCircle().width / 2).toFloat()

                // The layout callback can arrive after the fragment is detached, and the steps
                // below need resources and the activity.
                if(isAdded) {
                    // A stretch of 1.0 gives a circle when the dot is square.
                    val ellipseRect: RectF = getEllipseRect(1.0f)
                    val continuousDurationSec = bundle?.getInt(
                        KEY_CONTINUES_DURATION_IN_SECONDS,
                        20
                    ) ?: 20
                    val reversingDurationSec = bundle?.getInt(
                        KEY_REVERSING_DURATION_IN_SECONDS,
                        12
                    ) ?: 12
                     // Only builds the sequence; nothing moves until startSMPTest.
                     initSMPAnimation(ellipseRect, continuousDurationSec, reversingDurationSec)
                }
            }
        })

        return mViewMvc.rootView
    }

    /**
     * Returns the box that the dot's top-left corner travels in. It is anchored at 0,0 so path
     * points can be used directly as the dot's x and y. Subtracting the dot's size keeps the whole
     * dot inside the container: a 1000 px container and a 50x50 dot give RectF(0, 0, 950, 950).
     */
    private fun getEllipseRect(yAxisStretch: Float): RectF {
        val halfDotWidth = mViewMvc.getMovingCircle().width
        val width = (mViewMvc.getCircleContainer().width - halfDotWidth).toFloat()
        val height = ((yAxisStretch * mViewMvc.getCircleContainer().width) - mViewMvc.getMovingCircle().height)

        return RectF(0f, 0f, width, height)
    }

    /**
     * Converts SPEED_MM_PER_SEC to pixels using the display's horizontal density, roughly mm *
     * xdpi / 25.4; at 400 xdpi, 76 mm/s is about 1197 px/s.
     */
    private fun getSpeedPixelsPerSecond(): Float {
        //implicitly calculates the dpi to convert pixels to mm
        val speedPixelsPerSecond = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM,
            SPEED_MM_PER_SEC,
            resources.displayMetrics)

        return speedPixelsPerSecond
    }

    /**
     * Dividing speed by circumference gives the laps per second that keep the dot at a constant
     * physical speed: 1197 px/s on a 950 px circle (about 2985 px around) is about 0.401 cycles/s.
     */
    private fun getCyclesPerSec(ellipseRect: RectF): Float{
        val oneCyclePath = Path().apply {
            addArc(ellipseRect, 0f, 360f)
        }

        val oneCyclePathLength = PathMeasure(oneCyclePath, false).length
        val speedPixelsPerSecond = getSpeedPixelsPerSecond()
        val cyclesPerSec = speedPixelsPerSecond / oneCyclePathLength


        // The log is skipped when detached, since requireActivity would throw.
        if (isAdded) {
            (requireActivity() as ElroBexSessionActivity).addMobileLogRecord(
                LogRecord(
                    LogLevel.INFO,
                    LogRecordType.SMP_SPEED,
                    "Calculated cycles per second for smooth pursuit test",
                    "{\"displayMatrix\": ${resources.displayMetrics}, \"SPEED_MM_PER_SEC\": $SPEED_MM_PER_SEC, \"speedPixelsPerSecond\": $speedPixelsPerSecond, \"oneCyclePathLength\": $oneCyclePathLength, \"cyclesPerSec\": $cyclesPerSec}"
                )
            )
        }

        return cyclesPerSec
    }

    /**
     * Plans the whole run as a list of segments. First come full clockwise laps plus one partial
     * lap that fill continuousDurationSec, then mNumDirectionChange alternating segments, then one
     * closing lap that initSMPAnimation makes repeat forever. Throws when the reversal count
     * exceeds reversingDurationSec / MIN_SEC_BETWEEN_DIR_CHANGES.
     */
    private fun createSMPPathSegments(
        ellipseRect: RectF,
        continuousDurationSec: Int,
        reversingDurationSec: Int
    ): List<SMPAnimationSegment> {
        val cyclesPerSec: Float = getCyclesPerSec(ellipseRect)

        //Continuous

        //clockwise full path for specified time
        val contPathCycles = continuousDurationSec * cyclesPerSec
        // Example: 20 s at 0.401 cycles/s is 8.02 laps, which gives 8 full 360° laps of about 2.49
        // s each.
        val fullConPathCycles = floor(contPathCycles)
        val oneFullCyclePathDuration = 1 / cyclesPerSec
        //add a list filled with the same duration for each full cycle
        val fullPathSegments = (1 .. fullConPathCycles.toInt()).map { SMPAnimationSegment(Direction.CW, 360f, oneFullCyclePathDuration) }.toMutableList()
        //calculate remaining path to complete the specified duration
        val remainingPartialPath = contPathCycles - fullConPathCycles
        fullPathSegments.add(
            SMPAnimationSegment(
                dir = Direction.CW,
                lengthDeg = (remainingPartialPath * 360).toFloat(),
                durationSec = (remainingPartialPath / cyclesPerSec).toFloat()
            )
        )

        //calculates how many direction changes can be accommodated in the reversing phase
        //if more than that we throw an exception
        val numPossibleReversals = reversingDurationSec / MIN_SEC_BETWEEN_DIR_CHANGES
        // With the defaults, 12 s / 1 s allows at most 12 reversals.
        if (mNumDirectionChange > numPossibleReversals) {
            throw Exception("Too many dir changes for the length of the test: $mNumDirectionChange, maximum is: ${numPossibleReversals}")
        }

        //generates full path segments until reversingDurationSec is accommodated
        //starts with CCW and then alternate directions
        //generate random durations between 1 to (reversingDurationSec / X - 1 + 1) seconds for each direction change (minimum of 1 second for direction change)

        val approxAverageSegmentDuration = reversingDurationSec / mNumDirectionChange - MIN_SEC_BETWEEN_DIR_CHANGES

        // The average above uses integer division before subtracting 1: 12 / 5 = 2, so each random
        // extra is in [0, 1) s and each reversal lasts 1 to 2 s; a count of 0 throws
        // ArithmeticException there. dir is negated before each use, so the first reversal is CCW
        // and later ones alternate.
        var dir = 1

        // Collects the reversal plan as a JSON array for the log record at the end.
        val pathDirectionChanges = StringBuilder("{\"pathDirectionChanges\": [")
        (1..mNumDirectionChange).forEach{ n ->
            dir *= -1
            //- 1 + 1 for minimum duration
            val deltaSec = Random.nextFloat() * approxAverageSegmentDuration
            // Adding the minimum keeps every reversal at least MIN_SEC_BETWEEN_DIR_CHANGES long.
            val duration = deltaSec + MIN_SEC_BETWEEN_DIR_CHANGES
            // Degrees come from the duration at the same cycle rate, so the speed stays constant:
            // 1.5 s at 0.401 cycles/s is about 216°. fromInt cannot return null here, because dir
            // is only ever 1 or -1.
            val path = SMPAnimationSegment(
                Direction.fromInt(dir)!!,
                lengthDeg = 360f * cyclesPerSec * duration,
                durationSec = duration
                )

            fullPathSegments.add(path)
            pathDirectionChanges.append("""{"dir": "${path.dir}", "lengthDeg": ${path.lengthDeg}, "durationSec": ${path.durationSec}}""")
            // Puts a separator only between entries, never after the last one.
            if (n < mNumDirectionChange) {
                pathDirectionChanges.append(", ")
            }
        }
        // Closes the array. The segment added next continues in the last reversal's direction for
        // 359.9°, just short of a full lap, over one lap's duration; it is the one that repeats
        // once the plan ends.
        pathDirectionChanges.append("]}")


        //at the end we should ensure we are at the starting position of a full cycle
        //we just add the smallest full path segment to the start position in order to close the circle
        fullPathSegments.add(
            SMPAnimationSegment(
                dir = Direction.fromInt(dir)!!,
                lengthDeg = 359.9f,
                durationSec = oneFullCyclePathDuration)
            )

        if (isAdded) {
            (requireActivity() as ElroBexSessionActivity).addMobileLogRecord(
                LogRecord(
                    LogLevel.INFO,
                    LogRecordType.SMP_DIRECTION_CHANGES,
                    "Path direction changes for smooth pursuit test",
                    pathDirectionChanges.toString()
                )
            )
        }
        return fullPathSegments
    }
    /**
     * Turns each segment into an arc animator, chained end to start, and loads them into animation
     * without starting it. It needs measured views, so onCreateView calls it from the first layout
     * pass.
     */
    fun initSMPAnimation(ellipseRect: RectF, continuousDurationSec: Int, reversingDurationSec: Int) {

        val animList = createSMPPathSegments(
            ellipseRect,
            continuousDurationSec,
            reversingDurationSec
        )
        // 270° is the top of the ellipse, because Android arc angles start at 3 o'clock and grow
        // clockwise on screen.
        var startPathDeg = DOT_START_POS_DEG
        val fullAnimation = animList.map { pathSegment ->
            val path = Path().apply {
                // A negative sweep draws the arc counterclockwise, so CCW segments run backwards
                // from the same start angle.
                addArc(ellipseRect, startPathDeg, pathSegment.lengthDeg * pathSegment.dir.value )
            }

            // Carries the end angle forward so the next arc starts where this one ends: for
            // example, 270 + 360 = 630 after one CW lap, then 630 - 216 = 414 after a CCW segment.
            startPathDeg += (pathSegment.lengthDeg * pathSegment.dir.value)

            // Animates the dot's x and y properties along the path points, which is why the rect
            // sits at 0,0.
            val animation = ObjectAnimator.ofFloat(mViewMvc.getMovingCircle(), "x", "y", path).apply {
                duration = (pathSegment.durationSec * 1000).toLong()
                // Linear timing keeps the speed constant along each arc.
                interpolator = LinearInterpolator()
                addListener(object: Animator.AnimatorListener{
                    override fun onAnimationStart(animation: Animator) {
                        // The direction switches when a segment starts, so every tick from that
                        // segment reports it.
                        currentDir = pathSegment.dir
                    }

                    override fun onAnimationEnd(animation: Animator) {

                    }

                    override fun onAnimationCancel(animation: Animator) {

                    }

                    override fun onAnimationRepeat(animation: Animator) {
                    }

                })

                // Sends every frame's position, direction name and wall-clock time to the gateway,
                // with the values passed as strings.
                addUpdateListener{
                    val animatedValueX = it.getAnimatedValue("x")
                    val animatedValueY = it.getAnimatedValue("y")


                    (activity as ElroBexSessionActivity).mElroBexGateWay?.notifyAnimationTick(
                        animatedValueX.toString(),
                        animatedValueY.toString(),
                        currentDir.name,
                        df.format(Date())
                    )
                }
            }

            animation
        }
        // The closing lap loops until the set is cancelled, so the set never ends on its own.
        fullAnimation.last().repeatCount = ValueAnimator.INFINITE
        animation.playSequentially(fullAnimation)
    }


    /**
     * Tells the session activity that the test screen exists; the safe cast makes this a no-op for
     * any other host.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? ElroBexSessionActivity)?.onTestScreenLoaded()
    }

    override fun onPause() {
        super.onPause()
        // Stops the dot and its ticks when the screen leaves the foreground.
        animation.cancel()
    }

    /**
     * Posts the cancel to the main thread so callers on other threads can use it; the cancel runs
     * later, not before stop returns.
     */
    fun stop(){
        CoroutineScope(Dispatchers.Main).launch {
            animation.cancel()
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Ends the infinite loop before the fragment loses its activity.
        animation.cancel()

    }

    /**
     * First instruction step: shows the first text with the connector visible.
     */
    fun showSMPInstruction1() {
        mViewMvc.setSMPInstructionTextVisibility(true)
        mViewMvc.setSMPInstructionText(getString(R.string.be_smp_instructions_first))
        mViewMvc.setInstructionConnectorVisibility(true)
    }

    /**
     * Second instruction step: shows the second text with the connector hidden.
     */
    fun showSMPInstruction2() {
        mViewMvc.setSMPInstructionTextVisibility(true)
        mViewMvc.setSMPInstructionText(getString(R.string.be_smp_instructions_second))
        mViewMvc.setInstructionConnectorVisibility(false)
    }

    /**
     * Plays the prepared sequence; it must follow the first layout pass, since until then
     * animation holds no segments.
     */
    fun startSMPTest(){
        mViewMvc.setSMPInstructionTextVisibility(false)
        mViewMvc.setInstructionConnectorVisibility(false)
        animation.start()
    }

    companion object {
        const val TAG = "SmoothPursuitFragment"
        const val SPEED_MM_PER_SEC = 76f
        const val KEY_CONTINUES_DURATION_IN_SECONDS = "KEY_CONTINUES_DURATION_IN_SECONDS"
        const val KEY_REVERSING_DURATION_IN_SECONDS = "KEY_REVERSING_DURATION_IN_SECONDS"
        const val KEY_DIRECTION_CHANGES_NUM = "KEY_DIRECTION_CHANGES_NUM"
        const val DOT_START_POS_DEG = 270f
        /**
         * Shortest reversal duration, and the divisor for the maximum reversal count.
         */
        const val MIN_SEC_BETWEEN_DIR_CHANGES = 1f

        /**
         * Stores the three test settings in arguments; onCreateView reads them back, with defaults
         * of 20, 12 and 5.
         */
        fun newInstance(
            continuesDurationInSeconds: Int,
            reversingDurationInSeconds: Int,
            numDirectionChange: Int,
        ): SmoothPursuitFragment = SmoothPursuitFragment().apply {

            arguments = Bundle().apply {
                putInt(
                    KEY_CONTINUES_DURATION_IN_SECONDS,
                    continuesDurationInSeconds
                )
                putInt(
                    KEY_REVERSING_DURATION_IN_SECONDS,
                    reversingDurationInSeconds
                )
                putInt(
                    KEY_DIRECTION_CHANGES_NUM,
                    numDirectionChange
                )
            }
        }

    }

    /**
     * One arc of the run: lengthDeg is an unsigned sweep whose sign comes from dir, and
     * durationSec is its time in seconds.
     */
    data class SMPAnimationSegment(val dir: Direction, val lengthDeg: Float, val durationSec: Float)
}
