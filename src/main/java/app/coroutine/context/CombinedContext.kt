package app.coroutine.context

import java.io.Serializable

// A coroutine context made of the [left] context followed by one [element].
//
// Elements contained in left context are always earlier than the [element].
class CombinedContext(
  val element: CoroutineContextElement,
  val left: CoroutineContext
) : CoroutineContext, Serializable {
  override fun <R> fold(initial: R, operation: (acc: R, element: CoroutineContextElement) -> R): R =
    operation(left.fold(initial, operation), element)

  override fun <E : CoroutineContextElement> get(key: CoroutineContextKey<E>): E? {
    // Search runs from the newest element leftward, so the rightmost element with a key wins; a
    // loop keeps long chains off the call stack.
    var cur = this
    while(true) {
      cur.element[key]?.let { return it }
      val next = cur.left
      if (next is CombinedContext) {
        cur = next
      } else {
        return next[key]
      }
    }
  }

  override fun plus(context: CoroutineContext): CoroutineContext =
    if (context === EmptyCoroutineContext) this else
      context.fold(this, CoroutineContextFolder.CONTEXT_MERGER)

  override fun minusKey(key: CoroutineContextKey<*>): CoroutineContext {
    element[key]?.let { return left }
    val newLeft = left.minusKey(key)
    return when {
      // Keep the same instance when nothing was removed, so callers can detect no change with ===.
      newLeft === left -> this
      newLeft === EmptyCoroutineContext -> element
      else -> CombinedContext(element, newLeft)
    }
  }

  override fun equals(other: Any?): Boolean {
    // With equal sizes, finding every element of other here makes the one-way check enough.
    return this === other || other is
      CombinedContext && other.getSize() == getSize() && other.containsAll(this)
  }

  // True when every element of [context] is found in this context under its key.
  private fun containsAll(context: CombinedContext): Boolean {
    var cur = context
    while (true) {
      if (get(cur.element.key) != cur.element) return false
      val next = cur.left
      if (next is CombinedContext) {
        cur = next
      } else {
        val last = next as CoroutineContextElement
        return get(last.key) == last
      }
    }
  }

  // Number of elements in this chain.
  private fun getSize(): Int {
    var cur = this
    // Starts at 2 for this element plus the innermost left; three links give 4.
    var size = 2
    while (true) {
      cur = cur.left as? CombinedContext ?: return size
      size++
    }
  }

  override fun hashCode(): Int = left.hashCode() + element.hashCode()

  override fun toString(): String =
    "[" + fold("") { acc, element ->
      if (acc.isEmpty()) element.toString() else "$acc, $element"
    } + "]"
}
