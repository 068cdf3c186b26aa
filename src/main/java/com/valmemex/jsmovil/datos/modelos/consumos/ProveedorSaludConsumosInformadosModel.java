/*
 * Serializable id and name pair; ConsumoInformadoModel reads Nombre directly.
 */
package com.valmemex.jsmovil.datos.modelos.consumos;

import java.io.Serializable;

public class ProveedorSaludConsumosInformadosModel implements Serializable {
    public int Id;
    public String Nombre;
}
