package com.valmemex.jsmovil.datos.modelos.micartilla;

import java.util.List;

/**
 * Implemented by the professional, institution and emergency favorite models in this package.
 */
public interface IFavorito {

    /**
     * Este método obtiene el nombre, los teléfonos y, si corresponde, el
     * domicilio como elementos de una matriz.
     *
     * @return Una matriz con el nombre, teléfonos y domicilio.
     */
    public List<String> obtenerDatosContacto();

    /**
     * Este método construye una cadena con el nombre, localidad o domicilio y
     * teléfonos.
     *
     * @return Un string con el nombre, localidad o domicilio y teléfonos.
     */
    public String obtenerDatosCompartir();

    /**
     * Este método obtiene los datos que aparecen en el popup para pedir turno,
     * el cuál reune los elementos necesarios para solicitarlos.
     *
     * @return Una matriz con el nombre, el detalle y el domicilio.
     */
    public List<String> obtenerDatosTurno();

    /**
     * Este método obtiene las coordenadas de un domicilio
     *
     * @param indiceDomicilio índice del domicilio empezando desde cero
     *
     * @return Una matriz con la latitud y longitud en posiciones 0 y 1 si
     * existen respectivamente, caso contrario el tamaño será 0
     */
    public List<Double> obtenerCoordenadasDomicilio(int indiceDomicilio);

}
