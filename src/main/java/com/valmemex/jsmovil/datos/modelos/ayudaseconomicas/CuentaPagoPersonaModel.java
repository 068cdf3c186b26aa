/*
 * Describes a person's payment account by branch, account type, bank entity and account number.
 */
package com.valmemex.jsmovil.datos.modelos.ayudaseconomicas;

import java.io.Serializable;

public class CuentaPagoPersonaModel implements Serializable {
    public int Id;
    public String SucursalNombre;
    public String TipoCuenta;
    public String EntidadNombre;
    public String NumeroCuentaPago;
}
