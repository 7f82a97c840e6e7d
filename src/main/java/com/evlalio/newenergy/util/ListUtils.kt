/*
 * Returns a shuffled copy and leaves the given list unchanged.
 */
package com.evlalio.newenergy.util

object ListUtils {
    fun <T> shuffle(list: List<T>) = list.shuffled()
}
