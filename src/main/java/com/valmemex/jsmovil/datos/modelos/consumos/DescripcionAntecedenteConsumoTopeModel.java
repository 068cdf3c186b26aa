/*
 * Serializable description line with an EsPiePagina flag.
 */
package com.valmemex.jsmovil.datos.modelos.consumos;

import java.io.Serializable;

public class DescripcionAntecedenteConsumoTopeModel implements Serializable
{
    public String Descripcion;
    public boolean EsPiePagina;
}
