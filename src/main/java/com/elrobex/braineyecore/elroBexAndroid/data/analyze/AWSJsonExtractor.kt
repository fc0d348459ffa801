/*
 * Builds a nested JSONObject with three top-level sections, CredentialsProvider, CognitoUserPool
 * and S3TransferUtility, each holding a "Default" object filled from AuthCredentials; the
 * companion constants are the key names used.
 */
package com.elrobex.braineyecore.elroBexAndroid.data.analyze

import com.elrobex.braineyecore.elroBexAndroid.auth.AuthCredentials
import org.json.JSONObject

@Deprecated("Delete this or move to ElroBex app")
class AWSJsonExtractor {

    /**
     * Shape: CredentialsProvider.CognitoIdentity.Default {PoolId: identity pool, Region};
     * CognitoUserPool.Default {PoolId: user pool, AppClientId, Region}; S3TransferUtility.Default
     * {Region, Bucket}. All three sections take the same region.
     */
    fun getAWSJSONString(authCredentials: AuthCredentials): JSONObject {
        val root = JSONObject()

        val credentialsProvider = JSONObject()
        val cognitoIdentity = JSONObject()
        val default = JSONObject()

        default.put(POOL_ID, authCredentials.identityPoolID)
        default.put(REGION, authCredentials.regionID)

        cognitoIdentity.put(DEFAULT, default)
        credentialsProvider.put(COGNITO_IDENTITY, cognitoIdentity)

        val cognitoUserPool = JSONObject()
        val defaultUserPool = JSONObject()
        // JSONObject.put returns the same object, which lets these calls chain.
        defaultUserPool
            .put(POOL_ID, authCredentials.userPoolID)
            .put(APP_CLIENT_ID, authCredentials.idpClientID)
            .put(REGION, authCredentials.regionID)

        cognitoUserPool.put(DEFAULT, defaultUserPool)

        val s3TransferUtility = JSONObject()
        val defaultS3TransferUtility = JSONObject()

        defaultS3TransferUtility.put(REGION, authCredentials.regionID)
        defaultS3TransferUtility.put(BUCKET, "")

        s3TransferUtility.put(DEFAULT, defaultS3TransferUtility)

        root.put(CREDENTIALS_PROVIDER, credentialsProvider)
        root.put(COGNITO_USER_POOL, cognitoUserPool)
        root.put(S3_TRANSFER_UTILITY, s3TransferUtility)

        return root
    }

    companion object {
        const val CREDENTIALS_PROVIDER = "CredentialsProvider"
        const val COGNITO_IDENTITY = "CognitoIdentity"
        const val DEFAULT = "Default"
        const val POOL_ID = "PoolId"
        const val REGION = "Region"
        const val COGNITO_USER_POOL = "CognitoUserPool"
        const val APP_CLIENT_ID = "AppClientId"
        const val S3_TRANSFER_UTILITY = "S3TransferUtility"
        const val BUCKET = "Bucket"

    }
}
