/*
 * Names each screen or dialog in the flow as one closed type hierarchy, so one value can say which
 * screen is shown and with what context. Screens that need context are data classes carrying one
 * field, compared by that field's value; fixed screens are singleton objects. Every subtype
 * overrides toString to give a readable label, and the data-class labels embed their field's own
 * toString.
 */
package com.elrobex.braineyecore.shared.models.enums

/**
 * Being sealed, every subtype is declared here, so a when over a ScreenIdentifier can be
 * exhaustive without an else branch.
 */
sealed class ScreenIdentifier {
    data class OnBoarding(val sessionReason: SessionReason) : ScreenIdentifier() {
        /**
         * This override replaces the generated "OnBoarding(sessionReason=...)" form while equals
         * and hashCode stay generated; for example, OnBoarding(SessionReason.POST_COLLISION)
         * prints "OnBoarding: Post Collision".
         */
        override fun toString(): String = "OnBoarding: $sessionReason"
    }

    data class PreInstructionScreen(val testType: TestType) : ScreenIdentifier() {
        override fun toString(): String = "Pre Instruction Screen: $testType"
    }

    data class Instruction(val stage: InstructionStage) : ScreenIdentifier() {
        override fun toString(): String = "Instruction: $stage"
    }

    object Calibration : ScreenIdentifier() {
        override fun toString(): String = "Calibration"
    }

    object SessionSuccess : ScreenIdentifier() {
        override fun toString(): String = "Session Success"
    }

    data class TestErrorScreen(val error: TestErrorType) : ScreenIdentifier() {
        override fun toString(): String = "Test Error: $error"
    }

    data class NetworkErrorScreen(val error: NetworkErrorType) : ScreenIdentifier() {
        override fun toString(): String = "Network Error: $error"
    }

    data class Result(val resultSession: ResultSession) : ScreenIdentifier() {
        override fun toString(): String = "Result: $resultSession"
    }

    data class Loading(val loadingType: LoadingType) : ScreenIdentifier() {
        override fun toString(): String = "Loading: $loadingType"
    }

    /**
     * Takes a free-form label for screens with no dedicated subtype; the string is appended to the
     * label unchanged.
     */
    data class Other(val screenType: String) : ScreenIdentifier() {
        override fun toString(): String = "Other: $screenType"
    }

    data class ResultMoreInfoScreen(val scoreType: ResultMoreInfo) : ScreenIdentifier() {
        override fun toString(): String = "Result more info of type $scoreType"
    }

    object SessionType : ScreenIdentifier() {
        override fun toString(): String = "Session Type"
    }

    object SmpTest : ScreenIdentifier() {
        override fun toString(): String = "Smp Test"
    }

    object CameraPermissionDialog : ScreenIdentifier() {
        override fun toString(): String = "Camera Permission Dialog"
    }

    object ExitDialog : ScreenIdentifier() {
        override fun toString(): String = "Exit Dialog"
    }

    object SuccessMessage : ScreenIdentifier() {
        /**
         * Unlike the other labels, this text does not repeat the type name.
         */
        override fun toString(): String = "SMP succeeded on PostCollision"
    }
}
