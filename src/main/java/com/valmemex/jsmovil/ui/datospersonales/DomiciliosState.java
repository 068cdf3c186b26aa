/*
 * Serializable state of the address screen. It holds the loaded categories and addresses, the
 * province and locality lists, and loaded and modified flags. Two helpers ignore addresses flagged
 * for deletion.
 */
package com.valmemex.jsmovil.ui.datospersonales;

import com.valmemex.jsmovil.datos.modelos.datospersonales.CategoriaDomicilioSocioModel;
import com.valmemex.jsmovil.datos.modelos.datospersonales.DomicilioSocioModel;
import com.valmemex.jsmovil.datos.modelos.localidades.LocalidadDomicilioSocioModel;
import com.valmemex.jsmovil.datos.modelos.provincias.ProvinciaModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

final class DomiciliosState implements Serializable {
    boolean cargado = false;
    String etiqueta;
    List<CategoriaDomicilioSocioModel> categorias = new ArrayList<>();
    List<DomicilioSocioModel> domicilios = new ArrayList<>();
    // Lists shown in ListaResultadoActivity; kept here so a picked index survives recreation.
    List<ProvinciaModel> provincias;
    List<LocalidadDomicilioSocioModel> localidades;

    boolean modificado = false;

    /**
     * Counts addresses whose Eliminar flag is false, and a null list gives 0. Example: three
     * addresses with one flagged gives 2.
     */
    public int countActiveDomicilios(){
        if(domicilios == null)return 0;
        int count = 0;
        for(DomicilioSocioModel domSoc : domicilios){
            if(!domSoc.Eliminar)count ++;
        }
        return count;
    }

    /**
     * True when every address not flagged Eliminar reports estaVerificado. Flagged ones are
     * skipped, and an empty list gives true. Unlike the counter, this requires a non-null list.
     */
    public boolean allDomiciliosVerified(){
        for(DomicilioSocioModel domicilio : domicilios){
            if (!domicilio.Eliminar)
                if(!domicilio.estaVerificado()){
                    return false;
                }
        }
        return true;
    }
}
