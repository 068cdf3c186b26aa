package com.valmemex.jsmovil;

/** Helper to do ID retrieval */
public final class ResourceIds {
  /**
   * Primary id is the accounts tab; secondary is the debit tab.
   */
  public static final int idPrimary = com.valmemex.jsmovil.R.id.tab_accounts;
    public static final int idSecondary = com.valmemex.jsmovil.R.id.tab_debit;
}
