/*
 * Builds a fixed sample of screen identifiers and prints the label of each one, one per line. It
 * shows the text that ScreenIdentifier's toString overrides produce for its subtypes and for the
 * combinations of their parameters. The annotation names the generated JVM class
 * ScreenIdentifierKt, so Java code calls ScreenIdentifierKt.printAllScenarios(). Without it, the
 * default name for a file called ScreenIdentifierKt.kt would be ScreenIdentifierKtKt. Nothing is
 * returned and no state is kept; each call rebuilds the list and writes to standard output.
 */
@file:JvmName("ScreenIdentifierKt")

package com.elrobex.braineyecore.shared.models.enums

/**
 * Takes no input and has no effect other than printing, so calling it more than once repeats the
 * same output.
 */
fun printAllScenarios() {
    // List order is output order. The list covers both session reasons for onboarding and results,
    // SMP and PLR instruction stages 1 to 4, and several error types per test; EXCESSIVE_BLINKING
    // appears only with SMP.
    val scenarios = listOf(
        ScreenIdentifier.SessionType,
        ScreenIdentifier.NetworkErrorScreen(NetworkErrorType.NO_CONNECTION),
        ScreenIdentifier.NetworkErrorScreen(NetworkErrorType.SERVER_DOWN),
        ScreenIdentifier.Result(ResultSession(SessionReason.BRAIN_HEALTH, ResultState.NORMAL)),
        ScreenIdentifier.Result(ResultSession(SessionReason.BRAIN_HEALTH, ResultState.ATTENTION)),
        ScreenIdentifier.Result(ResultSession(SessionReason.POST_COLLISION, ResultState.NORMAL)),
        ScreenIdentifier.Result(ResultSession(SessionReason.POST_COLLISION, ResultState.ATTENTION)),
        ScreenIdentifier.OnBoarding(SessionReason.BRAIN_HEALTH),
        ScreenIdentifier.OnBoarding(SessionReason.POST_COLLISION),
        ScreenIdentifier.PreInstructionScreen(TestType.SMP),
        ScreenIdentifier.PreInstructionScreen(TestType.PLR),
        ScreenIdentifier.Instruction(InstructionStage(1, TestType.SMP)),
        ScreenIdentifier.Instruction(InstructionStage(2, TestType.SMP)),
        ScreenIdentifier.Instruction(InstructionStage(3, TestType.SMP)),
        ScreenIdentifier.Instruction(InstructionStage(4, TestType.SMP)),
        ScreenIdentifier.Instruction(InstructionStage(1, TestType.PLR)),
        ScreenIdentifier.Instruction(InstructionStage(2, TestType.PLR)),
        ScreenIdentifier.Instruction(InstructionStage(3, TestType.PLR)),
        ScreenIdentifier.Instruction(InstructionStage(4, TestType.PLR)),
        ScreenIdentifier.Calibration,
        ScreenIdentifier.SessionSuccess,
        ScreenIdentifier.TestErrorScreen(
            TestErrorType(
                TestErrorType.ErrorType.LIGHT_ERROR,
                TestType.SMP
            )
        ),
        ScreenIdentifier.TestErrorScreen(
            TestErrorType(
                TestErrorType.ErrorType.RUNTIME_COMPLIANCE,
                TestType.SMP
            )
        ),
        ScreenIdentifier.TestErrorScreen(
            TestErrorType(
                TestErrorType.ErrorType.EXCESSIVE_BLINKING,
                TestType.SMP
            )
        ),
        ScreenIdentifier.TestErrorScreen(TestErrorType(TestErrorType.ErrorType.LOW_FPS, TestType.SMP)),
        ScreenIdentifier.TestErrorScreen(TestErrorType(TestErrorType.ErrorType.NOT_VALID, TestType.SMP)),
        ScreenIdentifier.TestErrorScreen(
            TestErrorType(
                TestErrorType.ErrorType.LIGHT_ERROR,
                TestType.PLR
            )
        ),
        ScreenIdentifier.TestErrorScreen(
            TestErrorType(
                TestErrorType.ErrorType.RUNTIME_COMPLIANCE,
                TestType.PLR
            )
        ),
        ScreenIdentifier.TestErrorScreen(TestErrorType(TestErrorType.ErrorType.LOW_FPS, TestType.PLR)),
        ScreenIdentifier.TestErrorScreen(TestErrorType(TestErrorType.ErrorType.NOT_VALID, TestType.PLR)),
        ScreenIdentifier.Loading(LoadingType.REPORT),
        ScreenIdentifier.Loading(LoadingType.TEST_ANALYZING),
        ScreenIdentifier.Loading(LoadingType.OTHER),
        ScreenIdentifier.SuccessMessage
    )

    // println writes each label on its own line to standard output.
    scenarios.forEach { scenario ->
        println(scenario.toString())
    }
}
