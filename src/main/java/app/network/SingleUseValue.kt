package app.network

/**
 * A null value still counts as consumed after the first take().
 */
open class SingleUseValue<T>(private val value: T? = null) {
	private var consumed = false

	// Returns the value on the first call only; later calls return null
	fun take(): T? = if (consumed) null else {
		consumed = true
		value
	}
}
