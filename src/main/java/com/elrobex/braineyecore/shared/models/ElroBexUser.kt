/*
 * Immutable user profile record of eight strings, including year of birth and join date, each of
 * which may be null.
 */
package com.elrobex.braineyecore.shared.models

data class ElroBexUser(val name: String?,
                        val melsaTorUserID: String?,
                        val sub: String?,
                        val subjectID: String?,
                        val yearOfBirth: String?,
                        val joinedOn: String?,
                        val email: String?,
                        val biologicalSex: String?
)
