package app.emoji

/**
 * One emoji of the catalog: [token] is the text inserted into a message ("[青乐伴_...]"), [image] the asset path,
 * [sha256] the hash its PNG must match; disabled entries stay known but are not offered in the panel.
 */
data class EmojiInfo(
    @JvmField val id: String,
    @JvmField val name: String,
    @JvmField val token: String,
    @JvmField val image: String,
    @JvmField val width: Int,
    @JvmField val height: Int,
    @JvmField val sha256: String,
    @JvmField val enabled: Boolean,
)
