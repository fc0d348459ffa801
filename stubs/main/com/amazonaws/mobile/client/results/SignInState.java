// Stand-in for the AWS mobile client library (com.amazonaws:aws-android-sdk-mobile-client),
// whose Cognito sign-in service cannot run here: only the members the study app calls.
package com.amazonaws.mobile.client.results;

/**
 * Where a sign-in stands; the stand-in pool asks for no further challenge, so a sign-in that
 * succeeds is DONE.
 */
public enum SignInState {
    /**
     * The library's enum also has challenge states, such as NEW_PASSWORD_REQUIRED and SMS_MFA.
     */
    DONE
}
