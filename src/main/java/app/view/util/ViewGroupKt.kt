/*
 * Wraps getChildAt so that a missing child throws IndexOutOfBoundsException, naming the index and
 * child count, instead of returning null.
 */
package app.view.util

import android.view.View
import android.view.ViewGroup

fun ViewGroup.getViewAt(
    childIndex: Int
): View {
    return this.getChildAt(childIndex)
        ?: throw IndexOutOfBoundsException("Index: $childIndex, Size: ${this.childCount}")
}
