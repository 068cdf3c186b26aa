/*
 * Declares three constants, Cursor, SelectionStart and SelectionEnd, with no behaviour attached.
 */
package c0

enum class l_2 {
    Cursor,
    
    SelectionStart,
    
    SelectionEnd
}
