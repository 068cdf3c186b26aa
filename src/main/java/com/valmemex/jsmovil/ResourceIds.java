package com.valmemex.jsmovil;

/** Helper to do ID retrieval */
public final class ResourceIds {
  /**
   * The code and description views of a practice row (cabecera_practica_buscador), whose ids are
   * named tab_accounts and tab_debit.
   */
  public static final int idCodigoPractica = com.valmemex.jsmovil.R.id.tab_accounts;
    public static final int idDescripcionPractica = com.valmemex.jsmovil.R.id.tab_debit;
}
