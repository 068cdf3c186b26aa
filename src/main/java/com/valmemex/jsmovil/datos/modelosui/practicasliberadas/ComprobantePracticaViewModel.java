/*
 * Holder of a single code string, with no other state.
 */
package com.valmemex.jsmovil.datos.modelosui.practicasliberadas;

public class ComprobantePracticaViewModel {

    public String Codigo;
}
