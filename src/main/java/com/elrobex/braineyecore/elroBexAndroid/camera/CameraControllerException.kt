package com.elrobex.braineyecore.elroBexAndroid.camera

/**
 * Thrown when the camera can't be used, e.g. no camera faces the requested way. A checked
 * exception for the Java callers, who catch it and report the camera as unavailable.
 */
class CameraControllerException : Exception()
