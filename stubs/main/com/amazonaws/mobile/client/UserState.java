// Stand-in for the AWS mobile client library (com.amazonaws:aws-android-sdk-mobile-client),
// whose Cognito sign-in service cannot run here: only the members the study app calls.
package com.amazonaws.mobile.client;

/**
 * Whether a user-pool session is held on this device.
 */
public enum UserState {
    /**
     * The library's enum also has GUEST, UNKNOWN and two signed-out states for invalid tokens.
     */
    SIGNED_IN,
    SIGNED_OUT
}
