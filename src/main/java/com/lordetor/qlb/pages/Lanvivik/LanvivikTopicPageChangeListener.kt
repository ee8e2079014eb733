/*
 * Callback contract reporting a topic page change by its realIndex.
 */
package com.lordetor.qlb.pages.Lanvivik

interface LanvivikTopicPageChangeListener {
    fun onTopicPageChanged(realIndex: Int)
}
