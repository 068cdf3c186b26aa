/*
 * One person's document within a monthly statement: amount, status, due date, printed and
 * statement flags, observation and barcode. estaVencido compares the due date with the current
 * clock, and CuentaCorrienteModel uses it to filter statements. The remaining getters build
 * display text, with "-" or "" for missing values.
 */
package com.valmemex.common.entity.cuentacorrienteold;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import formatting.NumberFormatter;

public class CuentaCorrientePersonaModel implements Serializable
{
	public int IdComprobante;
	public String NombreApellido;
	public double Importe;
	public String Estado;
	public boolean ComprobanteImpreso;
	public Date FechaVencimiento;
	public boolean EsResumen;
	public boolean Saldado;
    public String Observacion;
    public String CodigoBarra;

    public CuentaCorrientePersonaModel()
	{
	}

    /**
     * With no due date the entry counts as due. Otherwise it is due only when the current instant
     * is strictly later than FechaVencimiento, time of day included, so a due date at midnight is
     * already past for the rest of that day.
     */
    public boolean estaVencido() {
        if (FechaVencimiento == null) {
            return true;
        }

        Date fechaActual = new Date();

        return fechaActual.compareTo(FechaVencimiento) > 0;
    }

    public String getCodigoBarra() {
        return this.CodigoBarra;
    }

    public boolean getComprobanteImpreso() {
        return this.ComprobanteImpreso;
    }

	public boolean getEsResumen()
	{
		return this.EsResumen;
	}
	
	public String getEstadoMonto()
	{
		// Prefixes the formatted amount with the status; a null status reads "PENDIENTE", and any
		// other status is trimmed and upper-cased.
		if (this.Estado == null)
		{
			return "PENDIENTE " + NumberFormatter.formatter.format(this.Importe);
		}
		else
		{
			return Estado.trim().toUpperCase() + " " + NumberFormatter.formatter.format(this.Importe);
		}
	}

    public String getFechaVencimiento() {
        String fechaVencimiento;

        if (FechaVencimiento == null) {
            fechaVencimiento = "-";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
            fechaVencimiento = sdf.format(FechaVencimiento);
        }

        return fechaVencimiento;
    }


	public String getImporte()
	{
		// Same "#.00" pattern as the statement total, so 0.5 prints as ".50".
		DecimalFormat df = new DecimalFormat("#.00");
		return df.format(this.Importe);
	}

    public String getObservacion() {
        // Null becomes "" so callers can display the value directly.
        if (this.Observacion == null)
        {
            return "";
        }

        return Observacion;
    }

	public boolean getSaldado()
	{
		return this.Saldado;
	}

    /**
     * Two lines: the name, then the due date, with "-" when there is none.
     */
    public String nombreApellidoVencimiento() {
        return NombreApellido + "\n" + "Vencimiento: " + getFechaVencimiento();
    }
}
