/*
 * Keeps the latest calibration data and eye rectangle passed to onNewProcessedData, along with
 * fixed drawing settings and a cached bitmap that recycleCachedBitmap frees.
 */
package com.elrobex.braineyecore.elroBexAndroid.presentation.common.utils

import android.graphics.Bitmap
import com.elrobex.braineyecore.shared.models.CalibrationData
import com.elrobex.braineyecore.shared.models.EyesRect
import org.opencv.core.Scalar

class MatToEyesRect {

    private var mProcessingData: CalibrationData? = null
    private var mEyesRectangle: EyesRect? = null
    private val mPaintColor = Scalar(255.0, 255.0, 255.0, 80.0)
    private val mLineThickness = 1
    private var mCachedBitmap: Bitmap? = null


    fun onNewProcessedData(eyes: CalibrationData, eyesRectangle: EyesRect) {
        mProcessingData = eyes
        mEyesRectangle = eyesRectangle
    }

    /**
     * Recycling frees the bitmap's pixels so it can no longer be drawn; clearing the field means
     * later calls find no cached bitmap.
     */
    fun recycleCachedBitmap() {
        mCachedBitmap?.recycle()
        mCachedBitmap = null
    }

    /**
     * Needs exactly four values, the first two at least 0 and the last two above 0: [0, 0, 30, 40]
     * passes and [10, 20, 0, 40] fails.
     */
    private fun isRectValid(rect: DoubleArray) =
        rect.size == 4 &&
                rect[0] >= 0 &&
                rect[1] >= 0 &&
                rect[2] > 0 &&
                rect[3] > 0
}
