package app.emoji

/**
 * Finds the emoji tokens (bracketed names such as [微笑]) in a text, so a cut never splits one.
 */
object EmojiSegmenter {
    /** The shape of a typed emoji token. */
    @JvmField
    val BY_OUTPUT = Regex("\\[[^\\[\\]]+]")

    /**
     * Inclusive ranges of the tokens in text, left to right and not overlapping; where several
     * tokens start at one place the longest wins.
     */
    @JvmStatic
    fun filterSegments(text: String, tokens: Set<String>): List<IntRange> {
        val sorted = tokens.filter { it.isNotEmpty() }.sortedByDescending { it.length }
        val ranges = ArrayList<IntRange>()
        var i = 0
        while (i < text.length) {
            val token = sorted.firstOrNull { text.startsWith(it, i) }
            if (token != null) {
                ranges.add(i until i + token.length)
                i += token.length
            } else {
                i++
            }
        }
        return ranges
    }
}
