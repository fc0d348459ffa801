/*
 * Builds a nested JSON object with CredentialsProvider, CognitoUserPool and S3TransferUtility
 * sections from an AuthCredentials value. Each section holds a Default entry, the companion
 * constants supply every key name, and regionID is copied into all three sections.
 */
package com.melsator.data.miner.domain.common.auth

import com.elrobex.braineyecore.elroBexAndroid.auth.AuthCredentials
import org.json.JSONObject

class AWSJsonExtractor {


    /**
     * Key names used in the generated JSON; renaming one changes the structure that readers of the
     * output must parse.
     */
    companion object {
        const val DEFAULT = "Default"
        const val COGNITO_IDENTITY = "CognitoIdentity"
        const val S3_TRANSFER_UTILITY = "S3TransferUtility"
        const val COGNITO_USER_POOL = "CognitoUserPool"
        const val CREDENTIALS_PROVIDER = "CredentialsProvider"

        const val POOL_ID = "PoolId"
        const val REGION = "Region"

        const val APP_CLIENT_ID = "AppClientId"
        const val BUCKET = "Bucket"
    }

    /**
     * Creates fresh JSONObject instances on each call, so returned objects are never shared
     * between calls. Inner objects are built first and then attached to their parents, ending in
     * the layout shown in the block comment below.
     */
    fun getAWSJSONString(authCredentials: AuthCredentials): JSONObject {

        /**
        {
        "CredentialsProvider": {
        "CognitoIdentity": {
        "Default": {
        "PoolId": "<identity-pool-id>",
        "Region": "<region>"
        }
        }
        },
        "CognitoUserPool": {
        "Default": {
        "PoolId": "<user-pool-id>",
        "AppClientId": "<app-client-id>",
        "Region": "<region>"
        }
        },
        "S3TransferUtility": {
        "Default": {
        "Region": "<region>",
        "Bucket": ""
        }
        }
        }
         */

        val result = JSONObject()
        //AwsObj
        val credentialsProvider = JSONObject()
        //CredProviderObj
        val cognitoIdentity = JSONObject()
        //CoginitiveIdObj
        val defaultIdentity = JSONObject()
        //poolIdObj
        defaultIdentity.put(POOL_ID, authCredentials.identityPoolID)
        defaultIdentity.put(REGION, authCredentials.regionID)
        //DefaultIdentityObj END
        cognitoIdentity.put(DEFAULT, defaultIdentity)
        //CoginitiveIdObj END
        credentialsProvider.put(COGNITO_IDENTITY, cognitoIdentity)
        //CredProviderObj END
        //CogUserPool Obj
        val cognitoUserPool = JSONObject()
        //CogUserPool OBj
        val defaultUserPool = JSONObject()
        //DefaultUserPool Obj
        defaultUserPool.put(POOL_ID, authCredentials.userPoolID).put(APP_CLIENT_ID, authCredentials.idpClientID).put(REGION, authCredentials.regionID)
        //DefaultUserPool Obj END
        cognitoUserPool.put(DEFAULT, defaultUserPool)
        //cogUserPool Obj END

        //S3TransferUtility
        val s3TransferUtility = JSONObject()
        // The S3 section takes only the region from the credentials; the bucket is a fixed literal
        // rather than a credentials field.
        val defaultS3 = JSONObject()
        defaultS3.put(REGION, authCredentials.regionID)
        defaultS3.put(BUCKET, "")
        s3TransferUtility.put(DEFAULT, defaultS3)
        //S3TransferUtility End

        result.put(CREDENTIALS_PROVIDER, credentialsProvider)
        // JSONObject.put replaces any existing value for a key, so each top-level key appears once
        // in the result.
        result.put(COGNITO_USER_POOL, cognitoUserPool)
        result.put(S3_TRANSFER_UTILITY, s3TransferUtility)



        return result
    }
}
