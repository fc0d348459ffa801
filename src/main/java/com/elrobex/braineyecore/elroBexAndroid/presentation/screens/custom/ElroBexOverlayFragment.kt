/*
 * Open base fragment that logs timestamped string events into a JSON array, returns them as one
 * JSON string, and passes an end-test request to a hosting ElroBexSessionActivity.
 */
package com.elrobex.braineyecore.elroBexAndroid.presentation.screens.custom

import androidx.fragment.app.Fragment
import com.elrobex.braineyecore.elroBexAndroid.presentation.screens.ElroBexSessionActivity
import org.json.JSONArray
import org.json.JSONObject

open class ElroBexOverlayFragment : Fragment() {

    private val eventsJson = JSONArray()

    /**
     * Does nothing unless the hosting activity is a ElroBexSessionActivity.
     */
    fun endTest() {
        activity?.let {
            if (it is ElroBexSessionActivity) it.forceEndTest()
        }
    }

    /**
     * Each call appends an object holding the epoch-millisecond time and the value, in call order;
     * the array is private and only grows.
     */
    fun recordEvent(event: String) {
        val eventObject = JSONObject()
        eventObject.put("timestamp", System.currentTimeMillis())
        eventObject.put("value", event)
        eventsJson.put(eventObject)
    }

    fun getRecordedEventsJSONString(): String = eventsJson.toString()

    companion object {
        const val TAG = "MelsaTorOverlayFragment"
    }
}
