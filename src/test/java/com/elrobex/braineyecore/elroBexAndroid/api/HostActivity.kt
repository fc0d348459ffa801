/*
 * Supplies the activity the SDK tests launch sessions from, plus a polling helper they share for
 * asynchronous work.
 */
package com.elrobex.braineyecore.elroBexAndroid.api

import android.content.Intent
import android.os.Looper
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.elrobex.braineyecore.elroBexAndroid.R
import com.elrobex.braineyecore.elroBexAndroid.api.results.ElroBexSessionResult
import com.elrobex.braineyecore.elroBexAndroid.api.results.ElroBexSessionResultCallback
import org.robolectric.Shadows.shadowOf

/**
 * A host app's activity for the tests: an AppCompatActivity in the SDK's theme (its fragments need
 * one). With [KEY_REGISTER] it registers for the session result in onCreate, as a host must;
 * results reaching it are kept in [callbackResults] and [activityResults].
 */
class HostActivity : AppCompatActivity() {
    /**
     * One entry per delivery, in order, so tests can assert counts as well as values.
     */
    val callbackResults = ArrayList<ElroBexSessionResult?>()
    val activityResults = ArrayList<Triple<Int, Int, Intent?>>()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so AppCompat builds its views with this theme.
        setTheme(R.style.ElrobexAppTheme)
        super.onCreate(savedInstanceState)
        // The extra defaults to false, so a host built without an intent never registers.
        if (intent.getBooleanExtra(KEY_REGISTER, false)) {
            ElroBex.getInstance().registerForSessionResult(this, object : ElroBexSessionResultCallback {
                override fun onResult(result: ElroBexSessionResult?) {
                    callbackResults.add(result)
                }
            })
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // super runs first so fragments still get their results; then the raw triple is kept.
        super.onActivityResult(requestCode, resultCode, data)
        activityResults.add(Triple(requestCode, resultCode, data))
    }

    companion object {
        const val KEY_REGISTER = "register"
    }
}

/**
 * Idles the main looper until [done] holds, for at most [timeoutMs] of real time (network, workers);
 * with [advanceMs] the looper's clock also moves on that much each round (delayed retries).
 */
fun idleUntil(timeoutMs: Long = 8000, advanceMs: Long = 0, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (!done()) {
        // check throws IllegalStateException once the real-time deadline has passed.
        check(System.currentTimeMillis() < end) { "timed out waiting" }
        // idleFor with 0 runs only tasks already due; the 20 ms sleep leaves real time to
        // background threads. With advanceMs 500, a 5 s retry delay needs ten rounds.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(advanceMs))
        Thread.sleep(20)
    }
}
