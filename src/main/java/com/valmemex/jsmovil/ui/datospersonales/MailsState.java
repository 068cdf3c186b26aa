/*
 * Serializable state of the e-mail section. It holds whether the section is enabled and loaded,
 * the mail types, the contact mails and the registration mail, plus a count of contact mails not
 * flagged for deletion.
 */
package com.valmemex.jsmovil.ui.datospersonales;

import com.valmemex.jsmovil.datos.modelos.datospersonales.MailContactoSocioModel;
import com.valmemex.jsmovil.datos.modelos.datospersonales.MailRegistroSocioModel;
import com.valmemex.jsmovil.datos.modelos.datospersonales.TipoMailSocioModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

final class MailsState implements Serializable {
    boolean habilitado;
    boolean cargado = false;
    String etiqueta;
    /**
     * Lista de tipos de mails
     */
    List<TipoMailSocioModel> tiposMail;
    List<MailContactoSocioModel> mailsContacto = new ArrayList<>();
    /**
     * Starts as an empty model, so it is non-null until reassigned.
     */
    MailRegistroSocioModel mailRegistro = new MailRegistroSocioModel();

    boolean modificado = false;

    /**
     * A null list gives 0, and entries with Eliminar set are skipped.
     */
    public int countActiveMailsContacto(){
        int count = 0;
        if(mailsContacto != null)
            for(MailContactoSocioModel mail : mailsContacto)
                if(!mail.Eliminar)count ++;
        return count;
    }
}
