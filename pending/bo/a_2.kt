package bo

/**
 * Coroutine states: suspended marker, undecided and resumed.
 */
enum class a_2 {
    COROUTINE_SUSPENDED,
    UNDECIDED,
    RESUMED
}
