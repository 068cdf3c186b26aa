/*
 * One aid installment with its due month and year, its amount split into capital, interest and
 * insurance, and a paid flag; getters format these for display.
 */
package com.valmemex.jsmovil.datos.modelos.ayudaseconomicas;

import java.io.Serializable;
import java.text.DecimalFormat;

public class CuotaAyudaEconomicaModel implements Serializable {
    public int NumeroCuota;
    public int Mes;
    public int Anio;
    public double Monto;
    public double MontoInteres;
    public double MontoSeguro;
    public boolean Saldada;

    public String getNumeroCuota()
    {
        // Pads to two digits below 10: 7 gives "07", 12 gives "12".
        return NumeroCuota<10?"0"+NumeroCuota:""+NumeroCuota;
    }

    public String getMonto()
    {
        // Each amount getter builds a "0.00" pattern with default locale symbols and prefixes "$
        // ".
        DecimalFormat df = new DecimalFormat("0.00");
        String result = df.format(Monto);
        return "$ "+result;
    }

    public String getMontoInteres()
    {
        DecimalFormat df = new DecimalFormat("0.00");
        String result = df.format(MontoInteres);
        return "$ "+result;
    }
    public String getMontoSeguro()
    {
        DecimalFormat df = new DecimalFormat("0.00");
        String result = df.format(MontoSeguro);
        return "$ "+result;
    }

    public String getMontoTotal()
    {
        DecimalFormat df = new DecimalFormat("0.00");
        // The total sums the three parts before formatting: 100 + 5.5 + 1.25 gives "$ 106.75".
        String result = df.format(Monto+MontoInteres+MontoSeguro);
        return "$ "+result;
    }
}
