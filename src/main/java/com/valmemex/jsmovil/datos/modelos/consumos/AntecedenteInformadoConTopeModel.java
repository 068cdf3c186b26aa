/*
 * Serializable title and description with an ArrayList of DescripcionAntecedenteConsumoTopeModel
 * lines, with no logic.
 */
package com.valmemex.jsmovil.datos.modelos.consumos;

import java.io.Serializable;
import java.util.ArrayList;

public class AntecedenteInformadoConTopeModel implements Serializable
{
    public String Titulo;
    public String Descripcion;
    public ArrayList<DescripcionAntecedenteConsumoTopeModel> Descripciones;
}
