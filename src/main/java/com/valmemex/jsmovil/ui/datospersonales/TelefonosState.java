/*
 * Serializable state of the phone section. It holds contact and phone types, the loaded phones,
 * and loaded and modified flags, with a count of phones not flagged for deletion.
 */
package com.valmemex.jsmovil.ui.datospersonales;

import com.valmemex.jsmovil.datos.modelos.datospersonales.TelefonoSocioModel;
import com.valmemex.jsmovil.datos.modelos.datospersonales.TipoContactoTelefonoSocioModel;
import com.valmemex.jsmovil.datos.modelos.datospersonales.TipoTelefonoSocioModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

final class TelefonosState implements Serializable {
    List<TipoContactoTelefonoSocioModel> tiposContacto;

    List<TipoTelefonoSocioModel> tiposTelefono;
    boolean cargado = false;
    String etiqueta;
    List<TelefonoSocioModel> telefonos = new ArrayList<>();

    boolean modificado = false;

    /**
     * Counts phones whose Eliminar is false, and a null list gives 0. With two phones of which one
     * is flagged, the count is 1.
     */
    public int countActiveTelefonos(){
        int count = 0;
        if(telefonos != null){
            for(TelefonoSocioModel tel : telefonos){
                if (!tel.Eliminar) count ++;
            }
        }
        return count;
    }
}
