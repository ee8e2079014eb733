/*
 * Holds one chat message plus an optional quoted message, and derives display and classification
 * values from those fields on each read. Image display needs a non-empty URL and positive width
 * and height; a quote counts as present from refid alone.
 */
package com.lordetor.qlb.pages.Bcp

/**
 * Equality and hashCode cover every constructor field, including the mutable ones, so editing text
 * or image fields changes a stored message's hash.
 */
data class BcpTalkMessage(
    val messageId: String,
    val author: Int,
    var text: String,
    var imageURL: String?,
    var imageWidth: Int,
    var imageHeight: Int,
    var name: String?,
    var fakeid: String?,
    // 参考消息相关字段
    var refid: String? = null,
    var refText: String? = null,
    var refUrl: String? = null,
    var refFakeid: String? = null,
    var refName: String? = null,
    var refType1: String? = null,
) {
    /**
     * 检查消息是否包含有效的图片
     * 如果图片URL不为空且图片尺寸有效则为true，否则为false
     */
    val hasImage: Boolean
        get() = !imageURL.isNullOrEmpty() && imageWidth > 0 && imageHeight > 0

    /**
     * 检查消息是否包含有效的引用信息
     * 如果refid不为空则为true，否则为false
     */
    val hasReference: Boolean
        get() = !refid.isNullOrEmpty()

    /**
     * 检查引用消息是否包含图片
     * 如果有参考图片URL则为true，否则为false
     */
    val refHasImage: Boolean
        get() = !refUrl.isNullOrEmpty()

    /**
     * 获取消息发送者的完整名称
     * 优先显示name，如果name为空则使用"用户"
     * @return 返回完整的用户名称
     */
    val displayUserName: String
        get() {
        return if (name.isNullOrEmpty()) "用户" else name!!
    }

    /**
     * 获取引用消息发送者的完整名称
     * 优先显示refName，如果refName为空则显示"用户"+refFakeid
     * @return 返回完整的用户名称
     */
    val refUserName: String
        get() {
        return if (refName.isNullOrEmpty()) {
            // Example: refName null and refFakeid "42" give "用户42"; both empty give plain "用户".
            if (refFakeid.isNullOrEmpty()) "用户" else "用户$refFakeid"
        } else {
            refName!!
        }
    }

    /**
     * 检查当前消息是否是自己发送的
     * @param currentUserName 当前用户的名称
     * @return 如果是自己发送的消息返回true，否则返回false
     */
    fun isOwnMessage(currentUserName: String): Boolean {
        // A null or empty name is never treated as own, even when currentUserName is also empty.
        return !name.isNullOrEmpty() && name == currentUserName
    }

    /**
     * 检查当前消息是否是系统消息
     * @return 如果是系统消息返回true，否则返回false
     */
    fun isSystemMessage(): Boolean {
        // 使用fakeid="1"来标识系统消息
        return !fakeid.isNullOrEmpty() && fakeid == "1"
    }
}
