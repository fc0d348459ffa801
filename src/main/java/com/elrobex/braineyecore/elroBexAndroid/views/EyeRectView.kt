package com.elrobex.braineyecore.elroBexAndroid.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View

class EyeRectView : View {
  constructor(context: Context) : super(context)
  constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)
  constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) : super(
    context,
    attributeSet,
    defStyleAttr
  )

  constructor(
    context: Context,
    attributeSet: AttributeSet,
    defStyleAttr: Int,
    defStyleRes: Int
  ) : super(context, attributeSet, defStyleAttr, defStyleRes)

  private var paint = Paint()
  private var rect = Rect()

  /**
   * Box coordinates in this view's own pixel space, all starting at 0 so nothing is visible until
   * updateRect is called.
   */
  private var left: Float = 0f
  private var top: Float = 0f
  private var right: Float = 0f
  private var bottom: Float = 0f

  // draw method
  override fun onDraw(canvas: Canvas) {
    // setting the color of the paint
    paint.color = Color.GREEN

    // setting the stroke width
    paint.strokeWidth = 3f

    // setting the style of the paint to stroke
    paint.style = Paint.Style.STROKE

    // For using canvas functionality
    // we have use this method
    // to draw some content on the screen
    canvas.drawRect(left, top, right, bottom, paint)
  }

  fun updateRect(lt: Int, tp: Int, r: Int, b: Int) {
    left = lt.toFloat()
    top = tp.toFloat()
    right = r.toFloat()
    bottom = b.toFloat()
    // Requests a redraw so the new box appears on the next frame; the four values are passed to
    // drawRect unchecked and never reordered.
    invalidate()
  }

}
