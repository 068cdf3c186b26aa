/*
 * Serializable transaction row whose values arrive as strings; two helpers shorten Fecha and
 * Comercio for display.
 */
package com.valmemex.jsmovil.datos.modelos.comercios;

import java.io.Serializable;

public class TransaccionModel implements Serializable
{
    public int IdTransaccion;
    public String Descripcion;
    public String Comercio;
    public String Monto;
    public String Fecha;
    public String Estado;
    public int Cuotas;
    public String ApellidoNombre;
    public String MontoCuota;
    public String TasaInteres;
    public String MontoInteres;
    public String PrimerCuota;
    public String Ticket;

    public String getStringFecha()
    {
        if(this.Fecha == null)
        {
            return "";
        }
        // Keeps the first 10 characters; a non-null Fecha shorter than that throws
        // StringIndexOutOfBoundsException.
        return this.Fecha.substring(0, 10);
    }
    public String getComercioCorto(){
        if(this.Comercio == null)
        {
            return "";
        }
        // Cuts to 25 characters: a 30-character name returns its first 25, while a 20-character
        // one is returned whole.
        if(this.Comercio.length()<=25)
        {
            return this.Comercio;
        }
        else
        {
            return this.Comercio.substring(0,25);
        }
    }
}
