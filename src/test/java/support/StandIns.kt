/*
 * Sets the shared state that every test and the start launcher begin from: the SDK server started
 * once and emptied, the account the app signs in with, remote config cleared, the app's singletons
 * forgotten and a WorkManager bound to the current application. setUp must run before the activity
 * is launched, since it swaps what the app will find when it starts; online is called after it
 * when a test needs the network.
 */
package support

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.work.Configuration
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.amazonaws.standin.CognitoUserPoolStandIn
import com.elrobex.braineyecore.elroBexAndroid.api.ElroBex
import com.elrobex.braineyecore.elroBexAndroid.presentation.common.utils.ElrobexPreferences
import com.google.firebase.remoteconfig.standin.RemoteConfigServerStandIn
import com.melsator.data.miner.R
import com.melsator.data.miner.data.local.MobileSDKPreferences
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import standin.AndroidKeyStoreStandIn
import standin.SdkServerStandIn
import java.io.File

/**
 * The host's part for the tests: the stand-ins each test starts from. The server listens on
 * 127.0.0.1:443 once per JVM (the hosts file of the build points the API host there) and is
 * emptied by [setUp]; the sign-in pool holds the study app's account and remote config its
 * bundled defaults. WorkManager is started afresh, as the app's start would (Robolectric starts
 * no manifest provider).
 */
object StandIns {
    /**
     * Started on first use and kept for the JVM; its files go under a temp folder named with the
     * process id, so two JVMs running at once stay apart.
     */
    val server: SdkServerStandIn by lazy {
        SdkServerStandIn(storage = File(System.getProperty("java.io.tmpdir"), "standin-${ProcessHandle.current().pid()}")).start()
    }

    fun setUp(): SdkServerStandIn {
        AndroidKeyStoreStandIn.install()
        server.reset()
        val app = RuntimeEnvironment.getApplication()
        CognitoUserPoolStandIn.clear()
        // The account is made from the app's own email and password strings, so the app signs in
        // unless a test replaces the account.
        CognitoUserPoolStandIn.addUser(app.getString(R.string.ELROBEX_DATA_MINER_EMAIL), app.getString(R.string.ELROBEX_DATA_MINER_PASSWORD))
        RemoteConfigServerStandIn.clear()
        // A fresh app process: the app's singletons would otherwise keep an earlier test's application.
        listOf(ElroBex::class.java, ElrobexPreferences::class.java, MobileSDKPreferences::class.java)
            .forEach { it.getDeclaredField("instance").apply { isAccessible = true }.set(null, null) }
        ElroBex.overlayFragment = null
        // An instance of its own for this test's application (initialize() keeps the first one made in the JVM).
        val config = Configuration.Builder().build()
        // setDelegate makes WorkManager's getInstance return this instance, bound to this test's
        // application, in place of one from an earlier test.
        WorkManagerImpl.setDelegate(WorkManagerImpl(app, config, WorkManagerTaskExecutor(config.taskExecutor)))
        return server
    }

    /** The device is on a validated Wi-Fi network (the SDK's connectivity checks and WorkManager's network constraint ask). */
    fun online() {
        val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        // The capabilities go on the active network only: Wi-Fi transport, validated.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        })
    }
}
