package app.coroutine.context

import java.io.Serializable

// A coroutine context made of the [left] context followed by one [element].
//
// Elements contained in left context are always earlier than the [element].
class CombinedContext(
  val element: CoroutineContextElement,
  val left: CoroutineContext
) : CoroutineContext, Serializable {
  override fun fold(initial: Any?, operation: Function2<Any?, Any?, Any?>): Any? =
    operation.invoke(left.fold(initial, operation), element)

  override fun get(key: CoroutineContextKey): CoroutineContextElement? {
    // Search runs from the newest element leftward, so the rightmost element with a key wins; a
    // loop keeps long chains off the call stack.
    var cur = this
    while(true) {
      cur.element.get(key)?.let { return it }
      val next = cur.left
      if (next is CombinedContext) {
        cur = next
      } else {
        return next.get(key)
      }
    }
  }

  override fun plus(context: CoroutineContext): CoroutineContext =
    if (context === EmptyCoroutineContext.INSTANCE) this else
      context.fold(this, CoroutineContextFolder.CONTEXT_MERGER) as CoroutineContext

  override fun minusKey(key: CoroutineContextKey): CoroutineContext {
    element.get(key)?.let { return left }
    val newLeft = left.minusKey(key)
    return when {
      // Keep the same instance when nothing was removed, so callers can detect no change with ===.
      newLeft === left -> this
      newLeft === EmptyCoroutineContext.INSTANCE -> element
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
      if ((acc as String).isEmpty()) element.toString() else "$acc, $element"
    } + "]"
}
