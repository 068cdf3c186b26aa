/*
 * Holds three int layout ids assigned as literals in a static block. Because of that, they are
 * read at run time rather than inlined as constants.
 */
package com.valmemex.gestionadministrativa;

public final class IdsLayoutRecursos {
    public static final int layoutPrincipal;
    public static final int layoutSecundario;
    public static final int layoutTerciario;

    static {
        layoutPrincipal = 2131099683;
        layoutSecundario = 2131099687;
        layoutTerciario = 2131099709;
    }

}
