package com.valmemex.autorizaciones;

/** Colour ids of the authorizations section. */
public final class AutorizacionesColors {
    public static final int colorAuditoriaMedica = R.color.colorAuditoriaMedica;
    public static final int colorDocumentacionFaltante = R.color.colorDocumentacionFaltante;
    public static final int colorVerde = R.color.colorVerde;
    public static final int colorPrimary = R.color.colorPrincipal;
    public static final int colorSecondary = R.color.colorSecundario;
    public static final int colorTertiary = R.color.colorTerciario;
    public static final int swipeRefreshPrimary = R.color.colorPrincipal;
    public static final int swipeRefreshSecondary = R.color.colorSecundario;
    public static final int swipeRefreshTertiary = R.color.colorTerciario;
    public static final int texto = R.color.colorNombre;
}
