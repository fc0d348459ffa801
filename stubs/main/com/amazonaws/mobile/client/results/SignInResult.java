// Stand-in for the AWS mobile client library (com.amazonaws:aws-android-sdk-mobile-client),
// whose Cognito sign-in service cannot run here: only the members the study app calls.
package com.amazonaws.mobile.client.results;

/**
 * Outcome of {@code AWSMobileClient.signIn}.
 */
public class SignInResult {
    /**
     * Keeps only the state; the library's result also carries challenge parameters and
     * code-delivery details.
     */
    private final SignInState signInState;

    public SignInResult(SignInState signInState) {
        this.signInState = signInState;
    }

    public SignInState getSignInState() {
        return signInState;
    }
}
