/*
 * Installment total for a person in one month and year; Monto is a boxed Double, so unlike the int
 * fields it may be null.
 */
package com.valmemex.jsmovil.datos.modelos.comercios;

import java.io.Serializable;

public class CuotaTransaccionXMesModel implements Serializable {
    public int IdPersona;
    public int Mes;
    public int Anio;
    public Double Monto;
    public int NumeroCuota;
    public int Id;
    public CuotaTransaccionXMesModel() {
        // empty constructor
    }
}
