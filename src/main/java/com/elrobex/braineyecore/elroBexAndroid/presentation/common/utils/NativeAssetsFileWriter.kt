/*
 * Copies the native model and parameter files from the app's assets into a folder under the app's
 * files directory, and deletes that folder on request. loadAssets creates the folder and copies
 * the params YAML and the shape predictor only when they are missing. It rewrites the landmarks
 * file on every call from whichever dat asset isPLR selects. copyAsset does the single-file copies
 * and rethrows IO errors, which loadAssets catches and logs. After deleteNativeDir, the next
 * loadAssets copies every file again.
 */
package com.elrobex.braineyecore.elroBexAndroid.presentation.common.utils

import android.app.Activity
import android.content.res.AssetManager
import android.util.Log
import com.elrobex.braineyecore.shared.models.LogRecord
import com.elrobex.braineyecore.shared.models.enums.LogLevel
import com.elrobex.braineyecore.shared.models.enums.LogRecordType
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

class NativeAssetsFileWriter {

    companion object {
        /**
         * Subfolder of filesDir that holds every copied file; loadAssets and deleteNativeDir both
         * build the same path from it.
         */
        const val NATIVE_FOLDER = "nativeFolder"

        const val FILE_PLR_DAT_FILE = "5-Jun-2024_plr.dat"

        const val FILE_SMP_DAT_FILE = "5-Jun-2024_smp.dat"

        const val FILE_BE_PARAMS_YAML = "beParams.yml"

        /**
         * Destination name under which loadAssets writes whichever dat asset isPLR selects;
         * nothing is read from an asset of this name here.
         */
        const val FILE_27_LANDMARKS_DAT = "27_eye_landmarks_sp.dat"

        const val FILE_SHAPE_PREDICTOR_DAT = "shape_predictor_5_face_landmarks.dat"
    }

    /**
     * Must finish before anything reads the folder. No error leaves this method: a failed dat copy
     * is logged through logger (a null logger drops it), an IOException from copyAsset goes to
     * Log.d and skips the remaining steps, and any other throwable is printed.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    fun loadAssets(activity: Activity, isPLR: Boolean, logger: ((logRecord: LogRecord) -> Unit)?) {
        try {
            val assetManager = activity.assets
            val nativePath = activity.filesDir.absolutePath + File.separator + NATIVE_FOLDER
            try {
                //create nativeFolder if its not exist
                val nativeDir = File(nativePath)
                if (!nativeDir.exists()) {
                    nativeDir.mkdirs()
                }
                val beParamsFile = File("$nativePath/$FILE_BE_PARAMS_YAML")
                // isPLR true picks the PLR dat asset, false the SMP one.
                val datFile = if (isPLR) FILE_PLR_DAT_FILE else FILE_SMP_DAT_FILE
                // Copied only when absent, so an existing file is kept unchanged across calls.
                if (!beParamsFile.exists()) {
                    copyAsset(assetManager, FILE_BE_PARAMS_YAML, beParamsFile)
                }
                // copy dat file always, because they name is constant but content is different
                var inputStream: InputStream
                try {
                    inputStream = assetManager.open(datFile)
                    // Opened with append false, so each run truncates the file; the result always
                    // has the landmarks file name whichever asset was read.
                    val out = FileOutputStream("$nativePath/$FILE_27_LANDMARKS_DAT", false) // if true write at the end 'append' else override the old one
                    val buffer = ByteArray(4 * 1024)
                    var read: Int
                    // read returns -1 at end of stream, and the loop also stops on 0; write copies
                    // only the first read bytes of the 4 KB buffer.
                    while (inputStream.read(buffer).also { read = it } > 0) {
                        out.write(buffer, 0, read)
                    }
                    logger?.invoke(
                        LogRecord(
                            LogLevel.INFO,
                            LogRecordType.FILE_COPYING,
                            "$datFile copied successfully"
                        )
                    )
                    out.close()
                    inputStream.close()
                } catch (e: IOException) {
                    // A failed dat copy is logged and not rethrown, so the shape predictor step
                    // below still runs.
                    logger?.invoke(
                        LogRecord(
                            LogLevel.ERROR,
                            LogRecordType.FILE_WRITING_ERROR,
                            "$datFile could not be copied"
                        )
                    )
                }
                val shapePredictor5FaceLandmarksPath = "$nativePath/$FILE_SHAPE_PREDICTOR_DAT"
                // An IOException from this copy, or from the YAML copy above, goes to the outer
                // catch.
                if (!File(shapePredictor5FaceLandmarksPath).exists()) {
                    copyAsset(assetManager, FILE_SHAPE_PREDICTOR_DAT, File(shapePredictor5FaceLandmarksPath))
                }
            } catch (e: IOException) {
                Log.d("ElroBexSessionActivity", e.message ?: "Error loading assets")
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /** Copies [asset] to [target]; a copy cut short by an IO error is removed, so the next call copies it again. */
    private fun copyAsset(assetManager: AssetManager, asset: String, target: File) {
        try {
            val inputStream = assetManager.open(asset)
            // FileOutputStream(target) truncates any existing file at that path.
            val out = FileOutputStream(target)
            val buffer = ByteArray(4 * 1024)
            var read: Int
            while (inputStream.read(buffer).also { read = it } > 0) {
                out.write(buffer, 0, read)
            }
            out.close()
            inputStream.close()
        } catch (e: IOException) {
            target.delete()
            throw e
        }
    }

    /**
     * Removes the folder and every copied file; exceptions are printed, not thrown.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    fun deleteNativeDir(activity: Activity) {
        try {
            val nativePath = activity.filesDir.absolutePath + File.separator + NATIVE_FOLDER
            val nativeDir = File(nativePath)
            if (nativeDir.exists()) {
                nativeDir.deleteRecursively()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
