package app.comment.actions

/**
 * EventBus event for an open course post detail: [type] says what changed and [userInfo] carries
 * the data, e.g. the edited comment under "comment" for [UPDATE_COMMENT].
 */
class ItemHandler(val type: Int, val userInfo: Map<String, Any?>?) {
    companion object {
        const val UPDATE_COMMENT = 1
    }
}
