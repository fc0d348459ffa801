/*
 * Groups files under one bucket name, with an optional manifest and a thread-safe upload counter.
 */
package com.elrobex.braineyecore.elroBexAndroid.data

import java.io.File
import java.util.concurrent.atomic.AtomicInteger

data class FilesBucket(
    val bucket: String,
    val files: ArrayList<File> = arrayListOf(),
    var manifestFile: File? = null,
    var numFilesUploaded: AtomicInteger = AtomicInteger(0)
)
