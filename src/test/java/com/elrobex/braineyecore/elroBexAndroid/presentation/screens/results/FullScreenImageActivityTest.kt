/*
 * Covers the full-screen viewer for the pupil-reflex image kept in the app cache under tempImg.
 * The activity finishes during setup when the folder holds no image. It shows the cached PNG at
 * its own size when one exists, and finishes again on its close button.
 */
package com.elrobex.braineyecore.elroBexAndroid.presentation.screens.results

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import com.elrobex.braineyecore.elroBexAndroid.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/** The full-screen view of the cached pupil light reflex image. */
@RunWith(RobolectricTestRunner::class)
class FullScreenImageActivityTest {

    @Test
    fun showsTheCachedPupilImageAndCloses() {
        // No cached image folder: nothing to show, the screen closes at once.
        val empty = Robolectric.buildActivity(FullScreenImageActivity::class.java).setup().get()
        // Each Robolectric test starts with an empty cache, so no tempImg folder exists yet.
        assertTrue(empty.isFinishing)

        // mkdirs creates the folder so the PNG can be written into it.
        val cache = File(RuntimeEnvironment.getApplication().cacheDir, "tempImg").apply { mkdirs() }
        File(cache, "pupil_light_reflex.png").outputStream().use {
            // A 12 by 7 pixel red image, written as lossless PNG.
            Bitmap.createBitmap(12, 7, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        val screen = Robolectric.buildActivity(FullScreenImageActivity::class.java).setup().get()
        assertFalse(screen.isFinishing)
        val shown = (screen.findViewById<ImageView>(R.id.imgDisplay).drawable as BitmapDrawable).bitmap
        // The shown bitmap keeps the file's 12 by 7 size, so it is decoded without scaling.
        assertEquals(12 to 7, shown.width to shown.height)

        screen.findViewById<android.view.View>(R.id.btnClose).performClick()
        // Close finishes the activity at once, with no looper idling needed.
        assertTrue(screen.isFinishing)
    }
}
