package com.valmemex.farmacia;

/** Icon of the farmacia confirmation dialogs. */
public final class DialogIconResId {
    public static final int RES_ID = R.drawable.ic_info_azul_borde;
}
