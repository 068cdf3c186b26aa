/*
 * Serializable consumption record that points to an optional professional and provider. Its
 * helpers turn missing parts into display defaults: "-" for no date, and "" or 0 for absent names
 * and ids. The tiene methods tell whether each part is present. Detail lines go in
 * ListaConsumosDetalle, which starts as an empty list.
 */
package com.valmemex.jsmovil.datos.modelos.consumos;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ConsumoInformadoModel implements Serializable {

    public String Farmacia;
    public int IdCategoriaGlobal;
    public ProfesionalConsumoModel Profesional;
    public ProveedorSaludConsumosInformadosModel Proveedor;
    public String CodigoConsultaProfesional;
    public Date Fecha;
    public boolean TieneReclamo;
    public Date FechaGrabacion;
    public String Reclamo;
    public List<ConsumoInformadoDetalleModel> ListaConsumosDetalle = new ArrayList<>();
    public int IdAntecedenteConsumo;

    public String getFechaConsumoInformado() {
        if (this.Fecha == null) {
            return "-";
        }

        // Formats as two-digit day and month with a four-digit year, in the default time zone.
        DateFormat formatoFecha = new SimpleDateFormat("dd/MM/yyyy");

        return formatoFecha.format(this.Fecha);
    }

    public boolean tieneFarmacia() {
        // True for any non-empty name, even spaces only, although getFarmacia would trim that to
        // "".
        return ((this.Farmacia != null) && (this.Farmacia.length() > 0) && !(this.Farmacia.isEmpty()) && this.Farmacia != "");
    }

    public String getFarmacia() {
        if (this.Farmacia != null) {
            return this.Farmacia.trim();
        }
        return "";
    }

    public int getIdProfesional() {
        if (Profesional != null) {
            // 0 stands for no professional; tieneProfesional likewise treats an Id of 0 or less as
            // absent.
            return Profesional.getId();
        }
        return 0;
    }

    public String getProfesional() {
        if (Profesional != null) {
            // ProfesionalConsumoModel.getNombre trims and needs a non-null Nombre.
            return Profesional.getNombre();
        }
        return "";
    }

    public String getProveedor() {
        if (Proveedor != null) {
            return Proveedor.Nombre;
        }
        return "";
    }


    public boolean tieneProfesional() {
        return ((Profesional != null) && (Profesional.getId() > 0));
    }

    public boolean tieneProveedor() {
        // Needs a provider whose Nombre is non-null and non-empty; a blank-only name still counts.
        return ((Proveedor != null) &&
                (Proveedor.Nombre != null) &&
                (!Proveedor.Nombre.isEmpty()) &&
                (Proveedor.Nombre.length() > 0));
    }
}
