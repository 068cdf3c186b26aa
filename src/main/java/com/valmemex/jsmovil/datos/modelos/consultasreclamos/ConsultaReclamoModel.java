/*
 * Serializable inquiry or claim record carrying its attachments and notes. Its display helpers
 * never return null.
 */
package com.valmemex.jsmovil.datos.modelos.consultasreclamos;

import java.io.Serializable;
import java.util.List;

public class ConsultaReclamoModel implements Serializable {
    public int Id;
    public short EsConsulta;
    public String Fecha;
    public String FechaFin;
    public String FechaAlta;
    public String Medio;
    public String Categoria;
    public String NotaExterna;
    public String Estado;
    public List<ConsultaReclamoImagenModel> Archivos;
    public List<NotaConsultaReclamoModel> Notas;

    public String getStringFecha() {
        // Null or empty yields ""; otherwise the first 10 characters are kept, so a shorter
        // non-empty value throws. The two helpers below follow the same rule.
        return (Fecha == null || Fecha.length() == 0) ? "" : this.Fecha.substring(0, 10);
    }

    public String getStringFechaAlta() {
        return (FechaAlta == null || FechaAlta.length() == 0) ? "" : this.FechaAlta.substring(0, 10);
    }

    public String getStringFechaFin() {
        return (FechaFin == null || FechaFin.length() == 0) ? "" : this.FechaFin.substring(0, 10);
    }
    public String getCategoriaCorta(){
        if(this.Categoria == null)
        {
            return "";
        }

        // Truncates to 25 characters, then upper-cases, so a 40-character category yields its
        // first 25 in capitals.
        return this.Categoria.length()<=25?this.Categoria.toUpperCase():this.Categoria.substring(0,25).toUpperCase();
    }

    public String getEstado() {
        // A null Estado reads as PENDIENTE; otherwise " abierto " becomes "ABIERTO".
        return Estado == null ? "PENDIENTE":Estado.trim().toUpperCase();
    }
}
