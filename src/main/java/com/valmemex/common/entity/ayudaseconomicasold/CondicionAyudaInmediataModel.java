/*
 * Conditions offered for an immediate aid: amount limits, interest parameters per installment
 * count, payment accounts, destinations and rule messages. The constructor creates only
 * SolicitudAmpliada, so the lists stay null until they are assigned from outside.
 */
package com.valmemex.common.entity.ayudaseconomicasold;

import java.io.Serializable;
import java.util.List;

public class CondicionAyudaInmediataModel implements Serializable
{
	public int idTipoAyuda;
	public float MontoMaximo;
	public float MontoMinimo;
	public Boolean PuedeProponerCuentaPago;
	public List<ParametroAyudaEconomicaModel> Parametro;
	public Boolean TiposAyudaHabilitado;
	public List<CuentaPagoPersonaModel> CuentaPago;
	public String PrimerVencimiento;
	public List<MontoAyudaModel> ListaMonto;
	public List<DestinosAyudasModel> Destinos;
	public List<String> Modalidad;
	public String MensajePresentacionAyudas;
	public String MensajeAyudaNoHabilitada;
	public float PorcentajeSeguro;
	public List<String> Reglas;
	public List<String> ReglasNoCumplidas;
	public SolicitudAyudaAmpliadaModel SolicitudAmpliada;
    public CondicionAyudaInmediataModel()
    {
        SolicitudAmpliada = new SolicitudAyudaAmpliadaModel();
    }
    
    /**
     * Returns the first parameter whose CantidadCuotas equals the argument, otherwise the first
     * element. With entries for 6 and 12, asking for 9 returns the 6 entry. Parametro must be
     * non-null and non-empty.
     */
    public ParametroAyudaEconomicaModel getParametroPorNumeroCuota(int numeroCuota)
    {
    	for(ParametroAyudaEconomicaModel parametro : this.Parametro)
    	{
    		if (parametro.CantidadCuotas == numeroCuota)
    		{
    			return parametro;
    		}
    	}
    	
    	return this.Parametro.get(0);
    }
}
