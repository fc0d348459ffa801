/*
 * Offers a greeting that names the running platform, and a manual smoke test that runs the shared
 * helpers against a live Activity. test prints results from CommonUtils and JSONUtils, logs and
 * shows a toast through Logger, and starts a Timer whose OnTick callback prints each tick and the
 * finish. It also starts a FilesWriter recording with fixed folder, file and session credentials.
 * Only the returned DeviceInfo is a real result, and every other step works by side effect.
 */
package com.elrobex.braineyecore.shared

import android.app.Activity
import com.elrobex.braineyecore.shared.common.CommonUtils
import com.elrobex.braineyecore.shared.common.JSONUtils
import com.elrobex.braineyecore.shared.common.Logger
import com.elrobex.braineyecore.shared.common.OnTick
import com.elrobex.braineyecore.shared.common.Timer
import com.elrobex.braineyecore.shared.data.FilesWriter
import com.elrobex.braineyecore.shared.models.DeviceInfo
import com.elrobex.braineyecore.shared.models.SessionCredentials

class ElroBexCore {
  fun greeting(): String {
    return "KMM MelsaTor Core, Now running on ${Platform().platform}!"
  }

  fun test(platform: Activity): DeviceInfo {

    // Common utils check
    print("\ngetAppName: " + CommonUtils().getAppName(platform))
    print("\ngetCurrentTimestampString: " + CommonUtils().getCurrentTimestampString("yyyy-MM-dd_HH-mm-ss"))
    print(
      "\ngetCurrentTimestampString: " + CommonUtils().getCurrentTimestampString(
        "yyyy-MM-dd_HH-mm-ss",
        6000
      )
    )
    print("\nisInternetConnectionValid: " + CommonUtils().isInternetConnectionValid(platform))

    val hashMap: HashMap<String, Any> = HashMap()
    hashMap["name"] = "alex"
    hashMap["isFlag"] = false

    // The same two entries go into both map types, so the two JSON conversions can be compared.
    // LinkedHashMap keeps insertion order, while HashMap does not promise any order.
    val linkedHashMap: LinkedHashMap<String, Any> = LinkedHashMap()
    linkedHashMap["name"] = "alex"
    linkedHashMap["isFlag"] = false

    print("\nconvertHashMapToJSONString " + JSONUtils().convertHashMapToJSONString(hashMap))
    print(
      "\nconvertLinkedHashMapToJSONString " + JSONUtils().convertLinkedHashMapToJSONString(
        linkedHashMap
      )
    )

    print("\n")

    Logger().log(" test error log data")
    Logger().toast(platform, "hi hello")

    Timer(1000, 10000, object : OnTick {
      override fun tick(formattedTimerString: String) {
        print("\ntimer tick $formattedTimerString")
      }

      override fun onFinishCountDown() {
        print("\ntimer onFinishCountDown")
      }

    }).start()

    val writer = FilesWriter(platform)
    // The folder and base file are set on the writer before the recording starts.
    writer.mTestFolder = "user123"
    writer.mCurrentBaseFile = "jordan"
    writer.startTestRecording(
      SessionCredentials(
        userName = "ra",
        sessionOperator = "asd",
        subjectID = "Asdas",
        s3Path = "xzzx"
      )
    )


    return CommonUtils().getDeviceInfo()
  }
}
