package com.valmemex.compras;

/** Colour of highlighted marker titles. */
public final class ComprasColorIds {
    public static final int colorDestacado = R.color.colorPrimary;
}
