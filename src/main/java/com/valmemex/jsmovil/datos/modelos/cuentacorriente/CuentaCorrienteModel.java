/*
 * Serializable monthly account statement for a person, holding its totals, state and payment
 * method along with a list of per-person entries. Getters format the values for display: state
 * text is upper-cased with a default, the amount gets two decimals and the closing date becomes
 * day/month/year. comprobantesImpresos and cuentasConResumenNoVencido filter CuentasPersonas using
 * flags and due dates from CuentaCorrientePersonaModel.
 */
package com.valmemex.jsmovil.datos.modelos.cuentacorriente;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CuentaCorrienteModel implements Serializable {

    public int IdPersona;
    public int EstadoId;
    public int IdFormaPago;
    public String Mes;
    public int Anio;
    public String Estado;
    public String FormaPago;
    public double Importe;
    /**
     * Starts as an empty list so the filters can iterate. setCuentasPersonas can replace it, and
     * the filters need it non-null.
     */
    public List<CuentaCorrientePersonaModel> CuentasPersonas=new ArrayList<CuentaCorrientePersonaModel>();
    public boolean TieneDeuda;
    public boolean MostrarBotonTodoPago;
    public boolean ResaltarInformeGanancias;
    public int EstadoTodoPago;

    public boolean Saldado;
    public Date FechaCierre;
    public int IdResumenCaja;

    public boolean isMostrarBotonTodoPago() {
        return MostrarBotonTodoPago;
    }

    public String getMes() {
        return Mes;
    }

    public String getMesAnio(){
        return Mes + " / " + String.valueOf(Anio);
    }

    public String getFechaCierre() {
        // A dash stands in when no closing date is set.
        if (FechaCierre==null) return "-";

        DateFormat outputFormat = new SimpleDateFormat("dd/MM/yyyy");
        return outputFormat.format(FechaCierre);
    }

    public String getEstado() {
        // A null state shows as "PENDIENTE", and any other state is trimmed and upper-cased.
        if (Estado==null) return "PENDIENTE";
        return Estado.trim().toUpperCase();
    }

    public String getFormaPago() {
        return FormaPago;
    }

    public int getIdFormaPago() {
        return IdFormaPago;
    }

    public int getAnio() {
        return Anio;
    }

    public String getImporte() {
        // "#.00" turns 1234.5 into "1234.50" and 0.5 into ".50", using the default locale's
        // decimal separator.
        DecimalFormat df = new DecimalFormat("#.00");
        return df.format(Importe);
    }

    public CuentaCorrientePersonaModel getCuentaCorrientePersona(int i) {
        // When the list has entries, i must be a valid index. A null or empty list returns a new,
        // blank entry.
        if(CuentasPersonas!=null && CuentasPersonas.size()>0){
            return CuentasPersonas.get(i);
        } else{
            return new CuentaCorrientePersonaModel();
        }
    }

    public List<CuentaCorrientePersonaModel> getCuentasPersonas() {
        return CuentasPersonas;
    }

    public int getEstadoTodoPago() {
        return EstadoTodoPago;
    }

    public boolean getSaldado(){
        return Saldado;
    }

    public List<CuentaCorrientePersonaModel> comprobantesImpresos(){
        List<CuentaCorrientePersonaModel> comprobantesImpresos = new ArrayList<>();
        for (CuentaCorrientePersonaModel cuentaCorrientePersona: CuentasPersonas) {
            // Keeps only entries whose ComprobanteImpreso flag is set, in list order.
            if(cuentaCorrientePersona.getComprobanteImpreso())
                comprobantesImpresos.add(cuentaCorrientePersona);
        }
        return comprobantesImpresos;
    }

        public List<CuentaCorrientePersonaModel> cuentasConResumenNoVencido(){
            List<CuentaCorrientePersonaModel> cuentasSinVencer = new ArrayList<>();
            for (CuentaCorrientePersonaModel cuentaCorrientePersona: CuentasPersonas) {
                // Keeps summary entries that have not expired. An entry with no due date counts as
                // expired, so it is left out.
                if(cuentaCorrientePersona.getEsResumen() && !cuentaCorrientePersona.estaVencido()) {
                    cuentasSinVencer.add(cuentaCorrientePersona);
                }
            }
            return cuentasSinVencer;
        }


    public void setCuentasPersonas(List<CuentaCorrientePersonaModel> cuentasPersonas) {
        CuentasPersonas = cuentasPersonas;
    }

}
