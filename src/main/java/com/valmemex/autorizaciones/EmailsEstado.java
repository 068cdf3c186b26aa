package com.valmemex.autorizaciones;

/** Icons of the authorization kinds shown in the tray. */
public final class EmailsEstado {
    public static final int ambulatoriaIcon = R.drawable.ic_salud;
    public static final int bioquimicaIcon = R.drawable.ic_bioquimicos;
    public static final int farmaciaIcon = R.drawable.ic_farmacia;
    public static final int odontologiaIcon = R.drawable.ic_odontologia;
    public static final int prevencionIcon = R.drawable.ic_ambulance_blanco;
}
