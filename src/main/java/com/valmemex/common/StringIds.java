/*
 * String resource ids held as compile-time int constants, one per string.
 */
package com.valmemex.common;

/** String resource ids. */
public final class StringIds {
    public static final int errorAlAutenticar = 2131820904;
    public static final int stringTwo = 2131822243;
    public static final int stringThree = 2131822244;
}
