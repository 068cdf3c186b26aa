/*
 * Serializable transaction record nesting its TerminalPosComercio, with a ticket number, Cuotas
 * count and reference timestamp.
 */
package com.valmemex.jsmovil.datos.modelos.comercios;

import java.io.Serializable;
import java.util.Date;

public class TransaccionBasicoModel implements Serializable
{
    public int Id;
    public String Comercio;
    public TerminalPosComercioBasicoModel TerminalPosComercio;
    public long NumeroTicketVisa;
    public int Cuotas;
    public Date FechaHoraReferenciaVisa;
}
