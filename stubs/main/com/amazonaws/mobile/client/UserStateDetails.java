// Stand-in for the AWS mobile client library (com.amazonaws:aws-android-sdk-mobile-client),
// whose Cognito sign-in service cannot run here: only the members the study app calls.
package com.amazonaws.mobile.client;

/**
 * The user state reported by {@link AWSMobileClient#initialize}.
 */
public class UserStateDetails {
    /**
     * Keeps only the state; the library's class also carries a details map.
     */
    private final UserState userState;

    public UserStateDetails(UserState userState) {
        this.userState = userState;
    }

    public UserState getUserState() {
        return userState;
    }
}
