/*
 * Holds one image URL with optional size and rank, defaulting to 0.
 */
package com.lordetor.qlb.pages.Bcp

import androidx.annotation.Keep as CallbackAction

@CallbackAction
data class YanzhengImageItem(
    val url: String,
    val width: Int = 0,
    val height: Int = 0,
    val rank: Int = 0
)
