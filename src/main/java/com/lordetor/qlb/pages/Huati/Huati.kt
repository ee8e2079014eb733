/*
 * Holds one record with ten mutable fields, which the secondary constructor fills from the
 * matching keys of a JSON object.
 */
package com.lordetor.qlb.pages.Huati

import org.json.JSONObject

data class Huati(
    var id: Int,
    var title: String,
    var content: String,
    var img: String,
    var currentstatus: String,
    var opentime: String,
    var attend: Int,
    var appointmentnumber: Int,
    var appointment: Int,
    var deletable: Int
) {
    /**
     * Missing keys fall back to 0 or an empty string, so a partial object still builds without
     * throwing.
     */
    constructor(dict: JSONObject) : this(
        dict.optInt("id", 0),
        dict.optString("title", ""),
        dict.optString("content", ""),
        dict.optString("img", ""),
        dict.optString("currentstatus", ""),
        dict.optString("opentime", ""),
        dict.optInt("attend", 0),
        dict.optInt("appointmentnumber", 0),
        dict.optInt("appointment", 0),
        dict.optInt("deletable", 0)
    )
}
