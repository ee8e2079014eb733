package com.lordetor.qlb.pages.Bcp

import F1.b_2
import c.a_2

/**
 * rank is 0 when the caller omits it.
 */
@a_2
data class BcpEditImageItem(@b_2("url") val url : String,
                            @b_2("width") val width : Int,
                            @b_2("height") val height : Int,
                            @b_2("rank") val rank : Int = 0)
