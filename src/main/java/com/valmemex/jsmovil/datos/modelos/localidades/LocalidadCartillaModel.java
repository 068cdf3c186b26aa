/*
 * Plain, non-serializable holder of a boxed Id and a locality name.
 */
package com.valmemex.jsmovil.datos.modelos.localidades;

public class LocalidadCartillaModel {

    public Integer Id;
    public String Nombre;

}
