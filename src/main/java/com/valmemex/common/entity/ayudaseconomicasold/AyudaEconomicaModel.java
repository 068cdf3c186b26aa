/*
 * Read-only view of one economic aid: public fields are filled from outside, and the getters turn
 * them into labelled display strings. The list of installments (CuotaAyudaEconomica) drives both
 * calcularProximaCuota, which stores its result in ProximaCuota for getProximaCuota to return, and
 * obtenerStringCuotas, which recounts the paid installments on each call. Both methods need
 * CuotaAyudaEconomica to be non-null.
 */
package com.valmemex.common.entity.ayudaseconomicasold;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import formatting.NumberFormatter;

public class AyudaEconomicaModel implements Serializable
{
	public int Id;
	public int DestinoId;	
	public String NombreDestino;
	public Date Fecha;	
	public String TipoAyudaEconomicaDescripcionExterna;
	public double Importe;
	public List<CuotaAyudaEconomicaModel> CuotaAyudaEconomica;
	public int CantidadCuotasLiquidadas;
	public String FormaPagoNombre;
	public int ProximaCuota;
	public String LeyendaSolicitudAyudasEconomicas;
	public double PorcentajeIntereses;	
	public double GastoAdministrativo;	
	public String TipoCalculoInteresNombre;
	public Boolean EsAdelantoSalud;
	public int CantidadCuotas;


	public TransferenciaModel Transferencia;
	
	public AyudaEconomicaModel()
	{
		
	}

	/**
	 * Walks the installments in list order and, at the first one not marked Saldada, stores its
	 * 1-based position and stops; for example, with paid, paid, unpaid, ProximaCuota becomes 3. An
	 * empty list leaves ProximaCuota unchanged.
	 */
	public void calcularProximaCuota()
	{
        for (int i = 0; i < CuotaAyudaEconomica.size(); i++) {
            if (!CuotaAyudaEconomica.get(i).Saldada) {
                ProximaCuota = i + 1;
                return;
            }

            ProximaCuota = i;
        }
	}

	public String getDestino()
	{
		return "DESTINO: " + this.NombreDestino;
	}

	public String getFechaAyuda()
	{
		String fecha = "";
		
		// A null Fecha still yields the label, followed by an empty date.
		if (Fecha != null)
		{
			SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
			fecha = sdf.format(Fecha);
		}
		
		return "SOLICITADA EL: " + fecha;
	}

	public String getInteres()
	{
		// The pattern keeps at least one integer digit and exactly two decimals, so 0.5 is shown
		// as "0.50%".
		DecimalFormat df = new DecimalFormat("#0.00");
		
		return "INTERÉS MENSUAL: " + df.format(PorcentajeIntereses) + "%";
	}
	
	public int getProximaCuota()
	{
		return this.ProximaCuota;
	}
	
	public String getSistemaAmortizacion()
	{
		return "SISTEMA DE AMORTIZACIÓN: " + TipoCalculoInteresNombre;
	}
	
	public String getTipoAyudaEconomica()
	{
		StringBuilder tipoAyudaEconomica = new StringBuilder();

        // When there is no external description, the generic label is shown, with the amount on
        // the second line.
        if (TipoAyudaEconomicaDescripcionExterna != null) {
            tipoAyudaEconomica.append(TipoAyudaEconomicaDescripcionExterna);
        } else {
            tipoAyudaEconomica.append("AYUDA ECONÓMICA");
        }

        tipoAyudaEconomica.append("\n");
        tipoAyudaEconomica.append(NumberFormatter.formatter.format(Importe));

		return tipoAyudaEconomica.toString();
	}

    /**
     * The paid count comes from the Saldada flags, but the denominator is CantidadCuotas. The
     * next-installment line is dropped only when every listed installment is paid. For example, 2
     * of 5 listed paid with CantidadCuotas 5 gives "Cuotas liquidadas: 2/5" and then "Próxima
     * cuota: 3".
     */
    public String obtenerStringCuotas()
    {
        int cuotasSaldadas = 0;
        String proximaCuota;

        for (CuotaAyudaEconomicaModel cuota : this.CuotaAyudaEconomica) {
            if (cuota.Saldada) {
                cuotasSaldadas += 1;
            }
        }

        if (cuotasSaldadas == this.CuotaAyudaEconomica.size()) {
            proximaCuota = "";
        } else {
            proximaCuota = "\nPróxima cuota: " + (cuotasSaldadas + 1);
        }

        return "Cuotas liquidadas: " + cuotasSaldadas + "/" + this.CantidadCuotas + proximaCuota;
    }
}
