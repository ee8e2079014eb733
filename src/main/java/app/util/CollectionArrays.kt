/*
 * Copies a collection's elements into an Object array, either a new one or one the caller passes.
 * Both methods use size only as a first guess: they fill from the iterator, grow by about half
 * when more elements arrive than expected, and trim or null-terminate when fewer arrive.
 */
package app.util

import java.util.Arrays

object CollectionArrays {
    /**
     * Shared zero-length array returned for every empty input, so callers never get a fresh
     * instance there.
     */
    val EMPTY_ARRAY: Array<Any?> = arrayOfNulls(0)
    fun toArray(collection: Collection<*>): Array<Any?> {
        val size = collection.size
        if (size == 0) {
            return EMPTY_ARRAY
        }
        val iterator = collection.iterator()
        if (!iterator.hasNext()) {
            return EMPTY_ARRAY
        }
        var result = arrayOfNulls<Any?>(size)
        var i = 0
        while (true) {
            val count = i + 1
            result[i] = iterator.next()
            if (count >= result.size) {
                if (!iterator.hasNext()) {
                    break
                } else {
                    val oldCapacity = result.size
                    // Growth is about 1.5 times: a 10-slot array becomes (31 ushr 1) = 15 slots;
                    // when the result is not larger, the size jumps to 2147483645, or
                    // OutOfMemoryError is thrown if it is already that big.
                    val newCapacity = (oldCapacity * 3 + 1) ushr 1
                    val grownCapacity = if (newCapacity > oldCapacity) newCapacity else {
                        if (oldCapacity >= 2147483645) {
                            throw OutOfMemoryError()
                        }
                        2147483645
                    }
                    result = result.copyOf(grownCapacity)
                }
            } else if (!iterator.hasNext()) {
                return result.copyOf(count)
            }
            i = count
        }
        return result
    }

    fun toArrayInto(collection: Collection<*>, array: Array<Any?>): Array<Any?> {
        val size: Int = collection.size
        if (size == 0) {
            // A null right after the last element marks the end when the given array is longer;
            // with nothing copied it goes at index 0.
            if (array.size > 0) {
                array[0] = null
            }
            return array
        }
        val iterator = collection.iterator()
        if (!iterator.hasNext()) {
            if (array.size > 0) {
                array[0] = null
            }
            return array
        }
        // The caller's array is reused when large enough; otherwise a new array of the same
        // component type is made by reflection.
        var result: Array<Any?> =
            if (size <= array.size) array else java.lang.reflect.Array.newInstance(
                array.javaClass.componentType,
                size
            ) as Array<Any?>
        var i = 0
        while (true) {
            val count = i + 1
            result[i] = iterator.next()
            if (count >= result.size) {
                if (!iterator.hasNext()) {
                    break
                } else {
                    val oldCapacity = result.size
                    val newCapacity = (oldCapacity * 3 + 1) ushr 1
                    val grownCapacity: Int
                    if (newCapacity > oldCapacity) grownCapacity = newCapacity
                    else if (oldCapacity >= 2147483645) throw OutOfMemoryError()
                    else grownCapacity = 2147483645
                    result = Arrays.copyOf(result, grownCapacity)
                }
            } else if (!iterator.hasNext()) {
                // When fewer elements arrived than the reused array holds, the slot after the last
                // one is set to null instead of trimming.
                if (result === array) {
                    array[count] = null
                    return array
                }
                return Arrays.copyOf(result, count)
            }
            i = count
        }
        return result
    }
}
