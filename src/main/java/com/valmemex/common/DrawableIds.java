/*
 * Drawable resource ids held as compile-time int constants.
 */
package com.valmemex.common;

/** Drawable resource ids. */
public final class DrawableIds {
    public static final int drawableOne = 2131231195;
    public static final int toastBackground = 2131231238;
}
