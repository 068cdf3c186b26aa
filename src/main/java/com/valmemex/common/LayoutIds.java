/*
 * Names the module's R.layout ids as int constants. fragmentListaLocalidades points at
 * lista_localidades_provincias_layout, whose name differs.
 */
package com.valmemex.common;

/** Layout resources of the common module. */
public final class LayoutIds {
    public static final int fragmentListaLocalidades = R.layout.lista_localidades_provincias_layout;
    public static final int itemLocalidad = R.layout.item_localidad;
    public static final int item_estado_expediente = R.layout.item_estado_expediente;
    public static final int toastLayout = R.layout.toast_layout;
}
