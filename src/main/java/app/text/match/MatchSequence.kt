package app.text.match

/**
 * The ranges of [text] between the matches [nextMatch] finds from [startIndex] on (match start and
 * length), at most [limit] of them when limit is positive.
 */
internal class MatchSequence(
    val text: CharSequence,
    val startIndex: Int,
    val limit: Int,
    val nextMatch: CharSequence.(Int) -> Pair<Int, Int>?,
) : Sequence<IntRange> {
    override fun iterator(): Iterator<IntRange> = MatchSequenceIterator(this)
}
