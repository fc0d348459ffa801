/*
 * Holds two UI helpers: one opens a mail app with a prefilled contact message, and the other gives
 * a view a rounded, tinted background with a shadow sized from its bottom padding.
 */
package com.elrobex.braineyecore.elroBexAndroid.presentation.common.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.net.Uri
import android.view.View
import android.widget.Toast
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import kotlin.math.roundToInt

object PresentationUtils {

    fun sendContactUsMail(context: Context, subject: String? = null, body: String? = null) {
        try {
            val intent = Intent(Intent.ACTION_SENDTO)
            // ACTION_SENDTO with mailto: data targets email apps only; if none is installed,
            // startActivity throws and the Toast below is shown.
            intent.data = Uri.parse("mailto:")
            intent.putExtra(Intent.EXTRA_EMAIL, arrayOf("support@company.example"))
            subject?.also {
                intent.putExtra(Intent.EXTRA_SUBJECT, it)
            }
            body?.also {
                intent.putExtra(Intent.EXTRA_TEXT, it)
            }
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(context, "There are no email client installed on your device.", Toast.LENGTH_LONG).show()
        }
    }

    fun wrapInCustomShadow(view: View, @ColorRes shadowColor: Int, radius: Float) {
        val context = view.context
        val color = ContextCompat.getColor(context, shadowColor)

        val shadow = ShapeDrawable().apply {
            setTint(color)
            // The blur radius is the bottom padding less 4.toDp, so the padding must exceed that
            // value for any blur to show.
            val shadowLimit = with(view.paddingBottom) { minus(4.toDp) }.toFloat()
            paint.setShadowLayer(shadowLimit, 0F, 0F, color.getColorWithAlpha(0.8F))
            // A shadow layer on a non-text paint is drawn only with software rendering, so the
            // view switches to a software layer.
            view.setLayerType(View.LAYER_TYPE_SOFTWARE, paint)
            // Eight values set the x and y radius of each of the four corners to the same radius.
            shape = RoundRectShape(floatArrayOf(radius, radius, radius, radius, radius, radius, radius, radius), null, null)
        }

        val drawableWithShadow = LayerDrawable(arrayOf<Drawable>(shadow))
        val px = view.paddingBottom
        // Insetting the shape by the bottom padding on all four sides leaves room around it for
        // the shadow.
        drawableWithShadow.setLayerInset(0, px, px, px, px)

        view.background = drawableWithShadow
    }

    @ColorInt
    private fun Int.getColorWithAlpha(ratio: Float): Int {
        // Scales only the alpha channel; for example, an opaque colour with alpha 255 at ratio 0.8
        // gets alpha 204.
        return Color.argb((ratio * Color.alpha(this)).roundToInt(), Color.red(this), Color.green(this), Color.blue(this))
    }
}
