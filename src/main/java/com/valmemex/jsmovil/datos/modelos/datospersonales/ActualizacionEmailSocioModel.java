/*
 * Groups a member's identifiers, a digital-community flag and the e-mail list sent for an update.
 */
package com.valmemex.jsmovil.datos.modelos.datospersonales;

import java.util.List;

public class ActualizacionEmailSocioModel
{
    public String IdPersona;
    public String NumeroSocio;

    public boolean PerteneceComunidadDigital;

    public List<MailContactoSocioModel> Emails;
}
