/*
 * Serializable record of one credential state change, with date, description and observation. Its
 * getters format the date and normalize the description for display.
 */
package com.valmemex.jsmovil.datos.modelos.credenciales;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class EstadoCredencialModel implements Serializable {
    public String ObservacionEstado;

    public String getStringFechaCambioEstado(){
        if (FechaCambioEstado == null){
            return "";
        } else {
            // Day, month and two-digit year followed by 24-hour time.
            DateFormat outputFormat = new SimpleDateFormat("dd/MM/yy HH:mm");
            return outputFormat.format(FechaCambioEstado);
        }
    }
    public String getDescripcion(){
        if(Descripcion == null){
            return "";
        }
        else {
            // Only an exact match after trimming is shortened, and any other description comes
            // back trimmed.
            if (Descripcion.trim().compareTo("Inconvenientes en la entrega") == 0) {
                return "Inconv. en la entrega";
            }else{
                return Descripcion.trim();
            }
        }
    }

    Date FechaCambioEstado;
    String Descripcion;
}
