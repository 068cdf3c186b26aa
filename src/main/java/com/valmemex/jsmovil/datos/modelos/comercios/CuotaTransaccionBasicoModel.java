/*
 * One installment of a transaction, with credential-holder and buyer ids, month and year, amount,
 * refund and bonus flags, and its basic transaction.
 */
package com.valmemex.jsmovil.datos.modelos.comercios;

import java.io.Serializable;

public class CuotaTransaccionBasicoModel implements Serializable {
    public int Id;
    public int IdPersonaCredencial;
    public int IdPersonaCompradora;
    public int NumeroCuota;
    public int Mes;
    public int Anio;
    public double Monto;
    /**
     * Kept as text, not a Date.
     */
    public String FechaBaja;
    public boolean EsDevolucion;
    public boolean CuotaBonificada;
    public TransaccionBasicoModel Transaccion;
    public CuotaTransaccionBasicoModel() {
        // empty constructor
    }
}
