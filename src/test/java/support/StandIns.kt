package support

import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import com.amazonaws.standin.CognitoUserPoolStandIn
import com.google.firebase.remoteconfig.standin.RemoteConfigServerStandIn
import com.melsator.data.miner.R
import org.robolectric.RuntimeEnvironment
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
    val server: SdkServerStandIn by lazy {
        SdkServerStandIn(storage = File(System.getProperty("java.io.tmpdir"), "standin-${ProcessHandle.current().pid()}")).start()
    }

    fun setUp(): SdkServerStandIn {
        AndroidKeyStoreStandIn.install()
        server.reset()
        val app = RuntimeEnvironment.getApplication()
        CognitoUserPoolStandIn.clear()
        CognitoUserPoolStandIn.addUser(app.getString(R.string.ELROBEX_DATA_MINER_EMAIL), app.getString(R.string.ELROBEX_DATA_MINER_PASSWORD))
        RemoteConfigServerStandIn.clear()
        WorkManagerImpl.setDelegate(null)
        WorkManager.initialize(app, Configuration.Builder().build())
        return server
    }
}
