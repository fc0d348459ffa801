// Stand-in for the AWS Cognito SDK (com.amazonaws:aws-android-sdk-cognitoidentityprovider), whose service
// cannot run here: only what the study app names.
package com.amazonaws.services.cognitoidentityprovider.model;

/**
 * The service refused the request: wrong user name or password.
 */
public class NotAuthorizedException extends RuntimeException {
    /**
     * Extends RuntimeException directly; the SDK's extends AmazonServiceException, so a catch of
     * that type misses this one.
     */
    public NotAuthorizedException(String message) {
        super(message);
    }
}
