/*
 * Supplies the current wall-clock time in milliseconds through a static accessor.
 */
package c0

class c1_2 {
	
	
	companion object {
		
		@JvmStatic
		fun a(): Long {
			return System.currentTimeMillis()
		}
	}
	
	
}
