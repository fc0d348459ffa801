/*
 * Enumerates fifteen analytics event names for connectivity and server errors, retries,
 * interruptions, runtime compliance, termination from specific test stages, and opening the trend
 * view from the result screen.
 */
package com.elrobex.braineyecore.shared.models.enums

enum class AnalyticsEvent {
    NoInternetConnection,
    ServerDown,
    ServerError,
    TryAgainSMP,
    TestInterrupted,
    RunTimeCompliance,
    TerminatedFromCalibration,
    TerminatedFromSMPTest,
    TerminatedFromPLRTest,
    TerminatedFromPreTestSMP,
    TerminatedFromPreTestPLR,
    TerminatedFromPLRLightWarning,
    TerminatedFromFailure,
    TerminatedFromSuccess,
    TrendOpenFromResultScreen,
}
