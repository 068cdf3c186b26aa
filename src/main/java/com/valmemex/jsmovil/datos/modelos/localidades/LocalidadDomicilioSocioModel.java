/*
 * Serializable member locality whose getter builds a label from Nombre and CodigoPostal instead of
 * reading NombreCodigoPostal.
 */
package com.valmemex.jsmovil.datos.modelos.localidades;

import java.io.Serializable;

public class LocalidadDomicilioSocioModel implements Serializable{

    public Integer Id;
    public String Nombre;
    public String CodigoPostal;
    public String NombreCodigoPostal;

    /**
     * Nombre "Centro" with CodigoPostal "5000" gives "Centro (CP: 5000)"; a null postal code gives
     * "Centro", a null name "".
     */
    public String getNombreCodigoPostal() {
        if (this.Nombre == null){
            return "";
        } else {
            if (this.CodigoPostal != null) {
                return this.Nombre + " (CP: " + this.CodigoPostal + ")";
            } else {
                return this.Nombre;
            }
        }
    }


}
