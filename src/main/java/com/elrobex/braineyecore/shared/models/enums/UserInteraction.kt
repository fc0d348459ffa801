package com.elrobex.braineyecore.shared.models.enums

enum class UserInteraction{
    /**
     * The user exits the calibration screen
     */
    ExitingCalibrationScreen,
    /**
     * The user exits the SMP screen
     */
    ExitingSMPScreen,
    /**
     * From the pre-test lead-in screen the user clicks next
     */
    NextTestClicked,
    /**
     * From the Score screen the user repeats the same test again.
     */
    RepeatTest,
    /**
     * From the score screen in bio eye user clicks finish
     */
    DoneButtonIsClicked,
    /**
     * From the score screen in bio eye the user clicks end session.
     */
    EndSessionClicked,

    /**
     * The result screen is presented
     */
    ScoreScreenIsPresented,

    /**
     * User clicks to complete bio session on the BioEyes score screen
     */
    CompleteSessionIsClickedOnMelsaTorScore,
    /**
     * From the score screen in bio eye the user clicks repeat session.
     */
    RepeatSessionIsClickedOnMelsaTorScore,

    /**
     * Cancelling calibration, distinct from a back press or the feedback alert cancel.
     */
    CancelCalibration,

    /**
     * A back button was clicked from the calibration screen (NOT THE FEEDBACK ALERT)
     */
    PressBackOnCalibration,

    /**
     * From the score screen in bio eye the user click on feedback alert cancel repeat
     */
    CancelCalibrationAndRepeatTest,

    /**
     * The test is ended by force rather than by the user finishing it.
     */
    ForceEndTest,

    /**
     * The start now button on the pre-test screen was clicked
     */
    StartNowOnPreTest,

    /**
     * The app moves to the background
     */
    AppMovesToBackground,


    /**
     * User test the light condition
     */
    TestLightCondition,


    /**
     * device is not supported
     */
    CancelDeviceNotSupported,

    /**
     * user arrive to test pupil screen
     */
    TestScreenLoaded,

    /**
     * The help button on the calibration screen was clicked.
     */
    HelpButtonIsClickedOnCalibration,

    /**
     * From calibration help the user chose the video instructions.
     */
    SeeVideoInstructionsClickedOnCalibrationHelp,
    /**
     * From calibration help the user chose the written instructions.
     */
    SeeInstructionsClickedOnCalibrationHelp,
}
