/*
 * Serializable per-person line of an account statement, with amount, state, barcode and due date.
 * Display getters format the amount and date, and estaVencido decides expiry against the current
 * time.
 */
package com.valmemex.jsmovil.datos.modelos.cuentacorriente;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CuentaCorrientePersonaModel implements Serializable {
    public String NombreApellido;
    public double Importe;
    public boolean EsResumen;
    public String Estado;
    public int IdComprobante;
    public String CodigoBarra;
    public String Observacion;
    public Date FechaVencimiento;
    public boolean Saldado;
    public boolean ComprobanteImpreso;

    public boolean estaVencido(){
        // No due date is treated as already expired.
        if(this.FechaVencimiento == null)
            return true;

        Date hoy = new Date();
        int i= hoy.compareTo(this.FechaVencimiento);
        // Expired only when now is strictly after the due instant, so a date stored at midnight
        // counts as expired from that moment.
        return i > 0;
    }

    public String nombreApellidoVencimiento(){
        return NombreApellido + "\nVencimiento: " + getFechaVencimiento();
    }

    public String getCodigoBarra(){
        return CodigoBarra;
    }
    public String getFechaVencimiento() {
        if (FechaVencimiento==null) return "-";

        DateFormat outputFormat = new SimpleDateFormat("dd/MM/yyyy");
        return outputFormat.format(FechaVencimiento);
    }

    public boolean getEsResumen() {
        return EsResumen;
    }

    public boolean getComprobanteImpreso() {
        return ComprobanteImpreso;
    }

    public String getEstadoMonto() {
        // Estado " pagado " with Importe 250 gives "PAGADO $250.00". A null state shows as
        // "PENDIENTE".
        if (Estado==null) return "PENDIENTE $" + String.valueOf(new DecimalFormat("#.00").format(Importe));
        return Estado.trim().toUpperCase() + " $" + String.valueOf(new DecimalFormat("#.00").format(Importe));
    }

    public String getImporte() {
        DecimalFormat df = new DecimalFormat("#.00");
        return df.format(Importe);
    }

    public String getObservacion() {
        // Null becomes an empty string for display.
        return Observacion == null ? "" : Observacion;
    }

    public boolean getSaldado() {
        return Saldado;
    }
}
