/*
 * Serializes maps and lists of maps to JSON text with a new default Gson on each call; a
 * LinkedHashMap keeps its key insertion order, while HashMap order is unspecified.
 */
package com.elrobex.braineyecore.shared.common

import com.google.gson.Gson
import java.util.HashMap
import java.util.LinkedHashMap

class JSONUtils {

    fun convertHashMapToJSONString(map: HashMap<String, Any>): String {
        return Gson().toJson(map).toString()
    }

    fun convertListHashMapToJSONString(mapList: List<HashMap<String, Any?>>): String {
        return Gson().toJson(mapList).toString()
    }

    fun convertLinkedHashMapToJSONString(map: LinkedHashMap<String, Any>): String {
        return Gson().toJson(map).toString()
    }

}
