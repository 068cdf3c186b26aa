/*
 * Extends r_2 with one added no-argument method, J, returning nothing.
 */
package c1

import u1.r_2

interface c_2 : r_2 {
    fun J()
}
