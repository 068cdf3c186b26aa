/*
 * Header data for credentials: the credential list, previous and current balance, a CC-enabled
 * flag, a credit limit and current card parameters.
 */
package com.valmemex.jsmovil.datos.modelos.comercios;

import java.io.Serializable;
import java.util.List;

public class CredencialEncabezadoModel implements Serializable {
    public List<CredencialNumeroModel> Credenciales;
    public double SaldoAnterior;
    public double SaldoActual;
    public boolean CCHabilitada;
    public LimiteCreditoBasicoModel LimiteCredito;
    public ParametriaTarjetaActualesModel ParametriaTarjetaActuales;
}
