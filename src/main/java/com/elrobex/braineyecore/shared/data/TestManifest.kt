/*
 * Serializes a test manifest to one XML string with no declaration or whitespace. The manifest
 * writes a manifest root, asks its Info for a fixed-order info block, then, when at least one file
 * exists, wraps the per-file elements in a files element. The private list extension joins those
 * per-file elements. Field values are inserted between tags exactly as stored.
 */
package com.elrobex.braineyecore.shared.data

data class TestManifest(
    val info: Info,
    val files: ArrayList<File> = ArrayList<File>()
) {
    fun toXmlString(): String {
        val output = StringBuilder()

        output.append("<manifest>")
        output.append(info.toXmlString())

        // With an empty list the files element is left out entirely rather than written empty, so
        // the output holds only manifest and info.
        if (files.isNotEmpty()) {
            output.append("<files>")
            output.append(files.toXmlString())
            output.append("</files>")
        }

        output.append("</manifest>")
        return output.toString()
    }

    data class Info(
        val subjectId: String,
        val testId: String,
        val cellPhoneManufacturer: String,
        val cellPhoneModel: String,
        val subjectYearOfBirth: Int,
        val subjectGender: String,
        val rawDataCollectionType: String,
        val subjectRegion: String
    ) {
        fun toXmlString(): String {
            val subjectId = "<subject_id>${this.subjectId}</subject_id>"
            val testId = "<test_id>${this.testId}</test_id>"
            val cellPhoneManufacturer =
                "<cell_phone_manufacturer>${this.cellPhoneManufacturer}</cell_phone_manufacturer>"
            val cellPhoneModel = "<cell_phone_model>${this.cellPhoneModel}</cell_phone_model>"
            val subjectYearOfBirth =
                "<subject_year_of_birth>${this.subjectYearOfBirth}</subject_year_of_birth>"
            val subjectGender = "<subject_gender>${this.subjectGender}</subject_gender>"
            val rawDataCollectionType =
                "<raw_data_collection_type>${this.rawDataCollectionType}</raw_data_collection_type>"
            val subjectRegion = "<subject_region>${this.subjectRegion}</subject_region>"
            // Child order is fixed as listed here, and the year of birth is written as a plain
            // decimal, so 1985 gives <subject_year_of_birth>1985</subject_year_of_birth>.
            return "<info>${subjectId}${testId}${cellPhoneManufacturer}${cellPhoneModel}${subjectYearOfBirth}${subjectGender}${rawDataCollectionType}${subjectRegion}</info>"
        }
    }

    data class File(
        val name: String,
        val checkSum: String
    ) {
        fun toXmlString(): String {
            val file = StringBuilder()

            file.append("<file>")
            // Every occurrence of .bmp in the name is replaced, not just a suffix, so scan.bmp
            // becomes scan.png.
            file.append("<name>").append(name.replace(".bmp", ".png"))
                .append("</name>")
            // An empty checksum drops the check_sum element, leaving only the name inside file.
            if (checkSum.isNotEmpty()) {
                file.append("<check_sum>").append(checkSum)
                    .append("</check_sum>")
            }
            file.append("</file>")

            return file.toString()
        }
    }
}

private fun ArrayList<TestManifest.File>.toXmlString(): String {
    val output = StringBuilder()
    forEach {
        output.append(it.toXmlString())
    }
    return output.toString()
}
