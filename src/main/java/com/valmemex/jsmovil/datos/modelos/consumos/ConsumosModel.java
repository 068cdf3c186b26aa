/*
 * Serializable member identity (NumeroSocio, OrdenSocio, ApellidoNombreSocio) with an empty
 * no-argument constructor.
 */
package com.valmemex.jsmovil.datos.modelos.consumos;

import java.io.Serializable;

public class ConsumosModel implements Serializable {
    public int NumeroSocio;
    public int OrdenSocio;
    public String ApellidoNombreSocio;

    public ConsumosModel() {
    }
}
