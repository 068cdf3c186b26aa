/*
 * Serializable state of the payment-method form. IngresarFormaCobroActivity writes it into the
 * instance bundle so that the loaded account model, the chosen bank and branch, the validated CBU,
 * the offline sync date and the in-progress flag survive recreation.
 */
package com.valmemex.jsmovil.ui.ayudaseconomicas.activity;

import com.valmemex.jsmovil.datos.modelos.ayudaseconomicas.EntidadBancariaModel;
import com.valmemex.jsmovil.datos.modelos.ayudaseconomicas.NuevaCuentaBancariaModel;
import com.valmemex.jsmovil.datos.modelos.sucursales.SucursalModel;

import java.io.Serializable;

final class FormaCobroState implements Serializable {

    /**
     * Starts as an empty model so that mostrarFormulario's null check passes even before a real
     * model is loaded.
     */
    NuevaCuentaBancariaModel cuentaModel = new NuevaCuentaBancariaModel();

    EntidadBancariaModel entidad;
    SucursalModel sucursal;
    boolean sinConexion = false;
    String fechaSincronizacion;
    String cbu;
    boolean procesando = false;

}
