// Stand-in for the AWS mobile client library (com.amazonaws:aws-android-sdk-mobile-client),
// whose Cognito sign-in service cannot run here: only the members the study app calls.
package com.amazonaws.mobile.client;

/**
 * Receives the outcome of an asynchronous client call: exactly one of the two methods runs.
 */
public interface Callback<R> {
    void onResult(R result);

    void onError(Exception e);
}
