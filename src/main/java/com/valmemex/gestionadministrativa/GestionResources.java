/*
 * Gathers the layout resource ids used by the administrative screens into named constants. Some
 * names differ from the layout file names; for example, fragmentPaso1Tarjeta points at
 * paso_1_medio_pago_tarjeta.
 */
package com.valmemex.gestionadministrativa;

public final class GestionResources {
    public static final int layoutAltaGestionAdministrativa = R.layout.gestion_administrativa_base_layout;
    public static final int fragmentPaso1Tarjeta = R.layout.paso_1_medio_pago_tarjeta;
    public static final int layoutMedioPagoCbu = R.layout.paso_2_medio_pago_cbu;
    public static final int layoutMedioPagoTarjeta = R.layout.paso_3_medio_pago_tarjeta;
    public static final int itemSpinner = R.layout.spinner_item;
    public static final int itemSpinnerDropdown = R.layout.spinner_dropdown_item;
}
