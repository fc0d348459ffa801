/*
 * Builds named flags on top of PreferenceConfig: instruction-seen flags keyed by the caller's key,
 * and training-data-collected flags keyed per subject. Every getter returns false for a key that
 * was never stored.
 */
package com.elrobex.braineyecore.shared.data

import android.app.Activity

open class PreferenceManager(context: Activity) {


    private var preferenceConfig: PreferenceConfig = PreferenceConfig(context)

    fun userSawInstruction(key: String): Boolean {
        return preferenceConfig.getData(
            key,
            false
        )
    }

    fun setUserSawInstructions(key: String, flag: Boolean) {
        preferenceConfig.storeData(
            key,
            flag
        )
    }

    /**
     * The subject ID is appended to the constant, so subject "42" uses the key
     * "SMPTrainingDataCollectedForSubject_42".
     */
    fun getSMPTrainingDataCollectedForSubject(subjectId: String): Boolean{
        return preferenceConfig.getData(
            SMP_TRAINING_DATA_COLLECTED_FOR_SUBJECT + "_" + subjectId, false
        )
    }

    fun setSMPTrainingDataCollectedForSubject(subjectId: String, flag: Boolean) {
        preferenceConfig.storeData(
            SMP_TRAINING_DATA_COLLECTED_FOR_SUBJECT + "_" + subjectId, flag
        )
    }

    /**
     * Only the PLR getter and setter are open, so a subclass can override these two and no others.
     */
    open fun getPLRTrainingDataCollectedForSubject(subjectId: String): Boolean{
        return preferenceConfig.getData(
            PLR_TRAINING_DATA_COLLECTED_FOR_SUBJECT + "_" + subjectId, false
        )
    }

    open fun setPLRTrainingDataCollectedForSubject(subjectId: String, flag: Boolean) {
        preferenceConfig.storeData(
            PLR_TRAINING_DATA_COLLECTED_FOR_SUBJECT + "_" + subjectId, flag
        )
    }


    companion object {
        const val PLR_TRAINING_DATA_COLLECTED_FOR_SUBJECT = "PLRTrainingDataCollectedForSubject"
        const val SMP_TRAINING_DATA_COLLECTED_FOR_SUBJECT = "SMPTrainingDataCollectedForSubject"
    }

}
