/*
 * Groups a member number and person id with the addresses to update.
 */
package com.valmemex.jsmovil.datos.modelos.datospersonales;

import java.util.List;

public class ActualizacionDomicilioSocioModel
{
    public String NumeroSocio;
    public String IdPersona;
    public List<DomicilioSocioModel> Domicilios;
}
