/*
 * Holds one economic aid with its installment list and turns its numbers into labelled display
 * text. The installment helpers read CuotaAyudaEconomica in list order, so that list must be set
 * before calcularProximaCuota or obtenerStringCuotas is called. The other getters only format the
 * plain fields.
 */
package com.valmemex.jsmovil.datos.modelos.ayudaseconomicas;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class AyudaEconomicaModel implements Serializable {
    public int Id;
    public Date Fecha;
    public double Importe;
    public double GastoAdministrativo;
    public int CantidadCuotas;
    public String TipoAyudaEconomicaDescripcionExterna;
    public  int CantidadCuotasLiquidadas;
    public String FormaPagoNombre;
    public String TipoCalculoInteresNombre;
    public List<CuotaAyudaEconomicaModel> CuotaAyudaEconomica;
    public TransferenciaModel Transferencia;
    public double PorcentajeIntereses;
    public int ProximaCuota;

    /**
     * Walks installments from the start and stops at the first unpaid one, which leaves
     * ProximaCuota at the 0-based index of the last paid one before it. For paid flags true, true,
     * false it ends at 1. If the first installment is unpaid, the field keeps its old value.
     */
    public void calcularProximaCuota()
    {
        for(int i =0;i<CuotaAyudaEconomica.size();i++)
        {
            if(CuotaAyudaEconomica.get(i).Saldada)
            {
                ProximaCuota = i;
            }
            else{
                return;
            }
        }
    }

    /**
     * The paid count is taken over the list, but the denominator is CantidadCuotas. With 2 of 3
     * paid and CantidadCuotas 3 the text is "Cuotas liquidadas: 2/3" plus a line "Próxima cuota:
     * 3". That line is dropped once every listed installment is paid.
     */
    public String obtenerStringCuotas()
    {
        int liquidadas = 0;
        for(CuotaAyudaEconomicaModel cuota : CuotaAyudaEconomica)
        {
            if(cuota.Saldada)
                liquidadas++;
        }
        String suma = liquidadas == CuotaAyudaEconomica.size()?"":"\nPróxima cuota: " + (liquidadas+1);
        return  "Cuotas liquidadas: " + liquidadas +"/"+ CantidadCuotas + suma;
    }

    public String getFechaAyuda()
    {
        String result = "SOLICITADA EL: ";
        // A null date leaves only the label.
        String fechaStr = Fecha!=null?new SimpleDateFormat("dd/MM/yyyy").format(Fecha):"";
        return result + fechaStr;
    }

    public String getInteres()
    {
        String result = "INTERÉS MENSUAL: ";
        DecimalFormat df = new DecimalFormat("#0.00");
        String formateado = df.format(PorcentajeIntereses);
        return result + formateado +"%";
    }

    public String getSistemaAmortizacion()
    {
        String result = "SISTEMA DE AMORTIZACIÓN: ";
        return result + TipoCalculoInteresNombre;
    }

    public int getProximaCuota()
    {
        return ProximaCuota;
    }

    public String getTipoAyudaEconomica()
    {

            // Uses the "#.00" pattern with default locale symbols, so Importe 1500 gives "$
            // 1500.00" under the fallback title when no description is set.
            return  (TipoAyudaEconomicaDescripcionExterna!=null?TipoAyudaEconomicaDescripcionExterna:"AYUDA ECONÓMICA") +"\n$ "+(new DecimalFormat("#.00").format(this.Importe));
    }


}
