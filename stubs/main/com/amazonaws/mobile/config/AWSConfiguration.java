// Stand-in for the AWS mobile client library (com.amazonaws:aws-android-sdk-core), whose Cognito
// sign-in service cannot run here: only the members the study app calls.
package com.amazonaws.mobile.config;

import org.json.JSONObject;

/**
 * The client's configuration: the "awsconfiguration" JSON (CredentialsProvider, CognitoUserPool,
 * S3TransferUtility sections) given by the caller.
 */
public class AWSConfiguration {
    private final JSONObject mJsonObject;

    public AWSConfiguration(JSONObject jsonObject) {
        mJsonObject = jsonObject;
    }

    /**
     * Returns the named section of the "Default" configuration, e.g. "CognitoUserPool", or null
     * when the JSON has no such section.
     */
    public JSONObject optJsonObject(String key) {
        // The configuration name is always "Default" here; the library's can be switched with
        // setConfiguration.
        JSONObject section = mJsonObject.optJSONObject(key);
        return section == null ? null : section.optJSONObject("Default");
    }
}
