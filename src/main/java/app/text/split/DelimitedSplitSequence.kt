/*
 * Lazily splits input into IntRanges lying between the delimiter matches that nextMatcher finds,
 * starting at startIndex. The iterator computes one range ahead. calcNext asks the matcher to
 * search from nextSearchIndex, yields the text before the match and resumes after it. When there
 * is no match, or once limit ranges are reached, the rest of the input becomes the last range.
 */
package app.text.split

class DelimitedSplitSequence(val input: CharSequence, val startIndex: Int, val limit: Int, val nextMatcher: Function2<CharSequence, Int, Pair<Int, Int>?>) : Sequence<IntRange> {
    override fun iterator(): Iterator<IntRange> {
        return object : Iterator<IntRange> {
            /**
             * -1 means not yet computed, 1 means nextItem is ready, and 0 means the sequence is
             * finished.
             */
            var nextState: Int = -1
            var currentStartIndex: Int = startIndex.coerceIn(0, input.length)
            var nextSearchIndex: Int = currentStartIndex
            var counter: Int = 0
            var nextItem: IntRange? = null

            override fun hasNext(): Boolean {
                if (nextState == -1) {
                    calcNext()
                }
                return nextState == 1
            }

            override fun next(): IntRange {
                if (nextState == -1) {
                    calcNext()
                }
                if (nextState == 0) throw NoSuchElementException()
                val result = nextItem as IntRange
                nextItem = null
                nextState = -1
                return result
            }

            private fun calcNext() {
                if (nextSearchIndex < 0) {
                    nextState = 0
                    nextItem = null
                } else {
                    // counter rises only while limit is positive; with limit 2, the second call
                    // yields everything left. A search index past the end, reached after a
                    // zero-length match at the end, also ends with the remainder, which is then
                    // empty.
                    if (limit > 0 && ++counter >= limit || nextSearchIndex > input.length) {
                        nextItem = currentStartIndex..input.lastIndex
                        nextSearchIndex = -1
                    } else {
                        val match = nextMatcher(input, nextSearchIndex)
                        if (match == null) {
                            nextItem = currentStartIndex..input.lastIndex
                            nextSearchIndex = -1
                        } else {
                            val (index, length) = match
                            // For "a,b" with a match at 1 of length 1, this yields 0..0 and
                            // resumes at 2, so the final range is 2..2.
                            nextItem = currentStartIndex until index

                            currentStartIndex = index + length
                            // Step past zero-length matches
                            nextSearchIndex = currentStartIndex + (if (length == 0) 1 else 0)
                        }
                    }
                    nextState = 1
                }
            }
        }
    }
}
