package com.valmemex.farmacia;

/** Theme of the farmacia confirmation dialogs. */
public final class DialogThemeResId {
    public static final int RES_ID = R.style.AlertDialogTheme;
}
