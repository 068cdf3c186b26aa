package c2

import java.util.Locale

/**
 * Each method returns the boundary found for the given offset, or the offset itself when there is none.
 */
class a_2(
    locale: Locale,
    text: CharSequence
) {
    /**
     * Spans the whole text, from index 0 to its length.
     */
    private val a = b_2(text, 0, text.length, locale)

    fun a(cursorPosition: Int): Int {
        val start = a.n(cursorPosition)

        val boundary = if (a.i(start)) {
            a.g(cursorPosition)
        } else {
            a.d(cursorPosition)
        }

        // -1 means no boundary was found, so the cursor position is returned unchanged.
        return if (boundary != -1) boundary else cursorPosition
    }

    fun b(cursorPosition: Int): Int {
        val end = a.o(cursorPosition)

        val boundary = if (a.k(end)) {
            a.f(cursorPosition)
        } else {

            a.e(cursorPosition)
        }

        return if (boundary != -1) boundary else cursorPosition
    }
}
