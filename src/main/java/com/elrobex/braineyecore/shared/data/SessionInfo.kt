/*
 * Builds one session's metadata as a set of keyed maps and turns it into JSON. Callers fill the
 * sections through addKeyValue, set the id and time with createNewSessionId, and record tests with
 * addActiveTestToTestsList and addFinalTestPresented. toJSONString then nests every section map
 * into the session map under its section key and passes the result to JSONUtils. All of this state
 * stays in the instance until clearSession replaces it.
 */
package com.elrobex.braineyecore.shared.data

import com.elrobex.braineyecore.shared.common.JSONUtils

class SessionInfo {

    /**
     * Top-level session map. It becomes the JSON root, or the value under KEY_SESSION_META_DATA,
     * and toJSONString adds the other sections into it as nested values.
     */
    private var mSessionInfo = HashMap<String, Any>(16)
    private var mAppInfo = HashMap<String, Any>(3)
    private var mDeviceInfo = HashMap<String, Any>(4)
    private var mSoftwareInfo = HashMap<String, Any>(2)
    private var mSubjectInfo = HashMap<String, Any>(3)
    private var mTestList = ArrayList<Map<String, Any>>(5)
    /**
     * Holds one map per distinct test ID: the ID plus a yes/no flag that addFinalTestPresented
     * combines across repeated reports.
     */
    private var mFinalTestsPresented = ArrayList<Map<String, Any>>(2)
    private var mTestsPresented = HashMap<String, Any>(2)
    private var mSubjectAttributes = HashMap<String, Any>(2)

    fun createNewSessionId(timeStamp: String, userName: String) {
        // The raw user name is kept under KEY_BADGE_ID, while the id joins the user name and the
        // converted time with an underscore: user "abc" gives "abc_" followed by the converted
        // value.
        val sessionTimeStamp = convertToSessionTimeStamp(timeStamp)
        val newSessionID = "${userName}_${sessionTimeStamp}"

        mSessionInfo[KEY_TIME] = sessionTimeStamp
        mSessionInfo[KEY_BADGE_ID] = userName
        mSessionInfo[KEY_ID] = newSessionID
    }

    fun markSessionAsCompleted() {
        mSessionInfo[KEY_COMPLETE] = "yes"
    }

    private fun convertToSessionTimeStamp(timeStamp: String): String {
        // '2024-02-08_19-16-40' to '2024-02-08 19:16:40'
        val splitTimeStamp = timeStamp.split("_")
        val time = splitTimeStamp[1].replace("-", ":")

        return "${splitTimeStamp[0]} ${time}"
    }

    fun addActiveTestToTestsList(testInfo: HashMap<String, Any>) {
        mTestList.add(testInfo)
    }

    fun addFinalTestPresented(testType: String, testID: String, isTestNormal: Boolean) {
        var isDataAdded = false

        for (testMap in mFinalTestsPresented) {
            // containsValue checks every value of the entry, and the loop stops at the first
            // match.
            if (testMap.containsValue(testID)) {
                isDataAdded = true

                val isTestNormalAsString = testMap[KEY_IS_TEST_NORMAL] as String
                (testMap as HashMap<String, Any>)[KEY_IS_TEST_NORMAL] = if (isTestNormalAsString == "yes" && isTestNormal) "yes" else "no"
                break
            }
        }

        // Only the first report of a test ID adds an entry and writes mTestsPresented; later
        // reports change only the flag. If two IDs share a lowercased type, mTestsPresented keeps
        // the later ID.
        if (!isDataAdded) {
            val newTestMap = HashMap<String, Any>()
            newTestMap[KEY_S3_TEST_ID] = testID
            newTestMap[KEY_IS_TEST_NORMAL] = if (isTestNormal) "yes" else "no"

            mFinalTestsPresented.add(newTestMap)

            mTestsPresented[testType.lowercase()] = testID
        }
    }

    /**
     * A repeated key in the same section overwrites its value. SESSION_SECTION keys share the map
     * that toJSONString writes section keys into, so a key such as "device" set here is replaced
     * when serialized.
     */
    fun addKeyValue(sectionID: SessionInfoSectionID, key: String, value: Any) {
        when (sectionID) {
            SessionInfoSectionID.SESSION_SECTION -> mSessionInfo[key] = value
            SessionInfoSectionID.APP_SECTION -> mAppInfo[key] = value
            SessionInfoSectionID.DEVICE_SECTION -> mDeviceInfo[key] = value
            SessionInfoSectionID.SOFTWARE_SECTION -> mSoftwareInfo[key] = value
            SessionInfoSectionID.SUBJECT_SECTION -> mSubjectInfo[key] = value
            SessionInfoSectionID.SUBJECT_ATTRIBUTES_SECTION -> mSubjectAttributes[key] = value
        }
    }

    /**
     * mFinalTestsPresented is reset here too, so final-test results do not carry over into the
     * next session.
     */
    fun clearSession() {
        // New instances replace the old ones instead of being emptied, so a map nested by an
        // earlier toJSONString keeps its contents wherever it is still referenced.
        mSessionInfo = HashMap(16)
        mTestsPresented = HashMap(2)
        mFinalTestsPresented = ArrayList(2)
        mAppInfo = HashMap(3)
        mDeviceInfo = HashMap(4)
        mSoftwareInfo = HashMap(2)
        mSubjectInfo = HashMap(3)
        mTestList = ArrayList(5)
        mSubjectAttributes = HashMap(2)
    }

    fun toJSONString(includeAllTests: Boolean,
                     isWrapWithMetaData: Boolean = true): String {
        // Runs on every call and writes into mSessionInfo itself, so serializing changes the
        // session map. The section maps go in by reference, so later addKeyValue calls appear in
        // the next JSON without being added again.
        mSessionInfo[SOFTWARE_SECTION_KEY] = mSoftwareInfo
        mSessionInfo[DEVICE_SECTION_KEY] = mDeviceInfo
        mSessionInfo[APP_SECTION_KEY] = mAppInfo
        mSessionInfo[SUBJECT_SECTION_KEY] = mSubjectInfo
        mSessionInfo[KEY_FINAL_TEST_PRESENTED] = mFinalTestsPresented
        mSessionInfo[KEY_TESTS_PRESENTED] = mTestsPresented
        mSessionInfo[SUBJECT_ATTRIBUTES_KEY] = mSubjectAttributes

        // true sends the whole test list. false sends only the most recently added test as a
        // one-element list, so tests A, B, C give [C]. With false and no tests, this call sets no
        // tests entry.
        if (includeAllTests) {
            mSessionInfo[TESTS_SECTION_KEY] = mTestList
        }
        else if (mTestList.isNotEmpty()) {
            val latestTestToUpload = mTestList.last()
            val data = ArrayList<Map<String, Any>>()
            data.add(latestTestToUpload)

            mSessionInfo[TESTS_SECTION_KEY] = data
        }

        // Wrapped output has a single top-level key, session_meta_data, whose value is the whole
        // session map; unwrapped output is the session map itself.
        return if (isWrapWithMetaData) {
            val hashMapToConvert: HashMap<String, Any> = HashMap(1)
            hashMapToConvert[KEY_SESSION_META_DATA] = mSessionInfo

            JSONUtils().convertHashMapToJSONString(hashMapToConvert)
        }
        else {
            JSONUtils().convertHashMapToJSONString(mSessionInfo)

        }
    }

    fun getSessionType(): String {
        // Reads the category set through addKeyValue with SESSION_SECTION. A missing or non-String
        // value yields an empty string.
        return when (mSessionInfo[KEY_SESSION_CATEGORY]) {
            is String -> { mSessionInfo[KEY_SESSION_CATEGORY] as String }
            else -> ""
        }
    }

    fun getDeviceInfo(): String {
        return JSONUtils().convertHashMapToJSONString(mDeviceInfo)
    }

    companion object {

        // Session
        const val KEY_ID = "id"
        const val KEY_COMPLETE = "complete"
        const val KEY_TIME = "time"
        const val KEY_OPERATOR = "operator"
        const val KEY_BADGE_ID = "badge_id"
        const val KEY_SESSION_CATEGORY = "session_category"
        const val KEY_FINAL_TEST_PRESENTED = "final_tests_presented"
        const val KEY_TESTS_PRESENTED = "tests_presented"
        const val KEY_TEST_START_AT = "test_start_at"
        const val KEY_TEST_DURATION = "test_duration"
        const val KEY_IS_SESSION_NORMAL = "is_session_normal"
        const val DEVICE_SECTION_KEY = "device"
        const val APP_SECTION_KEY = "app"
        const val SUBJECT_SECTION_KEY = "subject"
        const val TESTS_SECTION_KEY = "tests"
        const val SOFTWARE_SECTION_KEY = "software"
        const val SUBJECT_ATTRIBUTES_KEY = "subject_attributes"
        const val KEY_SESSION_META_DATA = "session_meta_data"

        // Device
        const val KEY_DEVICE_BRAND = "device_brand"
        const val KEY_DEVICE_MANUFACTURER = "device_manufactures"
        const val KEY_DEVICE_MODEL = "device_model"
        const val KEY_OS_VERSION = "os_version"

        // App
        const val KEY_APP_NAME = "app_name"
        const val KEY_APP_VERSION = "app_version"
        const val KEY_CORE_VERSION = "core_version"

        // User
        const val KEY_NAME = "name"
        const val KEY_USER_ID = "user_id"

        // Subject
        const val KEY_SUBJECT_AGE = "subject_age"
        const val KEY_SUBJECT_GENDER = "subject_gender"

        // Software
        const val KEY_MODEL_VERSION = "model_version"

        // Subject Attributes
        private const val KEY_S3_TEST_ID = "s3_test_id"
        /**
         * This key and KEY_S3_TEST_ID name the fields of each mFinalTestsPresented entry and are
         * written only by addFinalTestPresented; the flag strings equal VALUE_YES and VALUE_NO.
         */
        private const val KEY_IS_TEST_NORMAL = "is_test_normal"
        const val KEY_AMBIENT_LIGHT = "ambient_light"
        const val KEY_BAD_FRAMES_PERCENTAGE = "bad_frames_percentage"
        const val KEY_BASELINE = "baseline"
        const val KEY_CALIBRATION_DURATION = "calibration_duration_in_seconds"
        const val KEY_LUX = "lux"
        const val KEY_FLASH_TIME = "flash_time"
        const val KEY_CAMERA_SOURCE = "camera_source"
        const val KEY_CAMERA_DIRECTION = "camera_direction"
        const val KEY_CAMERA_COLOR = "camera_color_type"
        const val KEY_CAMERA_HEIGHT = "camera_size_height"
        const val KEY_CAMERA_WIDTH = "camera_size_width"
        const val KEY_ZOOM = "zoom"
        const val VALUE_BACK_CAMERA = "back"
        const val VALUE_FRONT_CAMERA = "front"
        const val VALUE_COLOR_TYPE_RGB = "RGB"
        const val VALUE_COLOR_SOURCE_PHONE = "phone"
        const val VALUE_SUCCESS = "success"
        const val VALUE_FAILURE = "failure"

        const val KEY_COMPLETION_STATUS = "completion_status"
        const val KEY_COMPLETION_FAILURE_REASON = "completion_failure_reason"
        const val KEY_QUALITY_FEEDBACK = "quality_feedback"
        const val KEY_LIGHT_TRACKING_LOG = "light_tracking_log"
        const val KEY_VIDEO_UPLOADED = "video_uploaded"
        const val KEY_START_RECORDING = "video_recording_start_at"

        const val VALUE_YES = "yes"
        const val VALUE_NO = "no"
    }

    /**
     * Selects which map addKeyValue writes into. SESSION_SECTION targets the top-level map, and
     * each of the others targets a map that toJSONString nests under its section key.
     */
    enum class SessionInfoSectionID {
        SESSION_SECTION,
        APP_SECTION,
        DEVICE_SECTION,
        SOFTWARE_SECTION,
        SUBJECT_SECTION,
        SUBJECT_ATTRIBUTES_SECTION,
    }

}
