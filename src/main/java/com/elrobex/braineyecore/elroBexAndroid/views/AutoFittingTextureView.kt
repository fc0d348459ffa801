package com.elrobex.braineyecore.elroBexAndroid.views

import android.content.Context
import android.util.AttributeSet
import android.view.TextureView

/**
 * The calibration screen's camera preview surface. It is a plain [TextureView]: the camera
 * session draws the preview into its SurfaceTexture and fits the picture to the view by the
 * transform it sets ([TextureView.setTransform]), so the view itself adds no members.
 */
class AutoFittingTextureView @JvmOverloads constructor(
  context: Context,
  attributeSet: AttributeSet? = null,
  defStyleAttr: Int = 0
) : TextureView(context, attributeSet, defStyleAttr)
