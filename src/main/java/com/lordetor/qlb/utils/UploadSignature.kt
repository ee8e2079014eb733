/*
 * Carries the four string parts of an upload credential together as one immutable value.
 */
package com.lordetor.qlb.utils

data class UploadSignature(
    val accessKeyId: String,
    val policy: String,
    val signature: String,
    val stsToken: String
)
