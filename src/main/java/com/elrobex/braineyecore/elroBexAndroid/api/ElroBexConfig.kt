package com.elrobex.braineyecore.elroBexAndroid.api

import android.content.Context

import com.elrobex.braineyecore.elroBexAndroid.presentation.common.utils.ElrobexPreferences
import com.elrobex.braineyecore.shared.models.ElroBexProtocol
import com.elrobex.braineyecore.shared.models.enums.Gender
import com.elrobex.braineyecore.shared.models.enums.SessionCategory

/**
 * Configuration and subject details for a ElroBex session.
 *
 * @param subjectId The identifier of the subject.
 * @param sessionCategory The category of the session.
 * @param yearOfBirth The subject's year of birth (optional).
 * @param gender The subject's gender (optional).
 * @param name The subject's name (optional).
 */
data class ElroBexConfig(
    val subjectId: String,
    val sessionCategory: SessionCategory = SessionCategory.USER_CHOICE,
    var yearOfBirth: Int? = null,
    var gender: Gender? = null,
    var name: String? = null
) {

    /**
     * Demo mode, app version, raw data and score display come from stored preferences, so the
     * result depends on the context's settings at call time; only the subject details come from
     * this config.
     */
    fun toSharedProtocol(context: Context): ElroBexProtocol {
        val sharedConfig = ElroBexProtocol.Builder().apply {
            setShowWarnings(true)
            setDemoMode(ElrobexPreferences.getInstance(context).isDemoMode())
            setAppVersion(ElrobexPreferences.getInstance(context).getAppVersion())
            // The qualified name is required: inside apply, a bare sessionCategory resolves to the
            // Builder's own property, so the builder's own value would be set again.
            setSessionCategory(this@ElroBexConfig.sessionCategory)
            // Missing subject details fall back to 0 and MALE
            setSubjectYearOfBirthAndGender(this@ElroBexConfig.yearOfBirth ?: 0, this@ElroBexConfig.gender ?: Gender.MALE)
            setClinicalRawDataEnable(ElrobexPreferences.getInstance(context).isClinicalRawDataEnable())
            setDisplayScore(ElrobexPreferences.getInstance(context).isDisplayScoreScreen())
        }

        // Each call builds a new protocol, so later changes to this config's var fields affect
        // only later calls.
        return sharedConfig.build()
    }
}
