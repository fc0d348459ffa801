/*
 * Gson target for test feedback. is_good_test is parsed as text, not as a Boolean, and unlike its
 * neighbours the class is not Serializable.
 */
package com.elrobex.braineyecore.elroBexAndroid.data.analyze.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class QualityFeedback {
    @SerializedName("bad_test_reason")
    @Expose
    var badTestReason: String? = null

    @SerializedName("friendly_message")
    @Expose
    var message: String? = null

    @SerializedName("is_good_test")
    @Expose
    var isGoodTest: String? = null

}
