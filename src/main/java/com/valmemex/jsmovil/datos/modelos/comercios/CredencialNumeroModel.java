/*
 * Identifies one credential by number, owner person and name, card IIN and number, and member id
 * with its order.
 */
package com.valmemex.jsmovil.datos.modelos.comercios;

import java.io.Serializable;

public class CredencialNumeroModel implements Serializable {
    public int Id;
    public String NumeroCredencial;
    public int IdPersona;
    public String ApellidoNombre;
    public int NumeroIin;
    public int NumeroTarjeta;
    public int IdSocio;
    public int OrdenSocio;
}
