/*
 * Counts .mp4 videos kept under the app's internal files directory and the session folders holding
 * them, and gathers the non-video files of raw folders into per-test buckets. getVideosInfo joins
 * two walks: getTotalVideos scans the whole tree through populateFilesArrayList, while
 * getSessionsNumber descends exactly three directory levels (subject, test, session) and runs that
 * same scan on each session folder. The video scan skips any folder whose name contains "raw";
 * populateRawFilesArrayList walks those folders instead and fills a map the caller owns, keyed by
 * each raw folder's parent name.
 */
package com.elrobex.braineyecore.elroBexAndroid.data

import android.content.Context
import android.content.pm.PackageManager
import com.elrobex.braineyecore.elroBexAndroid.presentation.common.utils.ElrobexPreferences
import com.elrobex.braineyecore.shared.models.videos.VideosInfo
import java.io.File
import java.util.Locale

class VideosInfoExtractor {
    /**
     * Reads the app's label from the package manager and lowercases it with the device's default
     * locale.
     */
    fun getAppName(context: Context): String {
        val applicationInfo = context.applicationContext.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        return (context.applicationContext.packageManager.getApplicationLabel(applicationInfo) as String).lowercase(Locale.getDefault())
    }

    /**
     * Gives the absolute path of context.filesDir, or null when that directory does not exist on
     * disk; every walk in this class treats null as nothing to scan.
     */
    fun getAppFolder(context: Context): String? {
        val mediaStorageDir: File = context.filesDir
        return if (!mediaStorageDir.exists()) {
            null
        } else mediaStorageDir.absolutePath
    }

    /**
     * A session counts when it sits exactly three directory levels below the app folder and holds
     * at least one .mp4 at any depth outside raw-named folders; files at the upper levels are
     * ignored. Example: app/s1/t1/sA/clip.mp4 and app/s1/t1/sB/raw/clip.mp4 give 1, because sB's
     * only video is inside a raw folder.
     */
    private fun getSessionsNumber(context: Context): Int {
        val companyRoot = getAppFolder(context)
        return companyRoot?.let {
            var sessionsCounter = 0

            val companyRootFolder = File(companyRoot)
            // listFiles returns null when the path cannot be listed as a directory, and the
            // ?.forEach calls then simply do nothing.
            val listOfSubjectsFolders = companyRootFolder.listFiles()

            listOfSubjectsFolders?.forEach { currentSubjectFolder ->
                if (currentSubjectFolder.isDirectory) {
                    val listOfTestsFolders = currentSubjectFolder.listFiles()

                    listOfTestsFolders?.forEach { currentTestFolder ->
                        if (currentTestFolder.isDirectory) {
                            val listOfSessionFolders = currentTestFolder.listFiles()

                            listOfSessionFolders?.forEach { currentSessionFolder ->
                                if (currentSessionFolder.isDirectory) {
                                    val listOfCurrentSessionFiles = arrayListOf<File>()

                                    populateFilesArrayList(mp4Files = listOfCurrentSessionFiles, dir = currentSessionFolder.absolutePath)

                                    if (listOfCurrentSessionFiles.isNotEmpty()) {
                                        sessionsCounter++
                                    }
                                }
                            }
                        }
                    }
                }
            }
            sessionsCounter
        } ?: 0
    }

    /**
     * Counts every .mp4 at any depth below the app folder, including files directly in it, except
     * those inside folders whose names contain "raw".
     */
    private fun getTotalVideos(context: Context): Int {
        val videoFiles = arrayListOf<File>()

        populateFilesArrayList(videoFiles, dir = getAppFolder(context))

        return videoFiles.size
    }

    fun getVideosInfo(context: Context): VideosInfo {
        val totalVideos = getTotalVideos(context)
        val totalSessions = getSessionsNumber(context)
        return VideosInfo(totalVideos, totalSessions)
    }

    /**
     * Appends to the list it is given and never clears it. The extension check ignores case, so
     * CLIP.MP4 counts, but the "raw" check is case-sensitive and matches anywhere in the name: a
     * folder named "RAW" is still walked, while one named "drawings" is skipped.
     */
    fun populateFilesArrayList(mp4Files: ArrayList<File>, dir: String?) {
        dir?.let {
            val listOfFolders = File(dir).listFiles()

            listOfFolders?.forEach { currentFolderObject ->
                if (currentFolderObject.isDirectory && !currentFolderObject.name.contains("raw")) {
                    populateFilesArrayList(mp4Files, currentFolderObject.absolutePath)
                } else if (currentFolderObject.isFile && currentFolderObject.name.lowercase(Locale.getDefault()).endsWith(".mp4")) {
                    mp4Files.add(currentFolderObject)
                }
            }
        }
    }

    /**
     * Marks a folder as raw when its lowercased name equals dirName, so dirName must be lowercase
     * to match. That folder gets a FilesBucket keyed by its parent folder's name, named from the
     * preference KEY_BUCKET_NAME_<testId> (default ""), and every non-.mp4 file below it at any
     * depth lands in that bucket. Example: test42/raw/a.json and test42/raw/x/b.bin both go to
     * bucket "test42"; files outside raw folders are ignored.
     */
    fun populateRawFilesArrayList(
        context: Context,
        rawFilesBuckets: HashMap<String, FilesBucket>,
        dir: String?,
        isRawDir: Boolean,
        dirName: String,
        testId: String?
    ) {
        dir?.let {
            val listOfFolders = File(dir).listFiles()

            // newIsRawDir and newTestId are reset for each subfolder, so only a raw folder and
            // what lies beneath it are walked as raw.
            var newIsRawDir = isRawDir
            var newTestId = testId

            listOfFolders?.forEach { currentFolderObject ->
                if (currentFolderObject.isDirectory) {
                    newIsRawDir = isRawDir
                    newTestId = testId
                    if (!newIsRawDir) {
                        newIsRawDir = currentFolderObject.name.lowercase(Locale.US) == dirName
                        if (newIsRawDir) {
                            newTestId = currentFolderObject.parentFile?.name

                            // Storing a new bucket replaces any earlier bucket under the same key
                            // in the map, along with the files it had collected.
                            rawFilesBuckets[newTestId ?: ""] = FilesBucket(
                                ElrobexPreferences.getInstance(context).getString("KEY_BUCKET_NAME_${newTestId}", "")
                            )
                        }
                    }

                    populateRawFilesArrayList(context, rawFilesBuckets, currentFolderObject.absolutePath, newIsRawDir, dirName, newTestId)
                } else if (currentFolderObject.isFile && !currentFolderObject.name.lowercase(Locale.US).endsWith(".mp4") && isRawDir) {
                    // Uses the incoming testId, meaning the enclosing raw folder's parent name. A
                    // file for whose testId no bucket is in the map is dropped without notice.
                    rawFilesBuckets[testId]?.files?.add(currentFolderObject)
                }
            }
        }
    }
}
