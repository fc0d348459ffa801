/*
 * Arms a one-shot RTC_WAKEUP alarm for the next occurrence of a given hour and minute, and can
 * show a toast naming today or tomorrow. When the alarm fires, this receiver passes the stored
 * hour and minute to VideoUploaderWorker.schedule on the main thread. schedule and cancel both
 * build their PendingIntent from the same component and REQUEST_CODE. Intent matching ignores
 * extras, so cancel finds the alarm whatever hour and minute it carries.
 */
package com.elrobex.braineyecore.elroBexAndroid.data

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.elrobex.braineyecore.elroBexAndroid.R
import java.util.Calendar

class TaskSchedulerServiceAlarmReceiver: BroadcastReceiver() {
    companion object {
        private const val REQUEST_CODE = 234324244
        fun schedule(
            context: Context,
            hour: Int,
            minute :Int,
            showTimeToast: Boolean
        ) {
            val alarm = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            val i = Intent(context, TaskSchedulerServiceAlarmReceiver::class.java)
            i.putExtra("key_hour", hour)
            i.putExtra("key_minute", minute)
            val pendingIntent = PendingIntent.getBroadcast(context, REQUEST_CODE, i, PendingIntent.FLAG_IMMUTABLE)
            // Cancelling first clears any earlier alarm from this receiver, so only the newest
            // time stays pending.
            alarm.cancel(pendingIntent)
            // setAndAllowWhileIdle can fire during Doze, but the system may defer the exact time.
            alarm.setAndAllowWhileIdle(
                AlarmManager.RTC_WAKEUP,
                calculateTimestampAndToast(context, hour, minute, showTimeToast),
                pendingIntent
            )
        }

        /**
         * A target equal to the current hour and minute counts as passed. At 14:30, a target of
         * 14:30 moves to tomorrow, 14:31 stays today, and 09:00 moves to tomorrow. Calendar.add
         * rolls over month and year ends.
         */
        private fun calculateTimestampAndToast(
            context: Context,
            hour: Int,
            minute: Int,
            showTimeToast: Boolean
        ): Long {
            val calendar = Calendar.getInstance()
            val nowHour = calendar[Calendar.HOUR_OF_DAY]
            val nowMinute = calendar[Calendar.MINUTE]
            calendar[Calendar.HOUR_OF_DAY] = hour
            calendar[Calendar.MINUTE] = minute
            calendar[Calendar.SECOND] = 0
            calendar[Calendar.MILLISECOND] = 0
            var tomorrow = 0
            if (nowHour > hour) {
                calendar.add(Calendar.DAY_OF_MONTH, 1) // schedule for tomorrow because set hour is already passed
                tomorrow = 1
            } else if (nowHour == hour) {
                if (nowMinute >= minute) {
                    calendar.add(Calendar.DAY_OF_MONTH, 1) // schedule for tomorrow because set minute is already passed
                    tomorrow = 1
                }
            }
            if (showTimeToast) {
                // Single digits are zero-padded, so hour 7 and minute 5 give "07:05".
                val hh = if (hour < 10) "0$hour" else hour
                val mm = if (minute < 10) "0$minute" else minute
                val time = "$hh:$mm"
                val toastText: String = context.getString(
                    R.string.set_video_upload_to,
                    context.getString(if (tomorrow == 0) R.string.today else R.string.tomorrow),
                    time
                )
                // Posting to the main looper lets schedule be called from any thread, since a
                // toast must be shown on a looper thread.
                Handler(Looper.getMainLooper()).post {
                    Toast.makeText(
                        context,
                        toastText,
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
            return calendar.timeInMillis
        }

        fun cancel(context: Context) {
            val alarm = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            val i = Intent(context, TaskSchedulerServiceAlarmReceiver::class.java)
            val pendingIntent = PendingIntent.getBroadcast(
                context.applicationContext,
                REQUEST_CODE,
                i,
                PendingIntent.FLAG_IMMUTABLE
            )
            alarm.cancel(pendingIntent)
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        val extras: Bundle? = intent.extras
        // With no extras nothing is rescheduled; missing keys fall back to 02:00.
        if (extras != null) {
            Handler(Looper.getMainLooper()).post {
                VideoUploaderWorker.schedule(context,
                    true,
                    extras.getInt("key_hour", 2),
                    extras.getInt("key_minute", 0))
            }
        }
    }
}
