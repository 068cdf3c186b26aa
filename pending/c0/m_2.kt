/*
 * Declares three constants, None, Selection and Cursor, carrying no data or behaviour.
 */
package c0

enum class m_2 {
    None,
    Selection,
    Cursor
}
