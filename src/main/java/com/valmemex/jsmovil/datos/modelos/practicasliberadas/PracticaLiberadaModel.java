/*
 * Serializable practice entry whose getDetalle chooses the limit text to show: no authorization
 * needed, the shared limits of its groups, or its own cap. Per-program caps come separately from
 * getDetalleProgramas.
 */
package com.valmemex.jsmovil.datos.modelos.practicasliberadas;

import java.io.Serializable;
import java.util.List;

public class PracticaLiberadaModel implements Serializable
{
    private String Codigo;
    private String Descripcion;

    public boolean RequiereAutorizacion;
    private int Tope;
    private String PeriodoVigencia;
    private boolean EsLiberada;
    public List<PracticaLiberadaProgramaModel> PracticaLiberadaProgramaModel;
    private List<GrupoLiberadaModel> GrupoLiberadaModel;

    public String getCodigo(){
        return (Codigo != null) ? Codigo.trim() : "";
    }

    public String getDescripcion(){
        return Descripcion != null ? Descripcion.trim() : "";
    }

    /**
     * The checks run in order. Without required authorization the result is that message; a
     * released entry with groups returns the group text; a released entry with Tope 3 and period
     * "Mensual" gives "Tope: 3 consumos mensual."; any other case returns "".
     */
    public String getDetalle()
    {
        if(!this.RequiereAutorizacion)
            return "No requiere autorización previa.";
        
        if(this.EsLiberada)
        {
            if(this.GrupoLiberadaModel != null && this.GrupoLiberadaModel.size() > 0)
                return getDetalleGrupos();
            else
                if(this.Tope > 0)
                    return "Tope: "
                    + this.Tope
                    + (Tope == 1 ? " consumo " : " consumos ")
                    + (PeriodoVigencia!= null ? PeriodoVigencia.toLowerCase() : "" )
                    + ".";
        }
        return "";
    }
    
    public String getDetalleGrupos()
    {
        String detalle = "";

        for(GrupoLiberadaModel item : this.GrupoLiberadaModel) {
            detalle += item.getStringDetalleGrupo();
        }
        return detalle;
    }

    public String getDetalleProgramas()
    {
        String detalle = "";

        for( PracticaLiberadaProgramaModel programa: this.PracticaLiberadaProgramaModel ) {
            // Every entry after the first starts with a newline, but indexOf compares with equals,
            // so a repeated entry finds the first index and gets no newline.
            if( this.PracticaLiberadaProgramaModel.indexOf(programa) != 0 )
                detalle += "\n";
            detalle += "Para programa '" + programa.Programa+"':" + "\n"
                    + "Tope: "
                    + programa.Tope
                    + ( programa.Tope == 1 ? " consumo " : " consumos " )
                    + programa.PeriodoVigencia.toLowerCase()
                    +"." + "\n";
        }
        return detalle;
    }

    /**
     * Uses the raw fields without trimming, unlike getCodigo and getDescripcion.
     */
    public String getCodigoDescripcion(){
        return this.Descripcion.toUpperCase() + " (" + this.Codigo + ")";
    }
}
