/*
 * Serializable terminal record linking a long terminal number to its ComercioBasicoModel, with a
 * nullable FechaBaja.
 */
package com.valmemex.jsmovil.datos.modelos.comercios;

import java.io.Serializable;
import java.util.Date;

public class TerminalPosComercioBasicoModel implements Serializable
{
    public int Id;
    public long NumeroTerminal;
    public ComercioBasicoModel Comercio;
    public Date FechaBaja;
}
