/*
 * Serializable data holder with public fields: an integer type code, two integer ids, a Date and
 * four strings, all types that Java serialization can write.
 */
package com.valmemex.jsmovil.datos.modelosui.reclamos;

import java.io.Serializable;
import java.util.Date;

public class ReclamoCobroPlusViewModel implements Serializable{

    public int TipoReclamoCobroPlus;
    public String NombreProfesionalEfector;
    public int IdProfesionalJs;
    public int IdConsumo;
    public Date FechaConsumo;
    public String MensajeReclamo;
    public String EmailSocio;
    public String NumeroSocio;
}
