/*
 * Plain value for one cover background; its id is what selection matches against.
 */
package com.lordetor.qlb.pages.User.Setting

data class CoverBackgroundItem(
    val id: String,
    val title: String,
    val titleColor: String,
    val imageUrl: String
)
