/*
 * Collects the layout resource ids of the authorizations screens as int constants, so other code
 * can refer to them through one class. Several constants are aliases that resolve to a layout
 * already listed under its own name.
 */
package com.valmemex.autorizaciones;

/** Layout ids of the authorizations section. */
public final class LayoutIds {
    public static final int alta_autorizacion_layout = R.layout.alta_autorizacion_layout;
    public static final int autorizaciones_base_layout = R.layout.autorizaciones_base_layout;
    public static final int bandeja_autorizaciones_layout = R.layout.bandeja_autorizaciones_layout;
    public static final int cabecera_item_lista_autorizaciones = R.layout.cabecera_item_lista_autorizaciones;
    public static final int documentacion_requerida_autorizacion_fragment = R.layout.documentacion_requerida_autorizacion_fragment;
    public static final int observaciones_autorizacion_layout = R.layout.observaciones_autorizacion_layout;
    public static final int visualizacion_autorizacion_layout = R.layout.visualizacion_autorizacion_layout;
    /**
     * bandejaAutorizaciones, documentacionRequeridaFragment, fragmentPaso1AltaAutorizacion and
     * itemAutorizacion repeat ids held above under the layout's own name, so either name gives the
     * same value.
     */
    public static final int bandejaAutorizaciones = R.layout.bandeja_autorizaciones_layout;
    public static final int documentacionRequeridaFragment = R.layout.documentacion_requerida_autorizacion_fragment;
    public static final int fragmentPaso1AltaAutorizacion = R.layout.alta_autorizacion_layout;
    public static final int itemAutorizacion = R.layout.cabecera_item_lista_autorizaciones;
    public static final int itemRequerimiento = R.layout.item_requerimiento;
    /**
     * paso3Observaciones and paso4Observaciones both hold
     * R.layout.observaciones_autorizacion_layout, so code that compares layout ids cannot tell
     * these two steps apart by this value.
     */
    public static final int paso3Observaciones = R.layout.observaciones_autorizacion_layout;
    public static final int paso4Observaciones = R.layout.observaciones_autorizacion_layout;
    public static final int spinnerDropDownItem = R.layout.spinner_dropdown_item;
    public static final int spinnerItem = R.layout.spinner_item;
}
