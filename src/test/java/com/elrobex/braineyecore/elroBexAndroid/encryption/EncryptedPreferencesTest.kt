/*
 * Checks that values written by the SDK's preference class, the app's preference class and
 * AuthCredentialsKeeper are encrypted on disk and read back intact. It also checks that an altered
 * ciphertext reads back as no credentials at all.
 */
package com.elrobex.braineyecore.elroBexAndroid.encryption

import android.content.Context
import com.elrobex.braineyecore.elroBexAndroid.auth.AuthCredentials
import com.elrobex.braineyecore.elroBexAndroid.presentation.common.utils.ElrobexPreferences
import com.melsator.data.miner.data.local.MobileSDKPreferences
import com.melsator.data.miner.domain.common.auth.AuthCredentialsKeeper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import support.StandIns

/**
 * Values kept through EncryptionFactory's key-store encryption: the app's and the SDK's
 * preferences share one file and key, and what is stored is not the plain text.
 */
@RunWith(RobolectricTestRunner::class)
class EncryptedPreferencesTest {

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        StandIns.setUp()
    }

    @Test
    fun theApiKeyTheAppKeepsIsStoredEncryptedAndReadByTheSdk() {
        // Nothing has been stored yet, so the key reads null.
        assertNull(ElrobexPreferences(app).apiKey)

        MobileSDKPreferences(app).apply { storeApiKey("test-api-key"); storeBaseUrl("https://testkey-api.sdkhost.example") }

        // These are the raw stored values of the shared file: there must be two entries, and
        // neither may hold the key or the host in plain text.
        val stored = app.getSharedPreferences("MOBILE_SDK_PREFS", Context.MODE_PRIVATE).all.values.map { it.toString() }
        assertEquals(2, stored.size)
        assertTrue(stored.none { it.contains("test-api-key") || it.contains("sdkhost") })
        // A second preferences class reads back what MobileSDKPreferences wrote.
        val sdk = ElrobexPreferences(app)
        assertEquals("test-api-key", sdk.apiKey)
        assertEquals("https://testkey-api.sdkhost.example", sdk.baseUrl)
    }

    @Test
    fun signInCredentialsComeBackAsStoredAndNotWhenAltered() {
        val credentials = AuthCredentials("user@example.com", "secret-password", "eu-west-1", "client", "pool", "pool-url", "user-pool", "main")
        val keeper = AuthCredentialsKeeper()
        keeper.storeCredentials(app, credentials)

        val prefs = app.getSharedPreferences(AuthCredentialsKeeper.PREFS_NAME, Context.MODE_PRIVATE)
        // Reads the raw values directly, not through the keeper.
        assertTrue(prefs.all.values.none { it.toString().contains("secret-password") || it.toString().contains("user@example.com") })
        assertEquals(credentials, keeper.getCredentials(app))

        // An altered value no longer decrypts: no credentials rather than wrong ones.
        val password = prefs.getString(AuthCredentialsKeeper.KEY_PASSWORD, "")!!
        // The last four characters always change: a value ending in AAAA gets BBBB, and any other
        // value gets AAAA. commit writes synchronously, before the next read.
        prefs.edit().putString(AuthCredentialsKeeper.KEY_PASSWORD, password.dropLast(4) + if (password.endsWith("AAAA")) "BBBB" else "AAAA").commit()
        assertNull(keeper.getCredentials(app))
    }
}
