// Stand-in for the AWS mobile client library (com.amazonaws:aws-android-sdk-mobile-client),
// whose Cognito sign-in service cannot run here: only the members the study app calls. Accounts
// are those the host registered in com.amazonaws.standin.CognitoUserPoolStandIn.
package com.amazonaws.mobile.client;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.amazonaws.mobile.client.results.SignInResult;
import com.amazonaws.mobile.client.results.SignInState;
import com.amazonaws.mobile.client.results.Tokens;
import com.amazonaws.mobile.config.AWSConfiguration;
import com.amazonaws.services.cognitoidentityprovider.model.NotAuthorizedException;
import com.amazonaws.standin.CognitoUserPoolStandIn;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;

/**
 * The user-pool client: signs a user in against the stand-in pool and keeps the session (user
 * name and id token) in the app's shared preferences, so a later {@link #initialize} reports the
 * user as signed in until {@link #signOut}. Callbacks run on the calling thread.
 */
public class AWSMobileClient {
    private static final String PREFS_NAME = "CognitoIdentityProviderCache";
    private static final String KEY_USER_NAME = "username";
    private static final String KEY_ID_TOKEN = "idToken";
    private static final long TOKEN_LIFETIME_SECONDS = 3600L;

    private static AWSMobileClient sInstance;

    private Context mContext;
    private AWSConfiguration mAwsConfiguration;

    private AWSMobileClient() {
    }

    public static synchronized AWSMobileClient getInstance() {
        if (sInstance == null) {
            sInstance = new AWSMobileClient();
        }
        return sInstance;
    }

    /**
     * Takes the configuration and reports SIGNED_IN when a session is kept on this device, else
     * SIGNED_OUT.
     */
    public void initialize(Context context, AWSConfiguration awsConfiguration,
                           Callback<UserStateDetails> callback) {
        mContext = context.getApplicationContext();
        mAwsConfiguration = awsConfiguration;
        UserState state = getUsername() != null ? UserState.SIGNED_IN : UserState.SIGNED_OUT;
        callback.onResult(new UserStateDetails(state));
    }

    /**
     * The signed-in user's name, or null when no one is signed in.
     */
    public String getUsername() {
        if (mContext == null) {
            return null;
        }
        return getPrefs().getString(KEY_USER_NAME, null);
    }

    /**
     * The signed-in user's tokens; throws when no one is signed in.
     */
    public Tokens getTokens() throws Exception {
        // The kept id token is returned whatever its exp claim says; the library's getTokens
        // refreshes an expired session first.
        String idToken = mContext == null ? null : getPrefs().getString(KEY_ID_TOKEN, null);
        if (idToken == null) {
            throw new Exception("No cached session.");
        }
        return new Tokens(idToken);
    }

    /**
     * Signs the user in when the name and password match an account of the pool (result DONE);
     * otherwise reports {@link NotAuthorizedException}. The validation data is not used.
     */
    public void signIn(String username, String password, Map<String, String> validationData,
                       Callback<SignInResult> callback) {
        // The result arrives before signIn returns; the library runs sign-in on a worker thread
        // and calls back there, later.
        Map<String, String> attributes = CognitoUserPoolStandIn.verify(username, password);
        if (attributes == null) {
            callback.onError(new NotAuthorizedException("Incorrect username or password."));
            return;
        }
        String idToken;
        try {
            idToken = buildIdToken(username, attributes);
        } catch (JSONException e) {
            callback.onError(e);
            return;
        }
        getPrefs().edit()
                .putString(KEY_USER_NAME, username)
                .putString(KEY_ID_TOKEN, idToken)
                .apply();
        callback.onResult(new SignInResult(SignInState.DONE));
    }

    /**
     * Forgets the kept session.
     */
    public void signOut() {
        if (mContext != null) {
            getPrefs().edit().clear().apply();
        }
    }

    private SharedPreferences getPrefs() {
        return mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * An unsigned JWT ("alg": "none") with the standard id-token claims, issued for the configured
     * user pool and app client, plus the account's attributes.
     */
    private String buildIdToken(String username, Map<String, String> attributes)
            throws JSONException {
        JSONObject userPool = mAwsConfiguration == null
                ? null : mAwsConfiguration.optJsonObject("CognitoUserPool");
        String region = userPool == null ? "" : userPool.optString("Region");
        String poolId = userPool == null ? "" : userPool.optString("PoolId");
        String clientId = userPool == null ? "" : userPool.optString("AppClientId");
        long now = System.currentTimeMillis() / 1000L;
        // sub is a UUID made from the user name, so one name always gets the same sub; the Cognito
        // service gives each user a random one.
        String sub = UUID.nameUUIDFromBytes(username.getBytes(StandardCharsets.UTF_8)).toString();

        JSONObject header = new JSONObject().put("alg", "none").put("typ", "JWT");
        JSONObject payload = new JSONObject()
                .put("sub", sub)
                .put("cognito:username", sub)
                .put("email", username)
                .put("email_verified", true)
                .put("token_use", "id")
                .put("aud", clientId)
                .put("iss", "https://cognito-idp." + region + ".amazonaws.com/" + poolId)
                .put("auth_time", now)
                .put("iat", now)
                .put("exp", now + TOKEN_LIFETIME_SECONDS);
        for (Map.Entry<String, String> attribute : attributes.entrySet()) {
            payload.put(attribute.getKey(), attribute.getValue());
        }
        return encode(header) + "." + encode(payload) + ".";
    }

    private static String encode(JSONObject json) {
        return Base64.encodeToString(json.toString().getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }
}
