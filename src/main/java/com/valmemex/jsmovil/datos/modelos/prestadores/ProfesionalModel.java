/*
 * Models a professional as an IPrestador whose addresses are grouped by locality, each locality
 * holding several addresses with their own phones. Phones and addresses are reached through a flat
 * index that walks localities in order and then the addresses inside each, so index 0 is the first
 * phone or address of the first locality. Counting methods sum over the same nesting and treat a
 * null locality list as empty. Specialties feed the caption and detail text, and the removal
 * reason decides exclusion.
 */
package com.valmemex.jsmovil.datos.modelos.prestadores;

import com.valmemex.jsmovil.datos.modelos.localidades.LocalidadDomicilioPrestadorModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProfesionalModel implements Serializable, IPrestador {

    //propiedades para mostrar
    public String Nombre;
    public List<EspecialidadMedicaModel> Especialidad;
    /**
     * Null means no localities; the counting and lookup methods check for it before walking.
     */
    public List<LocalidadDomicilioPrestadorModel> LocalidadDomicilio;
    public BajaProfesionalModel MotivoBajaProfesionalJs;

    //propiedades para control interno
    private int Id;
    private boolean EsFavorito;


    /**
     * Sums the phones of every address in every locality; getCantidadLocalidades gives 0 for a
     * null list, so the loops then never touch it.
     */
    public int getCantidadTelefonos() {
        int CantidadTelefonos = 0;
        for(int x = 0; x < this.getCantidadLocalidades(); x++){
            for(int y = 0; y < LocalidadDomicilio.get(x).getCantidadDomicilios(); y++) {
                CantidadTelefonos += LocalidadDomicilio.get(x).getDomicilio(y).getCantidadTelefonos();
            }
        }
        return CantidadTelefonos;
    }

    /**
     * Maps a flat phone index to the address holding it. indicetel is 1-based, and each address's
     * phone count is subtracted until one has enough. With counts [2, 3] and i = 3, indicetel is
     * 4; the first address leaves 2, and the second returns its phone at index 1. An index past
     * the last phone returns the empty string.
     */
    public String getTelefono(int i) {

        String telefono = "";
        if(LocalidadDomicilio != null){
            int indicetel = i + 1;
            for(int x = 0; x < LocalidadDomicilio.size(); x++){
                for(int y = 0; y < LocalidadDomicilio.get(x).getCantidadDomicilios(); y++){
                    int cantTelefonos = LocalidadDomicilio.get(x).getDomicilio(y).getCantidadTelefonos();
                    if(cantTelefonos >= indicetel){
                        return LocalidadDomicilio.get(x).getDomicilio(y).getTelefono(indicetel - 1).replaceAll("[\\D]", "").trim();
                    }else{
                        indicetel -= cantTelefonos;
                    }
                }
            }
        }
        return telefono;
    }

    /**
     * Collects phones in the same flat order as getTelefono, but raw rather than digit-only.
     * Returns null instead of an empty list when there are none.
     */
    public List<String> getTelefonos() {
        List<String> telefonos = new ArrayList<>();
        for(int x = 0; x < getCantidadLocalidades(); x++){
            for(int y = 0; y < LocalidadDomicilio.get(x).getCantidadDomicilios(); y++) {
                for(int w = 0; w < LocalidadDomicilio.get(x).getDomicilio(y).getCantidadTelefonos(); w++){
                    telefonos.add(LocalidadDomicilio.get(x).getDomicilio(y).getTelefono(w));
                }
            }
        }
        if(telefonos.size() > 0){
            return telefonos;
        }else{
            return null;
        }


    }

    /**
     * Total addresses across all localities, which bounds the index accepted by getDomicilio.
     */
    public int getCantidadDomicilios() {
        if (LocalidadDomicilio != null) {
            int cantidadDomicilios = 0;
            for (int y = 0; y < LocalidadDomicilio.size(); y++) {
                cantidadDomicilios += LocalidadDomicilio.get(y).getCantidadDomicilios();
            }
            return cantidadDomicilios;
        }else{
            return 0;
        }
    }

    public int getCantidadLocalidades() {
        if (LocalidadDomicilio != null) {
            return LocalidadDomicilio.size();
        }else{
            return 0;
        }
    }

    /**
     * Builds a two-line caption: the specialty name when there is exactly one, else "VARIAS
     * ESPECIALIDADES", then the single locality name or "VARIAS LOCALIDADES". A null specialty
     * list or zero localities also gives the plural text.
     */
    public String getDescripcionCartilla()
    {
        String especialidad = "VARIAS ESPECIALIDADES";
        if(Especialidad != null && Especialidad.size() == 1){
            especialidad = Especialidad.get(0).Nombre;
        }
        String localidad = "VARIAS LOCALIDADES";
        if(getCantidadLocalidades() == 1){
            localidad = getLocalidadDomicilio(0).getLocalidad();
        }
        return  especialidad +"\n"+ localidad;
    }

    /**
     * Uses the same 1-based walk as getTelefono, but over each locality's address count. With
     * counts [1, 2] and indice 1, indicedom is 2; the first locality leaves 1, and the second
     * returns its address at index 0. Out-of-range indexes return null.
     */
    public DomicilioPrestadorModel getDomicilio(int indice){
        if (this.LocalidadDomicilio != null) {
            int indicedom = indice + 1;
            for (int y = 0; y < this.LocalidadDomicilio.size(); y++) {
                int cantdom = this.LocalidadDomicilio.get(y).getCantidadDomicilios();
                if(cantdom >= indicedom){
                    return this.LocalidadDomicilio.get(y).getDomicilio(indicedom - 1);
                }else{
                    indicedom -= cantdom;
                }
            }
        }

        return null;
    }

    /**
     * Subtracts each locality's address count from indice until one count reaches it. With counts
     * [2, 3], indice 2 returns the first locality and indice 3 the second. It returns null when
     * the list is null or indice exceeds the total.
     */
    public LocalidadDomicilioPrestadorModel getLocalidadDeDomicilio(int indice){
        if (this.LocalidadDomicilio != null) {
            for (int y = 0; y < this.LocalidadDomicilio.size(); y++) {
                int cantdom = this.LocalidadDomicilio.get(y).getCantidadDomicilios();
                if(cantdom >= indice){
                    return this.LocalidadDomicilio.get(y);
                }else{
                    indice -= cantdom;
                }
            }
        }

        return null;
    }

    /**
     * Indexes localities directly, not addresses; it returns null only for a null list, and an
     * out-of-range index throws from List.get.
     */
    public LocalidadDomicilioPrestadorModel getLocalidadDomicilio(int indice){
        if (this.LocalidadDomicilio != null) {
            return this.LocalidadDomicilio.get(indice);
        }

        return null;
    }

    public String getNombre(){
        return this.Nombre.trim();
    }

    public boolean getEsFavorito(){
        return EsFavorito;
    }

    public int getId(){
        return this.Id;
    }

    public void setFavorito(boolean esFavorito){
        EsFavorito = esFavorito;
    }

    public boolean esInstitucion(){
        return false;
    }

    @Override
    public boolean estaExcluido(){
        // A nonzero reason Id marks the professional as excluded; unlike the per-address model,
        // this expects the reason to be present.
        return MotivoBajaProfesionalJs.Id != 0;
    }

    /**
     * Lists specialty names one per line, and a null list gives an empty string.
     */
    public String getStringDetalles(){
        if (this.Especialidad == null) return "";
        String detalles = "";
            for(EspecialidadMedicaModel especialidad : this.Especialidad){
                // Every entry whose indexOf position is not 0 gets a leading newline, so [A, B]
                // gives "A\nB".
                if (this.Especialidad.indexOf(especialidad) != 0) detalles += "\n";
                detalles += especialidad.Nombre;
            }
        return detalles;
    }

    @Override
    public boolean mostrarEnMapa() {
        return true;
    }
}
