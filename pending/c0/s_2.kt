/*
 * Declares one method that takes an Android KeyEvent and returns q_2.
 */
package c0

import android.view.KeyEvent

interface s_2 {
	
	fun a(event: KeyEvent): q_2
}
