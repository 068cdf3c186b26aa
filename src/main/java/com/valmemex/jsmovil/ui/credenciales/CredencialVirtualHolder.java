package com.valmemex.jsmovil.ui.credenciales;

import com.valmemex.common.entity.CredencialVirtualModel;

import java.io.Serializable;

/**
 * Portador serializable de una {@link CredencialVirtualModel}.
 */
final class CredencialVirtualHolder implements Serializable {
    /**
     * Serialized with the holder, so the model type must be Serializable too.
     */
    public CredencialVirtualModel credencial;
}
