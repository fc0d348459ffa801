/*
 * Follows one scheduled upload through its life. The upload is set, then cancelled, then triggered
 * by hand by sending the captured PendingIntent. The test polls WorkManager until the worker run
 * ends, then checks that a fresh alarm for the same time exists.
 */
package com.elrobex.braineyecore.elroBexAndroid.data

import android.app.AlarmManager
import android.os.Looper
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.elrobex.braineyecore.elroBexAndroid.api.ElroBex
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import support.StandIns
import java.util.Calendar

/**
 * The daily video upload: the host schedules it through the SDK, the alarm going off runs
 * VideoUploaderWorker, which sets the alarm again, and the host can cancel it.
 */
@RunWith(RobolectricTestRunner::class)
class TaskSchedulerServiceAlarmReceiverTest {

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        StandIns.setUp()
        StandIns.online()
    }

    @Test
    fun theVideoUploadIsScheduledRunRescheduledAndCancelled() {
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        val elroBex = ElroBex.getInstance()
        // 24 is outside the hour range, so nothing is scheduled.
        assertFalse(elroBex.scheduleVideoUpload(app, 24, 0))
        assertTrue(alarms.scheduledAlarms.isEmpty())

        assertTrue(elroBex.scheduleVideoUpload(app, 3, 30))
        val alarm = alarms.scheduledAlarms.single()
        // RTC_WAKEUP: wall-clock time that wakes the device.
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type)
        assertNextAt(3, 30, alarm.triggerAtTime)

        elroBex.cancelVideoUpload(app)
        assertTrue(alarms.scheduledAlarms.isEmpty())

        // The alarm going off (as it would have) starts the upload run, which sets it again.
        alarm.operation!!.send()
        // Polls for up to 10 s of real time, idling the main looper each round, until the unique
        // work's single run has finished.
        val end = System.currentTimeMillis() + 10_000
        var state: WorkInfo.State? = null
        while (state?.isFinished != true && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            state = WorkManager.getInstance(app).getWorkInfosForUniqueWork(VideoUploaderWorker.NAME).get().singleOrNull()?.state
            Thread.sleep(10)
        }
        assertEquals(WorkInfo.State.SUCCEEDED, state)
        // The run itself set the alarm again, after cancelVideoUpload had removed it.
        assertNextAt(3, 30, alarms.scheduledAlarms.single().triggerAtTime)
    }

    /** [time] is the next hour:minute to come, within a day. */
    private fun assertNextAt(hour: Int, minute: Int, time: Long) {
        val at = Calendar.getInstance().apply { timeInMillis = time }
        assertEquals(listOf(hour, minute, 0, 0), listOf(at[Calendar.HOUR_OF_DAY], at[Calendar.MINUTE], at[Calendar.SECOND], at[Calendar.MILLISECOND]))
        // Strictly in the future and at most one day ahead: at 04:00, the next 03:30 is 84,600,000
        // ms away.
        assertTrue(time - System.currentTimeMillis() in 1..86_400_000L)
    }
}
