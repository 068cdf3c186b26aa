/*
 * Data holder carrying only an entity identifier.
 */
package com.valmemex.common.entity.modelosui.sucursales;

public class SucursalViewModel {

    public int IdEntidad;
}
