package com.lordetor.qlb.pages.Lanvivik

/**
 * 引用消息交互回调接口
 */
interface OnReferenceMessageInteractionListener {
    /**
     * 点击引用消息
     */
    fun onReferenceMessageClick(referenceId: String)
    
    /**
     * 长按引用消息
     */
    fun onReferenceMessageLongPress(referenceId: String)
}
