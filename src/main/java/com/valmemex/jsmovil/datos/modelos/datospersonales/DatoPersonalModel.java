/*
 * Holds summarised mail, phone and address lists and picks out the main address among them.
 */
package com.valmemex.jsmovil.datos.modelos.datospersonales;

import java.io.Serializable;
import java.util.List;

public class DatoPersonalModel implements Serializable {
    public List<MailResumidoModel> Mails;
    public List<TelefonoResumidoModel> Telefonos;
    public List<DomicilioResumidoModel> Domicilios;

    /**
     * Returns the first address whose EsPrincipal is true, or null when none is. Domicilios must
     * be set, since the loop reads it without a null check.
     */
    public DomicilioResumidoModel getDomicilioPrincipal() {
        DomicilioResumidoModel domicilioPrincipal = null;

        for (DomicilioResumidoModel model : Domicilios) {
            if (model.EsPrincipal()) {
                domicilioPrincipal = model;
                break;
            }
        }

        return domicilioPrincipal;
    }
}
