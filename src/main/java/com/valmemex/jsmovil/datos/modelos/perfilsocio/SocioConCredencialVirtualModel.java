/*
 * Serializable member identity used to build credential text.
 */
package com.valmemex.jsmovil.datos.modelos.perfilsocio;

import java.io.Serializable;

public class SocioConCredencialVirtualModel implements Serializable {
    public int Numero;
    public int Orden;
    public String ApellidoNombre;

    /**
     * Number and order stay unpadded, e.g. "1234-3", and the trimmed name goes on a second line.
     */
    public String getStringCredencial() {
        return Numero+"-"+Orden+"\n"+ApellidoNombre.trim();
    }
}
