/*
 * Carries the conditions offered for an immediate aid request: amount limits, interest parameters
 * per installment count, destinations, rules, payment accounts and a nested extension request.
 */
package com.valmemex.jsmovil.datos.modelos.ayudaseconomicas;

import java.io.Serializable;
import java.util.List;

public class CondicionAyudaInmediataModel implements Serializable {
    public int idTipoAyuda;
    public float MontoMinimo;
    public float MontoMaximo;
    public String PrimerVencimiento;
    public List<ParametroAyudaEconomicaModel> Parametro;
    public List<MontoAyudaModel> ListaMonto;
    public List<DestinosAyudasModel> Destinos;
    public List<String> Reglas;
    public List<String> ReglasNoCumplidas;
    public float PorcentajeSeguro;
    public List<CuentaPagoPersonaModel> CuentaPago;
    public Boolean TiposAyudaHabilitado;
    public Boolean PuedeProponerCuentaPago;
    public SolicitudAyudaAmpliadaModel SolicitudAmpliada;
    public String MensajeAyudaNoHabilitada;
    public String MensajePresentacionAyudas;
    public List<String> Modalidad;

    /**
     * Returns the first parameter whose CantidadCuotas equals cuotas, and otherwise falls back to
     * the first entry, so asking for 12 with no match gives the first. Parametro must be non-null
     * and non-empty.
     */
    public ParametroAyudaEconomicaModel getParametroPorNumeroCuota(int cuotas)
    {
        for(ParametroAyudaEconomicaModel p : Parametro)
        {
            if(p.CantidadCuotas == cuotas)
                return p;
        }
        return Parametro.get(0);
    }

    /**
     * A new instance starts with an empty extension request rather than null.
     */
    public CondicionAyudaInmediataModel() {
        SolicitudAmpliada = new SolicitudAyudaAmpliadaModel();
    }
}
