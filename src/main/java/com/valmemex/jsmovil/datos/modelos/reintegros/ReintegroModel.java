/*
 * Serializable reintegro with member, voucher, amounts, mail planilla and an ordered status
 * history, plus getters that format values as display text. The last EstadoReintegro entry is
 * taken as the current status: the description, observation, liquidation date, PDF flag and state
 * predicates all read it. The history must therefore be non-null and non-empty, with the newest
 * entry last. Amounts are shown with two decimals, and the total is the liquidated amount minus
 * coseguros.
 */
package com.valmemex.jsmovil.datos.modelos.reintegros;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ReintegroModel implements Serializable {
    public int Id;
    public int IdModalidadCobro;
    public String DescripcionModalidadCobro;
    public Date FechaIngreso;
    public String DomicilioEnvio;
    public int NumeroSocio;
    public int OrdenSocio;
    public String ApellidoNombrePersonaFisica;
    public String Comprobante;
    public String Concepto;
    public double MontoLiquidado;
    public String MotivoRechazo;
    public double MontoCoseguros;
    public PlanillaCorreoModel PlanillaCorreo;
    public String Observacion;
    public List<EstadoReintegroModel> EstadoReintegro;

    public int getId() {
        return Id;
    }

    public String getDescripcionModalidadCobro() {
        return DescripcionModalidadCobro;
    }

    public String getFechaIngreso() {
        // Throws if FechaIngreso is null, because there is no empty-string fallback here.
        return new SimpleDateFormat("dd/MM/yyyy").format(FechaIngreso);
    }

    public String getApellidoNombrePersonaFisica() {
        return ApellidoNombrePersonaFisica;
    }

    public String getNumeroYOrdenSocio() {
        // For example, socio 1234 with orden 2 gives "1234-2".
        return NumeroSocio + "-" + OrdenSocio;
    }

    public String getConcepto() {
        return Concepto;
    }

    public String getMontoLiquidado() {
        // "#.00" always shows two decimals but drops a leading zero: 1500.5 gives "1500.50" and
        // 0.25 gives ".25". The same pattern is used for coseguros and the total.
        DecimalFormat df = new DecimalFormat("#.00");
        return df.format(MontoLiquidado);
    }

    public String getDescripcionUltimoEstado() {
        // Reads the last status entry. An empty history throws IndexOutOfBoundsException, and so
        // does every accessor below that reads the last entry.
        return EstadoReintegro.get(EstadoReintegro.size() - 1).getDescripcion().toUpperCase().trim();
    }

    public int getIdModalidadCobro() {
        return IdModalidadCobro;
    }

    public String getMotivoRechazo() {
        return MotivoRechazo;
    }

    public String getObservacion() {
        return Observacion;
    }

    public String getDomicilioEnvio() {
        return DomicilioEnvio;
    }

    public String getObservacionExterna() {
        // EstadoReintegroModel turns a null observation into "", so upper-casing here cannot fail
        // on null.
        return EstadoReintegro.get(EstadoReintegro.size() - 1).getObservacionExterna().toUpperCase().trim();
    }

    public String getFechaLiquidacion() {
        // Unlike the other dates, this uses compact yyyyMMdd with no separators. It throws if the
        // last entry has no Fecha.
        return new SimpleDateFormat("yyyyMMdd").format(EstadoReintegro.get(EstadoReintegro.size() - 1).Fecha);
    }

    public boolean pendientePago() {
        return EstadoReintegro.get(EstadoReintegro.size() - 1).esPendientePago();
    }

    public boolean liquidado() {
        return EstadoReintegro.get(EstadoReintegro.size() - 1).esLiquidado();
    }

    public boolean rechazado() {
        return EstadoReintegro.get(EstadoReintegro.size() - 1).esRechazado();
    }

    public boolean documentacionComplementaria() {
        return EstadoReintegro.get(EstadoReintegro.size() - 1).esDocumentacionComplementaria();
    }

    public boolean recepcionado() {
        return EstadoReintegro.get(EstadoReintegro.size() - 1).esRecepcionado();
    }

    public String getFechaYEstadoUltimoCambioEstado() {
        return getFechaDescripcionEstado(EstadoReintegro.size() - 1);
    }

    public String getMontoCoseguros() {
        DecimalFormat df = new DecimalFormat("#.00");
        return df.format(MontoCoseguros);
    }

    public boolean tieneCoseguros() {
        // This is an exact comparison with zero, so any nonzero amount, even a negative one,
        // counts as having coseguros.
        return MontoCoseguros != 0;
    }

    public String getMontoTotal() {
        DecimalFormat df = new DecimalFormat("#.00");
        // For example, a liquidated 1000 and coseguros 150.5 give "849.50".
        return df.format(MontoLiquidado - MontoCoseguros);
    }

    public boolean poseePdf() {
        int i = EstadoReintegro.size() - 1;
        return EstadoReintegro.get(i).PoseePdf;
    }

    public String getFechaDescripcionEstado(int index) {
        // The null check guards only the list itself. The index must still lie between 0 and size
        // - 1.
        if (EstadoReintegro == null) return "No hay datos para mostrar";

        // A missing date leaves an empty part, so the result ends in ": ".
        String finicio = EstadoReintegro.get(index).Fecha != null ? new SimpleDateFormat("dd/MM/yyyy").format(EstadoReintegro.get(index).Fecha) : "";
        return EstadoReintegro.get(index).getDescripcion() + ": " + finicio;
    }
}
