package com.valmemex.common;

/** Data binding variable ids. */
public class BindingIds {
    /**
     * ListaLocalidadesProvinciasBinding.setVariable compares against this id to accept a view
     * model.
     */
    public static final int VIEW_MODEL = 5;
}
