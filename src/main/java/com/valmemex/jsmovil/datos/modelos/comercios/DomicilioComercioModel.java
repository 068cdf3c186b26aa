/*
 * A merchant address with its phones, distance and coordinates, plus helpers that format it for
 * display.
 */
package com.valmemex.jsmovil.datos.modelos.comercios;

import java.io.Serializable;
import java.util.List;

public class DomicilioComercioModel implements Serializable {
    public List<String> Telefono;
    public String Direccion;
    public double Distancia;
    public double Longitud;
    public double Latitud;
    public String Localidad;

    public String getResumenDomicilio()
    {
        String result = "";
        // Gives the trimmed address, then the locality in parentheses on a new line, so " Calle 1
        // " with "Centro" gives "Calle 1 \n(Centro)". Either part is skipped when null.
        result += Direccion == null?"":Direccion.trim();
        result += Localidad != null?" \n(" +Localidad.trim()+")":"";
        return  result;
    }

    public int getCantidadTelefonos()
    {
        return  Telefono != null? Telefono.size():0;
    }

    public String getDireccionTelefonos() {
        // Direccion must be non-null. The address is uppercased, then each phone is reduced to
        // digits on its own line with no trailing newline: "av. 5" with ["1-2","3"] gives "AV.
        // 5\n12\n3".
        String result = Direccion.toUpperCase().trim();
        if (this.Telefono != null) {
            for(int i = 0;i<Telefono.size();i++){
                if(i==0)
                {
                    result+="\n";
                }
                result += Telefono.get(i).replaceAll("[\\D]", "").trim();
                if(i!=Telefono.size()-1)
                {
                    result+="\n";
                }
            }
        }
        return result;
    }

    public String getTelefono(int index)
    {
        // Returns the phone as stored, untrimmed; a null list gives "" for any index.
        return Telefono!=null? Telefono.get(index):"";
    }




    public List<String> getTelefonos()
    {
        // Returns the field itself, possibly null.
        return Telefono;
    }

}
