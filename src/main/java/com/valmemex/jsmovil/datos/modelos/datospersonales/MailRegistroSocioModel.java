/*
 * Carries a person id and a new registration e-mail with its id.
 */
package com.valmemex.jsmovil.datos.modelos.datospersonales;

import java.io.Serializable;

public class MailRegistroSocioModel implements Serializable
{
    public int Id;
    public String MailNuevo;
    public int IdPersona;
}
