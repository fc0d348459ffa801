/*
 * Declares what the smooth pursuit screen needs from its view: the circle container and moving dot
 * to measure and animate, plus visibility and text setters for the instructions.
 */
package com.elrobex.braineyecore.elroBexAndroid.presentation.screens.smoothpursuit

import android.view.View

import androidx.appcompat.widget.AppCompatImageView

import com.elrobex.braineyecore.elroBexAndroid.presentation.common.views.ViewMvc

interface SmoothPursuitMvc : ViewMvc{
    fun clearCircleConstraints()
    fun getCircleContainer(): View
    fun getMovingCircle(): AppCompatImageView
    fun setSMPInstructionTextVisibility(isVisible: Boolean)
    fun setInstructionConnectorVisibility(isVisible: Boolean)
    fun setSMPInstructionText(text: String)

}
