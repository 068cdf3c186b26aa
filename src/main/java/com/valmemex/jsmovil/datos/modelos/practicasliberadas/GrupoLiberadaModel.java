/*
 * Serializable limit shared by a group of practices, which getStringDetalleGrupo turns into text.
 */
package com.valmemex.jsmovil.datos.modelos.practicasliberadas;

import java.io.Serializable;
import java.util.List;

public class GrupoLiberadaModel implements Serializable
{
    private String Nombre;
    private int Tope;
    private String PeriodoVigencia;
    private List<String> DetalleGrupo;

    public String getStringDetalleGrupo() {
        String detalle;

        // Tope 2, period "Anual" and name "X" give "Tope grupal: 2 consumos en total anual para el
        // grupo 'X' compuesto por:", then a blank line and each DetalleGrupo item on its own line.
        detalle = "Tope grupal: "
                + this.Tope
                + (Tope == 1 ? " consumo en total " : " consumos en total ")
                + this.PeriodoVigencia.toLowerCase()
                +" para el grupo '"+ this.Nombre + "'"+ " compuesto por:" + "\n" + "\n";
        for(String item : DetalleGrupo ) {
            detalle += item + "\n";
        }
        return detalle;
    }
}
