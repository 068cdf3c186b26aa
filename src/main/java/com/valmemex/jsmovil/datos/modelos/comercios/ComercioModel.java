/*
 * Models a merchant with its categories and a list of localities; each locality holds addresses,
 * and each address holds phone numbers. The index-based methods flatten that nesting.
 * getDomicilio, getLocalidadDeDomicilio and getTelefono take one running index across all
 * localities, or across all addresses, and subtract each group's size until the index falls inside
 * a group. Their results therefore line up with the totals from getCantidadDomicilios and
 * getCantidadTelefonos. Methods that walk the locality list guard against it being null.
 */
package com.valmemex.jsmovil.datos.modelos.comercios;

import com.valmemex.jsmovil.datos.modelos.localidades.LocalidadDomicilioComercioModel;
import com.valmemex.jsmovil.ui.comun.mapa.ExcludedMessageProvider;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ComercioModel implements Serializable, ExcludedMessageProvider, IComercio {

    public int Id;
    public String Nombre;
    public String Mail;
    public String PaginaWeb;
    public String Observacion;
    public List<LocalidadDomicilioComercioModel> LocalidadDomicilio;
    public List<RubroComercioModel> Rubro;
    public DomicilioComercioModel Domicilio;

    public ComercioModel() {
        // empty constructor
    }
    @Override
    public String getNombre() {
        // Nombre must be non-null; surrounding spaces are trimmed.
        return Nombre.trim();
    }

    @Override
    public String getObservaciones() {
        return Observacion == null ? "" : Observacion;
    }

    @Override
    public String getStringRubros() {
        if (Rubro == null) {
            return "";
        }
        // Joins category names one per line, putting a separator before every entry whose indexOf
        // is not 0, so ["A","B"] gives "A\nB".
        String s = "";
        for (RubroComercioModel rcm : Rubro) {
            if (Rubro.indexOf(rcm) != 0) {
                s += "\n";
            }
            s += rcm.Nombre;
        }
        return s;
    }


    @Override
    public String getStringMailYPaginaWeb()
    {
        String s = "";
        // Each part is added only when non-null and non-empty, and the mail gets a trailing
        // newline: Mail "x" with PaginaWeb null gives "x\n", and with both set gives "x\ny".
        s+= Mail!=null && Mail!="" && Mail.length()>0?Mail+"\n":"";
        s+= PaginaWeb!=null && PaginaWeb!="" && PaginaWeb.length()>0?PaginaWeb:"";

        return s;
    }

    @Override
    public int getCantidadDomicilios() {
        int cant = 0;
        // Sums the address counts of each locality; a null list gives 0.
        if(LocalidadDomicilio!=null) {
            for (int i = 0; i < LocalidadDomicilio.size(); i++) {
                cant += LocalidadDomicilio.get(i).getCantidadDomicilios();
            }
        }
        return cant;
    }

    @Override
    public int getCantidadLocalidades() {
        return this.LocalidadDomicilio!=null? this.LocalidadDomicilio.size():0;
    }


    @Override
    public LocalidadDomicilioComercioModel getLocalidadDomicilio(int index) {
        return LocalidadDomicilio!=null?LocalidadDomicilio.get(index):null;
    }

    @Override
    public DomicilioComercioModel getDomicilio(int index)
    {
        if(LocalidadDomicilio!=null)
        {
            // indexAux is a 1-based count of addresses still to skip. With localities holding 2
            // and 3 addresses and index 3, indexAux starts at 4, drops to 2 after the first
            // locality, and the second locality returns its address at position 1. An index past
            // the total gives null.
            int indexAux = index+1;
            for(int i=0;i<LocalidadDomicilio.size();i++)
            {
                int cant = LocalidadDomicilio.get(i).getCantidadDomicilios();
                if(cant>=indexAux)
                    return LocalidadDomicilio.get(i).getDomicilio(indexAux-1);
                else
                    indexAux-= cant;
            }
        }
        return null;
    }

    @Override
    public String getTelefono(int index)
    {
        if(LocalidadDomicilio!=null)
        {
            // Same flattening one level deeper, over every address's phones in
            // locality-then-address order. Index 2 with addresses holding 2 and 1 phones picks the
            // only phone of the second address. Only digits are kept, so "(11) 222-333" gives
            // "11222333". Out of range gives "".
            int indexAux = index+1;
            for(int i=0;i<LocalidadDomicilio.size();i++)
            {
                for(int j = 0; j< LocalidadDomicilio.get(i).getCantidadDomicilios();j++)
                {
                    int cant = LocalidadDomicilio.get(i).getDomicilio(j).getCantidadTelefonos();
                    if(cant>=indexAux) {
                        DomicilioComercioModel dcm = LocalidadDomicilio.get(i).getDomicilio(j);
                        return dcm.getTelefono(indexAux - 1).replaceAll("[\\D]", "").trim();
                    }
                    else
                        indexAux-= cant;
                }

            }
        }
        return "";
    }

    @Override
    public String getDescripcionListado() {

        // One category shows its name, while none or several show "VARIOS RUBROS". The second line
        // follows the same rule for localities, so zero localities also shows "VARIAS
        // LOCALIDADES".
        String r = Rubro!=null && Rubro.size()==1?Rubro.get(0).Nombre:"VARIOS RUBROS";
        r+= "\n";
        r+= getCantidadLocalidades()==1?getLocalidadDomicilio(0).getLocalidad():"VARIAS LOCALIDADES";
        return  r;
    }

    @Override
    public int getCantidadTelefonos() {
        int cant = 0;
        // Bounding the loop by getCantidadLocalidades keeps a null locality list at 0 phones.
        for(int i = 0;i<getCantidadLocalidades();i++)
        {
            for(int j = 0; j<LocalidadDomicilio.get(i).getCantidadDomicilios();j++)
            {
                cant+=LocalidadDomicilio.get(i).getDomicilio(j).getCantidadTelefonos();
            }
        }
        return cant;
    }

    @Override
    public List<String> getTelefonos() {
        // Uses the same order as the getTelefono indexes, but returns numbers unformatted; no
        // phones gives null rather than an empty list.
        List<String> lista = new ArrayList();
        for(int i = 0;i<getCantidadLocalidades();i++)
        {
            for(int j = 0; j<LocalidadDomicilio.get(i).getCantidadDomicilios();j++)
            {
                for(int k = 0;k<LocalidadDomicilio.get(i).getDomicilio(j).getCantidadTelefonos();k++)
                {
                    lista.add(LocalidadDomicilio.get(i).getDomicilio(j).getTelefono(k));
                }
            }
        }
        return (lista.size()>0)?lista:null;
    }

    @Override
    public int getId() {
        return Id;
    }

    @Override
    public LocalidadDomicilioComercioModel getLocalidadDeDomicilio(int index) {
        // Like getDomicilio but 0-based, comparing cant > index. For 2 and 3 addresses, index 3
        // becomes 1 after the first locality, and the second locality is returned.
        if(LocalidadDomicilio!=null)
        {
            for(int i = 0;i<LocalidadDomicilio.size();i++)
            {

                int cant = LocalidadDomicilio.get(i).getCantidadDomicilios();
                if(cant>index)
                {
                    return LocalidadDomicilio.get(i);
                }
                else
                    index-=cant;
            }
        }
        return null;
    }

    @Override
    public boolean mostrarMensajeExcluido() {
        // Fixed answers for every merchant: no excluded message, and always shown on the map.
        return false;
    }

    @Override
    public boolean mostrarEnMapa() {
        return true;
    }
}
