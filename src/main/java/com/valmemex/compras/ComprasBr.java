package com.valmemex.compras;

import com.valmemex.contacto.BR;

/** Binding variable ids used by the compras bindings. */
public final class ComprasBr {
    public static final int all = BR._all;
    public static final int comercioViewModel = BR.comercioViewModel;
}
