// Stand-in for the AWS mobile client library (com.amazonaws:aws-android-sdk-mobile-client),
// whose Cognito sign-in service cannot run here: only the members the study app calls.
package com.amazonaws.mobile.client.results;

/**
 * One encoded token (a JWT) of the signed-in user.
 */
public class Token {
    /**
     * Only the string is kept; the library's Token also reads the expiry and claims from it.
     */
    private final String tokenString;

    public Token(String tokenString) {
        this.tokenString = tokenString;
    }

    public String getTokenString() {
        return tokenString;
    }
}
