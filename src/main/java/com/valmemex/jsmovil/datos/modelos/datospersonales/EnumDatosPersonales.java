/*
 * Integer constant for the address category Real, valued 1.
 */
package com.valmemex.jsmovil.datos.modelos.datospersonales;

public class EnumDatosPersonales {
    public static class EnumCategoriaDomicilio{
        public static final int Real = 1;
    }
}
