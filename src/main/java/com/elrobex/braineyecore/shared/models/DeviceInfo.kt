/*
 * Immutable data class of seven non-null device, OS and version strings; equality and copy cover
 * all of them.
 */
package com.elrobex.braineyecore.shared.models

data class DeviceInfo(val deviceModel: String,
                      val deviceBrand: String,
                      val manufacturer: String,
                      val os: String,
                      val modelVersion: String,
                      val coreVersion: String,
                      val mOSVersion: String
)
