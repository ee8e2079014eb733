/*
 * Splits input.text lazily into the ranges that lie between successive matches from
 * input.nextMatch. hasNext and next call calcNext only when no range is pending. next then clears
 * the pending state so that the following call searches again.
 */
package app.text.match

internal class MatchSequenceIterator(private val input: MatchSequence) : Iterator<IntRange> {

    /**
     * -1 means the next range has not been computed yet, 0 means iteration has ended, and 1 means
     * nextItem holds a range ready to return.
     */
    private var nextState: Int = -1
    private var nextItem: IntRange? = null
    private var currentStartIndex: Int = input.startIndex.coerceIn(0, input.text.length)
    private var nextSearchIndex: Int = currentStartIndex
    private var counter: Int = 0


    private fun calcNext() {
        if (nextSearchIndex < 0) {
            nextState = 0
            nextItem = null
        } else {
            val limit = input.limit

            // With limit 2, the first call sets counter to 1 and searches. The second call sets it
            // to 2 and skips the search, so the rest of the text becomes the last range and at
            // most limit ranges are yielded.
            val match = if (limit > 0 && ++counter >= limit || nextSearchIndex > input.text.length) null
            else input.nextMatch(input.text, nextSearchIndex)

            if (match == null) {
                // If the last match ended at the end of the text, currentStartIndex is past
                // lastIndex, so this final range is empty.
                nextItem = currentStartIndex..input.text.lastIndex
                nextSearchIndex = -1
            } else {
                val (index, length) = match

                nextItem = currentStartIndex until index
                currentStartIndex = index + length
                nextSearchIndex = currentStartIndex

                // Empty match means next match will try to match at the next position, we need to increment so it doesn't match again.
                nextSearchIndex += if (length == 0) 1 else 0
            }

            nextState = 1
        }
    }

    override fun next(): IntRange {
        if (nextState == -1)
            calcNext()

        if (nextState == 0)
            throw NoSuchElementException()

        val result = nextItem
        nextItem = null
        nextState = -1
        return result!!
    }

    override fun hasNext(): Boolean {
        if (nextState == -1)
            calcNext()
        return nextState == 1
    }
}
