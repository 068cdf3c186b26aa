/*
 * Holds two static arrays of attribute resource ids: the first is built from the generated R.attr
 * fields for the dots color, radius, stroke color and stroke radius, and the second from fixed
 * integer literals.
 */
package com.valmemex.jsmovil;

/**
 * Helper to get attr arrays
 *
 */
public final class AttributeIdArrays {

    public static final int[] attrsFirst =
            {
                    com.valmemex.jsmovil.R.attr.dotsColor,
                    com.valmemex.jsmovil.R.attr.dotsRadius,
                    com.valmemex.jsmovil.R.attr.dotsStrokeColor,
                    com.valmemex.jsmovil.R.attr.dotsStrokeRadius,
            };

    public static final int[] attrsSecond =
            {
                    2130968620,
                    2130968621,
                    2130968762, 2130968909,
                    2130969188};
}
