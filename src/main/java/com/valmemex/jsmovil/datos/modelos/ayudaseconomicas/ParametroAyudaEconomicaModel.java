/*
 * Interest percentage for one installment count, looked up by CantidadCuotas in
 * CondicionAyudaInmediataModel.
 */
package com.valmemex.jsmovil.datos.modelos.ayudaseconomicas;

import java.io.Serializable;

public class ParametroAyudaEconomicaModel implements Serializable {
    public float PorcentajeInteres;
    public int CantidadCuotas;
    public int Id;
}
