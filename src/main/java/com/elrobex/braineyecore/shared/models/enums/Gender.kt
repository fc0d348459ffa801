/*
 * Two gender values, MALE and FEMALE.
 */
package com.elrobex.braineyecore.shared.models.enums

enum class Gender {
    MALE,
    FEMALE
}
