/*
 * Search parameters made of an integer radius and a locality id.
 */
package com.valmemex.jsmovil.datos.modelosui.emergencias;

public class EmergenciaViewModel {

    public int Radio;
    public int IdLocalidad;

}
