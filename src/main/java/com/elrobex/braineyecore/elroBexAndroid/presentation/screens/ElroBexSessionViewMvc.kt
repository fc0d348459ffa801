/*
 * Declares what the session screen's view can do: switch its containers and progress bar on or
 * off, set the stage text, icons, analyze animation and colors, and report whether the analyze
 * container is showing.
 */
package com.elrobex.braineyecore.elroBexAndroid.presentation.screens

import androidx.annotation.ColorInt

import com.elrobex.braineyecore.elroBexAndroid.presentation.common.views.ViewMvc

interface ElroBexSessionViewMvc : ViewMvc {
    fun setNPCContainerVisibility(isVisible: Boolean)
    fun setNPCStageText(text: String)
    /**
     * A null id clears the icon rather than keeping the previous one.
     */
    fun setCenterImageIcon(resID: Int?)
    fun setCenterIconContainerVisibility(isVisible: Boolean)
    fun setGeneralIcon(resID: Int?)
    fun setAnalyzeContainerVisibility(isVisible: Boolean)
    fun setProgressBarVisibility(isVisible: Boolean)
    fun setAnalyzeAnimation(rawID: Int)
    fun setAnalyzeMessageColor(@ColorInt color: Int)
    fun setAnalyzeBackgroundColor(@ColorInt color: Int)
    fun isAnalyzingContainerVisible(): Boolean
}
