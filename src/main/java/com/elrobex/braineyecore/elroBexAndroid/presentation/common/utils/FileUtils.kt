/*
 * Reads an asset as text, prunes stored session folders and copies a stream to a file. The public
 * cleanUp walks files/Sessions down to each session folder and hands it to the private overload.
 * That overload deletes evaluation folders that lack both an mp4 video and a raw data manifest,
 * spares the session id held in MemoryCache and removes session folders left empty.
 */
package com.elrobex.braineyecore.elroBexAndroid.presentation.common.utils

import android.content.Context
import com.elrobex.braineyecore.elroBexAndroid.camera.Log
import com.elrobex.braineyecore.elroBexAndroid.data.cache.MemoryCache
import com.elrobex.braineyecore.shared.constants.Constants
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

object FileUtils {

    /**
     * Joins the lines without separators, so line breaks vanish; JSON survives this because its
     * strings cannot contain raw newlines.
     */
    fun readJsonFromAsset(context: Context, fileName: String): String {
        val builder = StringBuilder()
        val bufferedReader = context.assets.open(fileName).bufferedReader()
        var line = bufferedReader.readLine()
        while (line != null) {
            builder.append(line)
            line = bufferedReader.readLine()
        }
        bufferedReader.close()
        return builder.toString()
    }

    /**
     * Scans files/Sessions/<dir>/<session> and prunes each session; it returns quietly when either
     * base directory is absent.
     */
    fun cleanUp(context: Context, memoryCache: MemoryCache? = null) {
        val internalAabStorageBaseDir = context.filesDir
        if (!internalAabStorageBaseDir.exists()) return

        val filesLoc =
            File(internalAabStorageBaseDir, Constants.SESSIONS_FOLDER_NAME)
        if (!filesLoc.exists()) return

        // Session folders sit two directory levels below files/Sessions
        filesLoc.listFiles()?.forEach { dir ->
            if (dir.isDirectory) {
                dir.listFiles()?.forEach { subDir ->
                    if (subDir.isDirectory) {
                        cleanUp(subDir, memoryCache)
                    }
                }
            }
        }
    }

    /**
     * Skips the folder named by the "current_session_id" cache entry; when there is no cache or
     * the entry is not a String, no folder is skipped.
     */
    private fun cleanUp(sessionFolder: File?, memoryCache: MemoryCache? = null) {
        if (sessionFolder == null) return
        val currentSessionId = memoryCache?.get("current_session_id") as? String
        if (sessionFolder.name == currentSessionId) {
            Log.d("FileUtils", "cleanup, Skipping current session folder")
            return
        }

        sessionFolder.listFiles()?.forEach { evaluationDir ->
            if (evaluationDir.isDirectory) {
                var isVideoPresent = false
                var isRawDataPresent = false
                // An evaluation folder is kept if it holds an .mp4 file, or a directory whose name
                // contains "raw" and which holds raw_data_manifest.xml. return@forEach only ends
                // the current lambda call, like continue, so the scan still visits every entry.
                evaluationDir.listFiles()?.forEach { file ->
                    if (file.extension == "mp4") {
                        isVideoPresent = true
                        return@forEach
                    }
                    if (file.isDirectory && file.name.contains("raw")) {
                        val hasFiles = file.listFiles()?.isNotEmpty() == true
                        if (hasFiles) {
                            file.listFiles().forEach { manifest ->
                                if (manifest.name == "raw_data_manifest.xml") {
                                    isRawDataPresent = true
                                    return@forEach
                                }
                            }
                            if (isRawDataPresent) {
                                return@forEach
                            }
                        }
                    }
                }
                // Example: a folder holding only raw_frames/a.bin is deleted, while one holding
                // clip.mp4 is kept.
                if (!isVideoPresent && !isRawDataPresent) {
                    evaluationDir.deleteRecursively()
                }
            }
        }

        // Delete empty session folder
        sessionFolder.listFiles()?.let {
            if (it.isEmpty()) {
                sessionFolder.deleteRecursively()
            }
        }
    }

    /**
     * Copies the stream into file in 4096-byte chunks, overwriting any existing content, and
     * closes both streams, including the caller's input. IOExceptions are printed and not
     * rethrown, so the method returns normally even when the copy failed.
     */
    fun saveToDisk(inputStream: InputStream, file: File) {
        var outputStream: OutputStream? = null
        try {
            val fileReader = ByteArray(4096)
            outputStream = FileOutputStream(file)
            while (true) {
                val read = inputStream.read(fileReader)
                if (read == -1) {
                    break
                }
                outputStream.write(fileReader, 0, read)
            }
            outputStream.flush()
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            try {
                inputStream.close()
                outputStream?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

}
