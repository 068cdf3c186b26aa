/*
 * Holds four int icon ids, fixed here as literals. They are assigned in a static block, so they
 * are not compile-time constants and are not inlined into callers.
 */
package com.valmemex.gestionadministrativa;

public final class IdsIconoRecursos {
    public static final int iconoPrimero;
    public static final int iconoSegundo;
    public static final int iconoTercero;
    public static final int iconoCuarto;

    static {
        iconoPrimero = 2131230841;
        iconoSegundo = 2131231060;
        iconoTercero = 2131231121;
        iconoCuarto = 2131231178;
    }

}
