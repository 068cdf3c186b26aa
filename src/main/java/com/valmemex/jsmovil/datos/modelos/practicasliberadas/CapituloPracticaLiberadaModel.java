/*
 * Serializable chapter title paired with the PracticaLiberadaModel entries under it.
 */
package com.valmemex.jsmovil.datos.modelos.practicasliberadas;

import java.io.Serializable;
import java.util.List;

public class CapituloPracticaLiberadaModel implements Serializable
{
    public String Capitulo;
    public List<PracticaLiberadaModel> PracticaLiberadaModel;
}
