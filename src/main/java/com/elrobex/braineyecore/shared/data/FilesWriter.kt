/*
 * Turns a session's per-test output into files on disk and keeps the paths that tie those files
 * together. createTestFolder normally runs first for each test: it fixes mSessionFolder,
 * mTestFolder and mCurrentBaseFile, which every later write reads, and it resets the list of
 * written files. The write methods then put the landmarks CSV, the protocol CSV and the session
 * info into the test folder, and record the names that getTestFilesData hands back. The raw-data
 * methods list, checksum and describe the clinical and training subfolders. endTestRecording
 * closes the test and, at session end, clears the session folder so the next createTestFolder
 * starts a new one.
 */
package com.elrobex.braineyecore.shared.data

import android.app.Activity
import com.elrobex.braineyecore.shared.common.CommonUtils
import com.elrobex.braineyecore.shared.common.DependenciesContainer
import com.elrobex.braineyecore.shared.constants.Constants
import com.elrobex.braineyecore.shared.models.LogRecord
import com.elrobex.braineyecore.shared.models.ProcessedFrameData
import com.elrobex.braineyecore.shared.models.SessionCredentials
import com.elrobex.braineyecore.shared.models.SingleEyeLandmarks
import com.elrobex.braineyecore.shared.models.enums.LogLevel
import com.elrobex.braineyecore.shared.models.enums.LogRecordType
import com.elrobex.braineyecore.shared.models.enums.TestType
import com.elrobex.braineyecore.shared.models.tests.TestFiles
import java.io.File
import java.security.MessageDigest

/**
 * The session's file store. Everything a session writes lives under the app's files folder:
 *
 * filesDir/Sessions/<subject id>/<session start time>/<test id>/
 *
 * One folder per test holds what the upload step later sends: the frames' landmarks, the
 * protocol CSV and the session info JSON written here, and the output the eye-tracking core and
 * the camera write under the base file name. Raw frames collected for clinical or training use
 * sit in the test folder's "clinical_raw" or "raw" subfolder beside their raw_data_manifest.xml;
 * the test upload skips those folders, which have uploaders of their own.
 *
 * Writing failures are logged to the session log and never thrown.
 */
class FilesWriter(private val mContext: Activity) {

    /**
     * Absolute path of the current test's folder; empty until the first test folder is created.
     */
    var mTestFolder: String = ""

    /**
     * Name without extension shared by the current test's recorded files (the core's output, the
     * video "<base>.mp4" and the landmarks file), made of the test type and the time the test
     * folder was created, e.g. "smp_2024-02-08_19-16-40".
     */
    var mCurrentBaseFile: String = ""

    /**
     * Absolute path of the folder that holds this session's test folders; empty until the first
     * test folder is created, then kept for the rest of the session.
     */
    var mSessionFolder: String = ""

    /**
     * Names of the landmarks and protocol files written for the current test, as the analysis
     * request sends them.
     */
    private var mTestFiles = TestFiles()

    /**
     * Creates the folder of a new test and makes it current. The first test of a session also
     * creates the session folder, named after the subject and the time it is created.
     */
    fun createTestFolder(sessionCredentials: SessionCredentials, testId: String, testType: TestType) {
        // One timestamp serves both the session folder name (first test only) and the base file
        // name, so the first test's files carry the same time as their session folder.
        val timestamp = CommonUtils().getCurrentTimestampString(FILE_TIMESTAMP_FORMAT)
        // An empty session folder marks the start of a session; later tests of the same session
        // reuse the path set here, even when they start seconds or minutes later.
        if (mSessionFolder.isEmpty()) {
            mSessionFolder = File(
                mContext.filesDir,
                "${Constants.SESSIONS_FOLDER_NAME}/${sessionCredentials.subjectID}/$timestamp"
            ).absolutePath
        }
        // The session folder is never created on its own: mkdirs below makes it as a parent of the
        // first test folder. A test id already used in this session reuses its existing folder.
        val testFolder = File(mSessionFolder, testId)
        if (!testFolder.exists() && !testFolder.mkdirs()) {
            logWritingError("Could not create test folder ${testFolder.absolutePath}")
        }
        // mTestFolder is set even when mkdirs failed, so later writes still aim at it and log
        // their own failures through writeToTestFolder.
        mTestFolder = testFolder.absolutePath
        // A TestType named SMP gives "smp_" followed by the timestamp, and that name prefixes the
        // landmarks file and the other recorded outputs.
        mCurrentBaseFile = "${testType.name.lowercase()}_$timestamp"
        // Resetting here keeps the previous test's file names out of getTestFilesData.
        mTestFiles = TestFiles()
    }

    /**
     * Starts recording the current test into mTestFolder: the folder is made if it is missing
     * (it may have been set directly rather than by createTestFolder) and the test's file list
     * starts empty, so getTestFilesData names only files of this test.
     */
    fun startTestRecording(sessionCredentials: SessionCredentials) {
        val testFolder = File(mTestFolder)
        if (!testFolder.exists() && !testFolder.mkdirs()) {
            logWritingError("Could not create test folder $mTestFolder")
        }
        // The list is reset again here because createTestFolder may not have run for this test.
        mTestFiles = TestFiles()
        // The entry is tagged with mCurrentBaseFile, so it groups with the test's files; nothing
        // is logged when no session logger is registered.
        DependenciesContainer.sessionLoggerFileWriter?.logTestEvent(
            LogRecord(
                LogLevel.INFO,
                LogRecordType.GENERAL_MESSAGE,
                "Test recording started for subject ${sessionCredentials.subjectID}",
                mCurrentBaseFile
            )
        )
    }

    /**
     * Ends the current test's recording. At the end of a session the session folder is let go
     * as well, so the next test opens a new session folder; between tests it is kept.
     */
    fun endTestRecording(endOfSession: Boolean) {
        // mTestFolder and mCurrentBaseFile are not cleared here, so they keep naming the finished
        // test until the next createTestFolder.
        DependenciesContainer.sessionLoggerFileWriter?.logTestEvent(
            LogRecord(LogLevel.INFO, LogRecordType.GENERAL_MESSAGE, "Test recording ended", mCurrentBaseFile)
        )
        if (endOfSession) {
            mSessionFolder = ""
        }
    }

    /**
     * Writes every tracked frame of the test as one CSV row, in frame id order, to
     * "<base>_landmarks.csv" in the test folder. Parts a frame lacks (a frame sent but never
     * processed has no rectangle, calibration or landmarks) are left as empty cells. The last
     * columns hold the frame's duration for each profiling scope, in the order given.
     */
    fun writeLandmarksData(frames: MutableMap<Int, ProcessedFrameData>, profilingScopes: Set<String>) {
        // Every row must have as many cells as the header: 18 frame columns, 8 corner columns, 27
        // points × 2 coordinates × 2 eyes = 108, then one per profiling scope, so 134 plus the
        // number of scopes.
        val fileName = "${mCurrentBaseFile}$LANDMARKS_FILE_SUFFIX"
        val header = ArrayList<String>()
        header.addAll(FRAME_COLUMNS)
        header.addAll(LANDMARKS_COLUMNS)
        // Point columns run lftLm1x, lftLm1y up to lftLm27y, then the same for rgt, the order in
        // which eyeLandmarksCells emits values.
        for (side in listOf("lft", "rgt")) {
            for (i in 1..LANDMARKS_PER_EYE) {
                header.add("${side}Lm${i}x")
                header.add("${side}Lm${i}y")
            }
        }
        // The header and the row loop below walk the same Set, so each timing cell falls under its
        // scope's name.
        header.addAll(profilingScopes)

        val output = StringBuilder()
        output.append(header.joinToString(",")).append("\n")
        // Sorting the keys puts rows in frame id order whatever order the map holds them in, e.g.
        // keys 3, 1, 2 give rows 1, 2, 3.
        for (frameId in frames.keys.sorted()) {
            val frame = frames[frameId] ?: continue
            val row = ArrayList<String>()
            row.add(frame.frameId.toString())
            row.add(frame.timestamp)
            row.add(frame.oldTimestamp)
            row.add(frame.retCode.toString())
            row.add(frame.detectedFromFace.toString())
            row.add(frame.brightness.toString())
            val rect = frame.eyesRect
            // A missing value becomes an empty string rather than "null", so a frame without a
            // rectangle still fills exactly its four cells.
            row.addAll(listOf(rect?.eRect_x, rect?.eRect_y, rect?.eRect_height, rect?.eRect_width).map { it?.toString() ?: "" })
            val calibration = frame.calibrationData
            row.addAll(
                listOf(
                    calibration?.lftIrisRadius, calibration?.lftPupilRadius, calibration?.lftPupilScore,
                    calibration?.rgtIrisRadius, calibration?.rgtPupilRadius, calibration?.rgtPupilScore,
                    calibration?.innerDistance, calibration?.outerDistance
                ).map { it?.toString() ?: "" }
            )
            val landmarks = frame.landmarksData
            row.addAll(
                listOf(
                    landmarks?.lftInnerx, landmarks?.lftInnery, landmarks?.lftOuterx, landmarks?.lftOutery,
                    landmarks?.rgtInnerx, landmarks?.rgtInnery, landmarks?.rgtOuterx, landmarks?.rgtOutery
                ).map { it?.toString() ?: "" }
            )
            // A missing eye yields 54 empty cells, which keeps the profiling columns aligned.
            row.addAll(eyeLandmarksCells(landmarks?.leftEyeLandmarks))
            row.addAll(eyeLandmarksCells(landmarks?.rightEyeLandmarks))
            // A frame with no profiling map, or without a given scope, gets an empty cell for that
            // scope.
            for (scope in profilingScopes) {
                row.add(frame.profilingData?.get(scope)?.toString() ?: "")
            }
            output.append(row.joinToString(",")).append("\n")
        }

        // The name is recorded only after a successful write, so getTestFilesData reports null for
        // a landmarks file that failed; a repeat call overwrites the file.
        if (writeToTestFolder(fileName, output.toString())) {
            mTestFiles.landmarks = fileName
        }
    }

    /**
     * Writes the test's protocol CSV to "<test id>_<test type>_protocol.csv" in the test folder.
     */
    fun writeProtocolSessionCSVFile(csv: String, testId: String, testType: TestType) {
        // The name is built from the test id passed in, not from mCurrentBaseFile, so it does not
        // depend on when the folder was made.
        val fileName = "${testId}_${testType.name.lowercase()}$PROTOCOL_FILE_SUFFIX"
        if (writeToTestFolder(fileName, csv)) {
            mTestFiles.protocol = fileName
        }
    }

    /**
     * Writes the session info, with the latest test as its only test, to
     * "<test id>_<test type>_session_info.json" in the test folder.
     */
    fun writeSessionInfoToTestFolder(sessionInfo: SessionInfo, testId: String, testType: TestType) {
        val fileName = "${testId}_${testType.name.lowercase()}$SESSION_INFO_FILE_SUFFIX"
        // The write result is not recorded, so the session info file never appears in
        // getTestFilesData.
        writeToTestFolder(fileName, sessionInfo.toJSONString(includeAllTests = false))
    }

    /**
     * Files in the current test's clinical raw folder, each with the MD5 of its content; the
     * manifest itself is left out. Empty when the folder does not exist.
     */
    fun getClinicalRawFiles(): Collection<TestManifest.File> = getRawFiles(Constants.CLINICAL_FOLDER_NAME)

    /**
     * As getClinicalRawFiles, for the training raw folder.
     */
    fun getTrainingRawFiles(): Collection<TestManifest.File> = getRawFiles(Constants.TRAINING_FOLDER_NAME)

    /**
     * Writes the manifest's XML into the clinical raw folder and replaces any earlier manifest;
     * getRawFiles leaves that file out, so a later listing still gives only the data files.
     */
    fun saveClinicalRawManifest(manifest: TestManifest) {
        saveRawManifest(Constants.CLINICAL_FOLDER_NAME, manifest)
    }

    /**
     * Same as saveClinicalRawManifest, for the training raw folder.
     */
    fun saveTrainingRawManifest(manifest: TestManifest) {
        saveRawManifest(Constants.TRAINING_FOLDER_NAME, manifest)
    }

    /**
     * Deletes the clinical and training raw folders of the test folder at testFolderPath, with
     * everything in them; the test's other files stay.
     */
    fun deleteRawData(testFolderPath: String) {
        // Works on the path it is given rather than on mTestFolder, so it can clear a test folder
        // other than the current one.
        for (folderName in listOf(Constants.CLINICAL_FOLDER_NAME, Constants.TRAINING_FOLDER_NAME)) {
            val rawFolder = File(testFolderPath, folderName)
            // A missing folder is not an error; a partial delete is logged, and whatever
            // deleteRecursively could not remove stays.
            if (rawFolder.exists() && !rawFolder.deleteRecursively()) {
                logWritingError("Could not delete raw data folder ${rawFolder.absolutePath}")
            }
        }
    }

    /**
     * Names of the landmarks and protocol files written for the current test, null for a file
     * not written.
     */
    fun getTestFilesData(): TestFiles = mTestFiles.copy()

    private fun getRawFiles(folderName: String): Collection<TestManifest.File> {
        // listFiles returns null when the folder is missing or is not a directory, and that case
        // gives an empty list.
        val files = File(mTestFolder, folderName).listFiles() ?: return emptyList()
        // Subfolders are skipped, and sorting by name gives the same order on every call, whatever
        // order the file system lists them in.
        return files
            .filter { it.isFile && it.name != Constants.MANIFEST_FILE_NAME }
            .sortedBy { it.name }
            .map { TestManifest.File(it.name, md5(it)) }
    }

    private fun saveRawManifest(folderName: String, manifest: TestManifest) {
        val rawFolder = File(mTestFolder, folderName)
        try {
            // The mkdirs result is not checked: if the folder cannot be made, writeText throws and
            // the catch logs it.
            rawFolder.mkdirs()
            File(rawFolder, Constants.MANIFEST_FILE_NAME).writeText(manifest.toXmlString())
        } catch (e: Exception) {
            logWritingError("Could not write ${Constants.MANIFEST_FILE_NAME} in ${rawFolder.absolutePath}: $e")
        }
    }

    /**
     * @return true when the file was written.
     */
    private fun writeToTestFolder(fileName: String, content: String): Boolean {
        return try {
            val testFolder = File(mTestFolder)
            // Makes the test folder again if it is missing; writeText then replaces any file of
            // the same name.
            testFolder.mkdirs()
            File(testFolder, fileName).writeText(content)
            true
        } catch (e: Exception) {
            logWritingError("Could not write $fileName in $mTestFolder: $e")
            false
        }
    }

    /**
     * Lists both coordinates of each point, from lm1x and lm1y up to lm27y, which gives 54 strings
     * for an eye that is present.
     */
    private fun eyeLandmarksCells(eye: SingleEyeLandmarks?): List<String> {
        val values = eye?.let {
            listOf(
                it.lm1x, it.lm1y, it.lm2x, it.lm2y, it.lm3x, it.lm3y, it.lm4x, it.lm4y,
                it.lm5x, it.lm5y, it.lm6x, it.lm6y, it.lm7x, it.lm7y, it.lm8x, it.lm8y,
                it.lm9x, it.lm9y, it.lm10x, it.lm10y, it.lm11x, it.lm11y, it.lm12x, it.lm12y,
                it.lm13x, it.lm13y, it.lm14x, it.lm14y, it.lm15x, it.lm15y, it.lm16x, it.lm16y,
                it.lm17x, it.lm17y, it.lm18x, it.lm18y, it.lm19x, it.lm19y, it.lm20x, it.lm20y,
                it.lm21x, it.lm21y, it.lm22x, it.lm22y, it.lm23x, it.lm23y, it.lm24x, it.lm24y,
                it.lm25x, it.lm25y, it.lm26x, it.lm26y, it.lm27x, it.lm27y
            )
        }
        // 2 × 27 = 54 empty cells when the eye is absent.
        return values?.map { it.toString() } ?: List(2 * LANDMARKS_PER_EYE) { "" }
    }

    /**
     * Streams the file in 8 KB chunks, so a large raw frame file is never read into memory at
     * once.
     */
    private fun md5(file: File): String {
        val digest = MessageDigest.getInstance("MD5")
        file.inputStream().use { input ->
            val buffer = ByteArray(8192)
            var read = input.read(buffer)
            // read returns -1 at end of file, which ends the loop.
            while (read > 0) {
                digest.update(buffer, 0, read)
                read = input.read(buffer)
            }
        }
        // Each of the 16 digest bytes becomes two lowercase hex digits, 32 characters in all; a
        // negative byte such as -1 prints as "ff" because the formatter treats a Byte as unsigned.
        return digest.digest().joinToString("") { "%02x".format(it) }
    }

    /**
     * The message is dropped without trace when no session logger is registered; the source field
     * holds "FilesWriter" where other entries hold the base file name.
     */
    private fun logWritingError(message: String) {
        DependenciesContainer.sessionLoggerFileWriter?.logTestEvent(
            LogRecord(LogLevel.ERROR, LogRecordType.FILE_WRITING_ERROR, "FilesWriter", message)
        )
    }

    companion object {
        /**
         * Dashes and an underscore only, so the timestamp can be used in folder and file names.
         */
        private const val FILE_TIMESTAMP_FORMAT = "yyyy-MM-dd_HH-mm-ss"
        private const val LANDMARKS_FILE_SUFFIX = "_landmarks.csv"
        private const val PROTOCOL_FILE_SUFFIX = "_protocol.csv"
        private const val SESSION_INFO_FILE_SUFFIX = "_session_info.json"
        /**
         * Sets both the header loop and the empty-eye padding, and matches the 27 points of
         * SingleEyeLandmarks.
         */
        private const val LANDMARKS_PER_EYE = 27
        /**
         * These names cover the first 18 cells of each row, in the order writeLandmarksData adds
         * them.
         */
        private val FRAME_COLUMNS = listOf(
            "frame_id", "timestamp", "old_timestamp", "ret_code", "detected_from_face", "brightness",
            "eyes_rect_x", "eyes_rect_y", "eyes_rect_height", "eyes_rect_width",
            "lftIrisRadius", "lftPupilRadius", "lftPupilScore",
            "rgtIrisRadius", "rgtPupilRadius", "rgtPupilScore",
            "innerDistance", "outerDistance"
        )
        private val LANDMARKS_COLUMNS = listOf(
            "lftInnerx", "lftInnery", "lftOuterx", "lftOutery",
            "rgtInnerx", "rgtInnery", "rgtOuterx", "rgtOutery"
        )
    }
}
