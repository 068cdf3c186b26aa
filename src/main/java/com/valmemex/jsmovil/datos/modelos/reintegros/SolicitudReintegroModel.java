/*
 * Serializable holder for two public lists: the required DocumentacionRequeridaReintegroModel
 * entries and the SociosReintegroModel members.
 */
package com.valmemex.jsmovil.datos.modelos.reintegros;

import java.io.Serializable;
import java.util.List;

public class SolicitudReintegroModel implements Serializable {
    public List<DocumentacionRequeridaReintegroModel> DocumentacionRequerida;
    public List<SociosReintegroModel> Socios;
}
