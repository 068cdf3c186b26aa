/*
 * Holds one compile-time integer constant, attrId, for other classes to reference.
 */
package com.valmemex.compras;

public final class ComprasAttrIds {
    public static final int attrId = 2130772014;
}
