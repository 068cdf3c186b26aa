/*
 * Extends h_2 with a single method, b, that accepts a b_2 event.
 */
package c1

interface g_2 : h_2 {
    fun b(event: b_2)
}
