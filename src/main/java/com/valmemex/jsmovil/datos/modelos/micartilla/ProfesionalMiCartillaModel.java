/*
 * Serializable favorite professional serving both IFavorito and IPrestador, holding a name, a
 * withdrawal reason, specialties and addresses grouped by locality. Lookups walk
 * LocalidadDomicilio in order and then each locality's addresses in order. obtenerDomicilios,
 * getTelefonos, getTelefono and the counters all follow that order, so a flat index picks the same
 * address or phone in each. The IFavorito methods assemble contact, sharing, coordinate and
 * appointment data from these flattened views.
 */
package com.valmemex.jsmovil.datos.modelos.micartilla;

import com.valmemex.jsmovil.datos.modelos.localidades.LocalidadDomicilioPrestadorModel;
import com.valmemex.jsmovil.datos.modelos.prestadores.BajaProfesionalModel;
import com.valmemex.jsmovil.datos.modelos.prestadores.DomicilioPrestadorModel;
import com.valmemex.jsmovil.datos.modelos.prestadores.EspecialidadMedicaModel;
import com.valmemex.jsmovil.datos.modelos.prestadores.IPrestador;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProfesionalMiCartillaModel implements
        Serializable, IFavorito, IPrestador {

    public String Nombre;
    public BajaProfesionalModel MotivoBajaProfesionalJs;
    public List< EspecialidadMedicaModel > Especialidad;
    public List< LocalidadDomicilioPrestadorModel > LocalidadDomicilio;
    private int Id;

    public ProfesionalMiCartillaModel() {
        super();
    }

    @Override
    public boolean esInstitucion() {
        return false;
    }

    /**
     * A withdrawal reason with a non-zero Id marks the professional as excluded;
     * MotivoBajaProfesionalJs and its boxed Id must be non-null, or this throws
     * NullPointerException.
     */
    @Override
    public boolean estaExcluido() {
        return ( this.MotivoBajaProfesionalJs.Id.intValue() != 0);
    }

    @Override
    public boolean mostrarEnMapa() {
        return false;
    }

    @Override
    public String getDescripcionCartilla() {
        return null;
    }

    /**
     * Sums every locality's address count: localities with 2 and 1 addresses give 3. A null
     * LocalidadDomicilio gives 0, and a locality with a null list adds 0.
     */
    @Override
    public int getCantidadDomicilios() {
        int cantidadDomicilios = 0;

        if ( this.LocalidadDomicilio != null ) {
            for ( int i = 0; i < this.LocalidadDomicilio.size(); i++ ) {
                cantidadDomicilios += this.LocalidadDomicilio.get(i).getCantidadDomicilios();
            }
        }

        return cantidadDomicilios;
    }

    public int getCantidadEspecialidades() {
        return ( this.Especialidad != null ) ? this.Especialidad.size() : 0;
    }

    @Override
    public int getCantidadLocalidades() {
        return ( this.LocalidadDomicilio != null ) ? this.LocalidadDomicilio.size() : 0;
    }

    /**
     * Totals the phones of every address in every locality; this total bounds the indices
     * getTelefono accepts and drives the phone loop in obtenerDatosCompartir.
     */
    @Override
    public int getCantidadTelefonos() {
        int cantidadTelefonos = 0;
        int cantidadLocalidades = getCantidadLocalidades();

        for ( int i = 0; i < cantidadLocalidades; i++ ) {
            int cantidadDomicilios = this.LocalidadDomicilio.get(i).getCantidadDomicilios();
            for ( int j = 0; j < cantidadDomicilios; j++) {
                cantidadTelefonos += this.LocalidadDomicilio.get(i).getDomicilio(j).getCantidadTelefonos();
            }
        }
        return cantidadTelefonos;
    }

    /**
     * Puts each trimmed specialty name on its own line and trims the last newline, so
     * "Cardiología" and "Clínica" give "Cardiología\nClínica"; an empty list gives "" and a null
     * one throws.
     */
    public String getDetalleEspecialidades() {
        int cantidadEspecialidades = this.Especialidad.size();
        String detalleEspecialidades = "";

        for ( int i = 0; i < cantidadEspecialidades; i++ ) {
            detalleEspecialidades += this.Especialidad.get(i).Nombre.trim() + "\n";
        }

        return detalleEspecialidades.trim();
    }

    /**
     * Exactly one specialty gives its trimmed name; zero or several give the fixed label "VARIAS
     * ESPECIALIDADES". The list must be non-null.
     */
    public String getEspecialidad() {
        return (this.Especialidad.size() == 1) ?
                this.Especialidad.get(0).Nombre.trim() : "VARIAS ESPECIALIDADES";
    }

    public int getId() {
        return this.Id;
    }

    /**
     * Same rule over localities: one gives its trimmed Localidad field, zero or several give
     * "VARIAS LOCALIDADES".
     */
    public String getLocalidad() {
        return (this.LocalidadDomicilio.size() == 1) ?
                this.LocalidadDomicilio.get(0).Localidad.trim() : "VARIAS LOCALIDADES";
    }

    public String getNombre() {
        return (this.Nombre != null) ? this.Nombre.trim() : "";
    }

    /**
     * indice counts across all phones of all addresses, and contador is reduced past each address
     * with too few. With addresses holding 2 and 3 phones, indice 2 sets contador to 3, the first
     * address leaves 1, and phone 0 of the second address is returned, the third overall. The
     * result is digits-only, and an index past the total gives "".
     */
    public String getTelefono(int indice) {
        String telefono = "";
        int contador = indice + 1;

        if (this.LocalidadDomicilio != null) {
            for (int i = 0; i < this.LocalidadDomicilio.size(); i++) {
                for (int j = 0; j < this.LocalidadDomicilio.get(i)
                        .getCantidadDomicilios(); j++) {

                    int cantidadTelefonos = this.LocalidadDomicilio.get(i)
                            .getDomicilio(j).getCantidadTelefonos();

                    if (cantidadTelefonos >= contador) {
                        telefono = this.LocalidadDomicilio.get(i).getDomicilio(j)
                                .getTelefono(--contador).replaceAll("[\\D]", "").trim();
                        return telefono;
                    } else {
                        contador -= cantidadTelefonos;
                    }

                }
            }
        }
        return telefono;
    }

    /**
     * Collects each address's phones in flat order, as the address returns them, without the digit
     * filter of getTelefono. It returns null rather than an empty list when there are no phones.
     */
    public List<String> getTelefonos() {
        List<String> telefonos = new ArrayList<String>();
        int cantidadLocalidades = getCantidadLocalidades();

        for ( int i = 0; i < cantidadLocalidades; i++ ) {
            int cantidadDomicilios = this.LocalidadDomicilio.get(i).getCantidadDomicilios();
            for ( int j = 0; j < cantidadDomicilios; j++) {
                int cantidadTelefonos = this.LocalidadDomicilio.get(i).getDomicilio(j).getCantidadTelefonos();
                for ( int k = 0; k < cantidadTelefonos; k++ ) {
                    telefonos.add( this.LocalidadDomicilio.get(i).getDomicilio(j).getTelefono(k) );
                }
            }
        }

        return telefonos.size() > 0 ? telefonos : null;
    }

    @Override
    public LocalidadDomicilioPrestadorModel getLocalidadDomicilio(int indice) {
        return null;
    }

    /**
     * Drops the brackets from the phone list's toString to get "a, b". This needs at least one
     * phone, because getTelefonos gives null otherwise. It also needs one address, whose summary
     * supplies the third item.
     */
    @Override
    public List<String> obtenerDatosContacto() {
        List<String> datos = new ArrayList<String>();
        String telefonos = getTelefonos().toString();

        datos.add(getNombre());
        datos.add(telefonos.substring(1, telefonos.length() - 1));
        datos.add(obtenerDomicilios().get(0).getResumenDomicilio());

        return datos;
    }

    /**
     * Lists each flattened address as its trimmed Direccion with the Localidad in parentheses,
     * then every phone digits-only through getTelefono's flat index; each address needs non-null
     * Direccion and Localidad.
     */
    @Override
    public String obtenerDatosCompartir() {
        StringBuilder builder = new StringBuilder();
        String datosCompartir = "";
        String nombre = (this.Nombre != null) ? this.Nombre.toUpperCase().trim() : "";
        int cantidadDomicilios = getCantidadDomicilios();
        int cantidadTelefonos = getCantidadTelefonos();
        List<DomicilioPrestadorModel> domicilios = obtenerDomicilios();
        DomicilioPrestadorModel domicilio;

        datosCompartir = builder.append(nombre).append("\n\n").toString();

        datosCompartir += "Domicilio(s): \n";

        for (int i = 0; i < cantidadDomicilios; i++) {
            domicilio = domicilios.get(i);
            datosCompartir += domicilio.Direccion.trim() + " (" + domicilio.Localidad.trim() + ")\n";
        }

        datosCompartir += "\nTeléfono(s): \n";

        for (int i = 0; i < cantidadTelefonos; i++) {
            datosCompartir += getTelefono(i) + "\n";
        }

        return datosCompartir;
    }

    /**
     * indiceDomicilio is a flat index into obtenerDomicilios; a NaN latitude or longitude is left
     * out, so the result holds 0, 1 or 2 values.
     */
    @Override
    public List<Double> obtenerCoordenadasDomicilio(int indiceDomicilio) {
        List<DomicilioPrestadorModel> domicilios = obtenerDomicilios();
        DomicilioPrestadorModel domicilio = domicilios.get(indiceDomicilio);
        List<Double> coordenadas = new ArrayList<Double>();

        if (!Double.isNaN(domicilio.Latitud)){
            coordenadas.add(domicilio.Latitud);
        }

        if (!Double.isNaN(domicilio.Longitud)){
            coordenadas.add(domicilio.Longitud);
        }

        return coordenadas;
    }

    /**
     * The address summary is filled only when there is exactly one address; with none or several
     * the third item is "", so the list always has three entries.
     */
    @Override
    public List<String> obtenerDatosTurno() {
        List<String> datos = new ArrayList<String>();

        datos.add(getNombre());
        datos.add(getDetalleEspecialidades());

        if (getCantidadDomicilios() == 1) {
            datos.add(obtenerDomicilios().get(0).getResumenDomicilio());
        } else {
            datos.add("");
        }

        return datos;
    }

    @Override
    public String getStringDetalles() {
        return null;
    }

    @Override
    public void setFavorito(boolean favorito) {

    }

    @Override
    public boolean getEsFavorito() {
        return false;
    }

    /**
     * Flattens addresses locality by locality in list order: localities holding [A, B] and [C]
     * give [A, B, C]. Each call builds a new list.
     */
    public List<DomicilioPrestadorModel> obtenerDomicilios() {
        List<DomicilioPrestadorModel> domicilios = new ArrayList<DomicilioPrestadorModel>();
        int cantidadLocalidades = getCantidadLocalidades();
        int cantidadDomicilios;
        LocalidadDomicilioPrestadorModel localidadDomicilio;

        for (int indiceLocalidad = 0; indiceLocalidad < cantidadLocalidades; indiceLocalidad++) {
            localidadDomicilio = this.LocalidadDomicilio.get(indiceLocalidad);
            cantidadDomicilios = localidadDomicilio.getCantidadDomicilios();

            for (int j = 0; j < cantidadDomicilios; j++) {
                domicilios.add(localidadDomicilio.Domicilio.get(j));
            }
        }

        return domicilios;
    }

    @Override
    public DomicilioPrestadorModel getDomicilio(int indiceDomicilio) {
        return null;
    }

    @Override
    public LocalidadDomicilioPrestadorModel getLocalidadDeDomicilio(int indiceDomicilio) {
        return null;
    }
}
