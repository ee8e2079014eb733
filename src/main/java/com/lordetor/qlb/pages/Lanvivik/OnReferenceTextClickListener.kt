package com.lordetor.qlb.pages.Lanvivik

/**
 * 引用文本点击回调接口
 */
interface OnReferenceTextClickListener {
    /**
     * 引用文本点击
     */
    fun onReferenceTextClick(referenceText: String?)
}
