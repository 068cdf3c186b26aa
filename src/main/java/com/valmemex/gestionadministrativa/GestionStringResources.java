/*
 * Exposes three string resource ids of the module as public constants named like the resources.
 */
package com.valmemex.gestionadministrativa;

public final class GestionStringResources {
    public static final int errorConectarseServidores = R.string.errorConectarseServidores;
    public static final int verifiqueFechaVencimiento = R.string.verifiqueFechaVencimiento;
    public static final int numeroTarjetaNoValido = R.string.numeroTarjetaNoValido;
}
