/*
 * Serializable snapshot of the loaded statements, the offline flag with its formatted sync date,
 * and the loading flag, saved across activity recreation.
 */
package com.valmemex.jsmovil.ui.cuentacorriente;

import com.valmemex.jsmovil.datos.modelos.cuentacorriente.CuentaCorrienteModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

final class CuentaCorrienteState implements Serializable
{
    String fechaSincronizacion;
    boolean offline = false;
    List<CuentaCorrienteModel> cuentas = new ArrayList<CuentaCorrienteModel>();
    boolean cargando = false;
}
