// Stand-in for the AWS mobile client library (com.amazonaws:aws-android-sdk-mobile-client),
// whose Cognito sign-in service cannot run here: only the members the study app calls.
package com.amazonaws.mobile.client.results;

/**
 * The signed-in user's tokens; the app reads only the id token.
 */
public class Tokens {
    /**
     * Only an id token; the library's Tokens also hold the access and refresh tokens.
     */
    private final Token idToken;

    public Tokens(String idToken) {
        this.idToken = new Token(idToken);
    }

    public Token getIdToken() {
        return idToken;
    }
}
