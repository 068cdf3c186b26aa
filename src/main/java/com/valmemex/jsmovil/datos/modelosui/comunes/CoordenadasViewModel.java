/*
 * Serializable latitude and longitude pair, kept as strings rather than numbers.
 */
package com.valmemex.jsmovil.datos.modelosui.comunes;

import java.io.Serializable;

public class CoordenadasViewModel implements Serializable {

    public String Latitud;
    public String Longitud;
}
