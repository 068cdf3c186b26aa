/*
 * Declares an empty marker interface with no members of its own.
 */
package c0

interface w_2
