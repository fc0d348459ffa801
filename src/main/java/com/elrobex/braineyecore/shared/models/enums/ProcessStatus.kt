/*
 * Frame-processing outcome codes, each holding a status number that equals its declaration
 * position.
 */
package com.elrobex.braineyecore.shared.models.enums

enum class ProcessStatus(val status: Int) {
    OK(0),
    NOT_PROCESSED(1),
    NO_FACE_FOUND(2),
    MULTIPLE_FACES_FOUND(3);

    companion object {
        fun getStatusByIndex(index: Int): String ?{
            // The bounds check throws first, so getOrNull never returns null here;
            // getStatusByIndex(2) gives "NO_FACE_FOUND" and 4 throws.
            if (index < 0 || index >= ProcessStatus.values().size)
                throw IndexOutOfBoundsException("Illegal index: $index")
            return ProcessStatus.values().getOrNull(index)?.name
        }
    }

}
