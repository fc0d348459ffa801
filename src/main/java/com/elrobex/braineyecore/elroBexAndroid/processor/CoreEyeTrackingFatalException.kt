/*
 * Declares an Exception subclass that carries only a message string.
 */
package com.elrobex.braineyecore.elroBexAndroid.processor

 class CoreEyeTrackingFatalException(message: String) : Exception(message)
