// Stand-in for the AWS Cognito SDK (com.amazonaws:aws-android-sdk-cognitoidentityprovider), whose
// service cannot run here: only what the study app names.
package com.amazonaws.services.cognitoidentityprovider.model;

/**
 * The user exists but has not confirmed the account yet.
 */
public class UserNotConfirmedException extends RuntimeException {
    /**
     * Extends RuntimeException directly; the SDK's extends AmazonServiceException, so a catch of
     * that type misses this one.
     */
    public UserNotConfirmedException(String message) {
        super(message);
    }
}
