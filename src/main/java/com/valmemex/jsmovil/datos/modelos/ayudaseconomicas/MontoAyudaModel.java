/*
 * An offered aid amount with the minimum and maximum number of installments allowed for it.
 */
package com.valmemex.jsmovil.datos.modelos.ayudaseconomicas;

import java.io.Serializable;

public class MontoAyudaModel implements Serializable {
    public int CantidadMinimaCuotas;
    public float Monto;
    public int CantidadMaximaCuotas;
}
