/*
 * Single-field holder of an integer province id.
 */
package com.valmemex.jsmovil.datos.modelosui.localidades;

public class LocalidadViewModel {

    public int IdProvincia;

}
