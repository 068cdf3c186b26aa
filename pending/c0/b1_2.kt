/*
 * Exposes a fixed integer constant, 5000, through a static accessor.
 */
package c0

class b1_2 {
	
	
	
	companion object {
		
		private const val a: Int = 5000
		
		
		
		@JvmStatic
		fun a(): Int {
			return a
		}
	}
	
}
