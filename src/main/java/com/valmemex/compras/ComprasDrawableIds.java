/*
 * Holds two compile-time integer constants, named as drawable ids, for other classes to reference.
 */
package com.valmemex.compras;

public final class ComprasDrawableIds {
    public static final int drawableIconId = 2131230851;
    public static final int drawableBackgroundId = 2131231035;
}
