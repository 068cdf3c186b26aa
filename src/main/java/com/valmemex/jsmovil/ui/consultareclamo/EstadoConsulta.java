package com.valmemex.jsmovil.ui.consultareclamo;

import java.io.Serializable;

/**
 * Almacena el estado que tienen los controles de la actividad de consulta
 * para recuperarlo luego de restaurar la actividad
 */
final class EstadoConsulta implements Serializable {
    /**
     * Restored from the saved bundle, so both fields must stay serializable.
     */
    public int idCategoriaConsulta;
    public String leyenda;
}
