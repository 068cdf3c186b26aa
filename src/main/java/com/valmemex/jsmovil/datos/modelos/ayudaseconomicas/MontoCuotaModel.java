/*
 * Read-only pair of an amount and an installment number. The fields are package-private and have
 * no setters, so code in other packages can only read them through the getters.
 */
package com.valmemex.jsmovil.datos.modelos.ayudaseconomicas;

import java.io.Serializable;

public class MontoCuotaModel implements Serializable {

    float Monto;
    int NumeroCuota;
    public MontoCuotaModel() {
        // empty constructor
    }
    public float getMonto() {
        return Monto;
    }

    public int getNumeroCuota() {
        return NumeroCuota;
    }
}
