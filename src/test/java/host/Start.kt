/*
 * Brings up the same setup the tests use through StandIns.setUp, launches HomeActivity, lets it
 * settle for about two seconds and then reports the screen twice: as the texts of the visible
 * views on standard output and as a PNG drawn from the window's root view. The native graphics
 * mode is what gives the drawn bitmap real pixels.
 */
package host

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.melsator.data.miner.presentation.home.HomeActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import support.StandIns
import java.io.File

/**
 * The start: does the host's part only. Starts the stand-ins (server, sign-in account, key store,
 * WorkManager as the app's start would), launches HomeActivity with the launcher intent, prints
 * what the screen shows and saves a screenshot. Run with the README's start command; `mvn test`
 * leaves it out (its name is no test's). The stand-in server stops with the JVM.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Start {

    @Test
    fun start() {
        // Output goes to the directory named by the start.dir system property, else to target.
        val out = File(System.getProperty("start.dir", "target"))
        StandIns.setUp()
        val app = RuntimeEnvironment.getApplication()
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setClassName(app, HomeActivity::class.java.name)
        val activity = Robolectric.buildActivity(HomeActivity::class.java, launcher).setup().get()
        // Twenty passes with 100 ms sleeps give the sign-in and other work on other threads about
        // two seconds of real time to post back before the screen is read.
        repeat(20) { ShadowLooper.idleMainLooper(); Thread.sleep(100) }

        val root = activity.window.decorView
        println("== ${activity.javaClass.simpleName} shows:")
        printTexts(root)
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val png = File(out, "start.png")
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("== screenshot: ${png.absolutePath}")
    }

    private fun printTexts(view: View) {
        // A hidden view and everything inside it are skipped, since isShown is false for the
        // children of a hidden parent too.
        if (!view.isShown) return
        // A text view without an id is printed under the name text1, as "[text1]" followed by its
        // text.
        if (view is TextView && view.text.isNotBlank()) println("  [${view.resources.getResourceEntryName(view.id.takeIf { it != View.NO_ID } ?: android.R.id.text1)}] ${view.text}")
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
