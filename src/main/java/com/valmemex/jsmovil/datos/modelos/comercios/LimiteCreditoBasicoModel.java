/*
 * Serializable holder of ten double fields (general, monthly and mutual limits, balances and the
 * available amount) with no logic, so callers compute anything derived.
 */
package com.valmemex.jsmovil.datos.modelos.comercios;

import java.io.Serializable;

public class LimiteCreditoBasicoModel implements Serializable
{
    public double Limite;
    public double Disponible;
    public double SaldoMensual;
    public double SaldoBonificado;
    public double Saldo;
    public double LimiteMensual;
    public double LimiteMutual;
    public double LimiteMutualMensual;
    public double SaldoMutual;
    public double SaldoMutualMensual;
}
