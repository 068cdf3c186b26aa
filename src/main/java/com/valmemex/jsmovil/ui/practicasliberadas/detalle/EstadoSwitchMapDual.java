/*
 * Holds two tables with identical contents that map each Estado value, by ordinal, to a branch
 * number: EXITO 1, SIN_CONEXION_INTERNET 2, NO_AUTENTICADO 3, CARGANDO 4, ERROR 5. Both are filled
 * once, in the static block, when the class loads.
 */
package com.valmemex.jsmovil.ui.practicasliberadas.detalle;

import com.valmemex.networkservices.models.estado.Estado;

/**
 * Dos tablas de correspondencia entre los valores de {@link Estado} y las ramas de un switch.
 */
public final class EstadoSwitchMapDual {
    public static final int[] $SwitchMap$com$valmemex$networkservices$models$estado$Estado = new int[Estado.values().length];
    /**
     * Has no initializer, so the static block must create this array before its entries can be
     * written.
     */
    public static final int[] $SwitchMap$com$valmemex$networkservices$models$estado$Estado$;

    static {
        Estado exito = Estado.EXITO;
        $SwitchMap$com$valmemex$networkservices$models$estado$Estado[exito.ordinal()] = 1;
        Estado sinConexionInternet = Estado.SIN_CONEXION_INTERNET;
        $SwitchMap$com$valmemex$networkservices$models$estado$Estado[sinConexionInternet.ordinal()] = 2;
        Estado noAutenticado = Estado.NO_AUTENTICADO;
        $SwitchMap$com$valmemex$networkservices$models$estado$Estado[noAutenticado.ordinal()] = 3;
        Estado cargando = Estado.CARGANDO;
        $SwitchMap$com$valmemex$networkservices$models$estado$Estado[cargando.ordinal()] = 4;
        Estado error = Estado.ERROR;
        $SwitchMap$com$valmemex$networkservices$models$estado$Estado[error.ordinal()] = 5;
        // Created as its own array of the same length, so writing to one table does not change the
        // other; the local variables above let both tables reuse the same enum constants.
        $SwitchMap$com$valmemex$networkservices$models$estado$Estado$ = new int[Estado.values().length];
        $SwitchMap$com$valmemex$networkservices$models$estado$Estado$[exito.ordinal()] = 1;
        $SwitchMap$com$valmemex$networkservices$models$estado$Estado$[sinConexionInternet.ordinal()] = 2;
        $SwitchMap$com$valmemex$networkservices$models$estado$Estado$[noAutenticado.ordinal()] = 3;
        $SwitchMap$com$valmemex$networkservices$models$estado$Estado$[cargando.ordinal()] = 4;
        $SwitchMap$com$valmemex$networkservices$models$estado$Estado$[error.ordinal()] = 5;
    }
}
