/*
 * Serializable record of a notification's type code, title, message, person id and own id.
 */
package com.valmemex.jsmovil.datos.modelos.notificaciones;

import java.io.Serializable;

public class NotificacionGCMModel implements Serializable
{
    public int Tipo;
    public String Titulo;
    public String Mensaje;
	public int IdPersona;
    public int Id;
}
