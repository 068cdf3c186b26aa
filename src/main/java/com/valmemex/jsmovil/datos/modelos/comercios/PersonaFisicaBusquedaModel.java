/*
 * Serializable person record with numeric IdPersona and NumeroDocumento; document type, names,
 * Cuit and Legajo are kept as strings.
 */
package com.valmemex.jsmovil.datos.modelos.comercios;

import java.io.Serializable;

public class PersonaFisicaBusquedaModel implements Serializable
{
    public int IdPersona;
    public int NumeroDocumento;
    public String TipoDocumento;
    public String Apellido;
    public String Nombre;
    public String Cuit;
    public String Legajo;
}
