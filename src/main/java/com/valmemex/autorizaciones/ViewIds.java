/*
 * Re-exports view resource ids used by the authorizations layouts as int constants, so code can
 * write ViewIds.x in place of R.id.x. Almost every constant carries its resource's own name.
 */
package com.valmemex.autorizaciones;

/** View ids of the authorizations section layouts. */
public final class ViewIds {
    /**
     * These ids are resolved against whatever layout is inflated, and findViewById returns null
     * for an id that layout does not contain.
     */
    public static final int add_square1 = R.id.add_square1;
    public static final int add_square2 = R.id.add_square2;
    public static final int autorizaciones_container = R.id.autorizaciones_container;
    public static final int calle_textview = R.id.calle_textview;
    public static final int checkSeleccion = R.id.checkSeleccion;
    public static final int credencial_frame = R.id.credencial_frame;
    public static final int domicilio_label = R.id.domicilio_label;
    public static final int domicilio_layout = R.id.domicilio_layout;
    public static final int domicilio_manual = R.id.domicilio_manual;
    public static final int domicilio_manual_layout = R.id.domicilio_manual_layout;
    public static final int domicilio_perfil = R.id.domicilio_perfil;
    public static final int dpto_textview = R.id.dpto_textview;
    public static final int icono_domicilio = R.id.icono_domicilio;
    public static final int icono_obra_social = R.id.icono_obra_social;
    public static final int imgAlert = R.id.imgAlert;
    public static final int imgAnim1 = R.id.imgAnim1;
    public static final int imgAnim2 = R.id.imgAnim2;
    public static final int imgInfo = R.id.imgInfo;
    public static final int imgTipo = R.id.imgTipo;
    public static final int itemContainer = R.id.itemContainer;
    public static final int localidad_textview = R.id.localidad_textview;
    public static final int numero_textview = R.id.numero_textview;
    public static final int piso_textview = R.id.piso_textview;
    public static final int progress_view = R.id.progress_view;
    public static final int provincia_textview = R.id.provincia_textview;
    public static final int radio_group_domicilio = R.id.radio_group_domicilio;
    /**
     * rbNuevoDomicilio does not name a view of its own: it holds R.id.domicilio_manual, the same
     * value as domicilio_manual above, so a lookup with either constant finds the same view.
     */
    public static final int rbNuevoDomicilio = R.id.domicilio_manual;
    public static final int scroll_view = R.id.scroll_view;
    public static final int spinner_localidad = R.id.spinner_localidad;
    public static final int spinner_provincia = R.id.spinner_provincia;
    public static final int square_black1 = R.id.square_black1;
    public static final int square_black2 = R.id.square_black2;
    public static final int texTipo = R.id.texTipo;
    public static final int title_provincia = R.id.title_provincia;
    public static final int tvDescripcion = R.id.tvDescripcion;
    public static final int tvNombre = R.id.tvNombre;
}
