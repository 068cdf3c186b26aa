/*
 * Groups the credentials and provisional certificates returned together, plus an observation about
 * the delivery address.
 */
package com.valmemex.jsmovil.datos.modelos.credenciales;

import java.util.List;

public class CredencialProvisorioModel {
        public List<CredencialModel> Credenciales;
        public List<ProvisorioModel> Provisorios;
        public String ObservacionDomicilioEntrega;

}
