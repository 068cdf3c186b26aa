/*
 * Maps each Estado value to a branch number from 1 to 5 by ordinal, so a switch can pick its case
 * by reading an int array; the static block fills the table once, when the class loads.
 */
package com.valmemex.jsmovil.ui.practicasliberadas.buscador;

import com.valmemex.networkservices.models.estado.Estado;

/**
 * Tabla de correspondencia entre los valores de {@link Estado} y las ramas de un switch.
 */
public final class EstadoSwitchMap {
    /**
     * Sized to hold every Estado value; any value not assigned below keeps the default 0, which
     * matches none of the branches 1 to 5.
     */
    public static final int[] $SwitchMap$com$valmemex$networkservices$models$estado$Estado = new int[Estado.values().length];

    static {
        $SwitchMap$com$valmemex$networkservices$models$estado$Estado[Estado.EXITO.ordinal()] = 1;
        $SwitchMap$com$valmemex$networkservices$models$estado$Estado[Estado.SIN_CONEXION_INTERNET.ordinal()] = 2;
        $SwitchMap$com$valmemex$networkservices$models$estado$Estado[Estado.NO_AUTENTICADO.ordinal()] = 3;
        $SwitchMap$com$valmemex$networkservices$models$estado$Estado[Estado.CARGANDO.ordinal()] = 4;
        $SwitchMap$com$valmemex$networkservices$models$estado$Estado[Estado.ERROR.ordinal()] = 5;
    }
}
