/*
 * Holds one image entry that Gson maps from the url, width, height and rank keys, with rank
 * defaulting to 0 when not given.
 */
package com.lordetor.qlb.pages.Bcp

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class BcpEditImageItem(@SerializedName("url") val url : String,
                            @SerializedName("width") val width : Int,
                            @SerializedName("height") val height : Int,
                            @SerializedName("rank") val rank : Int = 0)
