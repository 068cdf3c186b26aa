/*
 * Groups a member's identifiers with the list of phones to update.
 */
package com.valmemex.jsmovil.datos.modelos.datospersonales;

import java.util.List;

public class ActualizacionTelefonoSocioModel
{
    public String NumeroSocio;
    public String IdPersona;

    public List<TelefonoSocioModel> Telefonos;
}
