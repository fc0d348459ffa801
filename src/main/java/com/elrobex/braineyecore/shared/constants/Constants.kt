/*
 * Shared constant values. They cover folder and file names for raw data, sessions and logs, keys
 * for network event data and for app and device details, a log prefix, version strings and timing
 * values.
 */
package com.elrobex.braineyecore.shared.constants

class Constants
{
    companion object
    {
        const val MANIFEST_FILE_NAME = "raw_data_manifest.xml"
        const val CLINICAL_FOLDER_NAME = "clinical_raw"
        const val TRAINING_FOLDER_NAME = "raw"
        const val SESSIONS_FOLDER_NAME = "Sessions"
        const val LOG_DIRECTORY_NAME = "logs"
        const val S3_ROOT_FOLDER = "private"

        //region Network
        const val MELSATOR_EVENT_ACTION = "MELSATOR_EVENT_ACTION"
        const val MELSATOR_NETWORK_STAUS = "MELSATOR_NETWORK_STAUS"
        const val MELSATOR_EVENT_DATA = "MELSATOR_EVENT_DATA"
        //endregion Network

        //region App Version Params
        const val KEY_APP_NAME = "name"
        const val KEY_APP_VERSION = "version"
        const val KEY_DEVICE_BRAND = "brand"
        const val KEY_DEVICE_MODEL = "model"
        const val KEY_DEVICE_PLATFORM = "platform"
        const val KEY_DEVICE_OS_VERSION = "os_version"
        const val KEY_DEMO_MODE = "demo_mode"

//endregion App Version Params

        const val CUSTOM_MOBILE_LOG_PREFIX = "Mobile Log:"
        const val ANALYSIS_REQUEST_RESPONSE = "mobile_occular_test"

        const val SDK_CORE_VERSION = "6.72"
        // VoiceCommandLogic adds 500 ms to this to get the minimum gap before the same movement
        // prompt repeats.
        const  val MOVE_CONSTANT_IN_MILLIS = 3000L
        const val KEY_PLR_DONT_BLINK_DURATION_IN_SECONDS = 2
        const val SDK_MODEL_VERSION = "16-05-2022_03-35-31"
    }
}
