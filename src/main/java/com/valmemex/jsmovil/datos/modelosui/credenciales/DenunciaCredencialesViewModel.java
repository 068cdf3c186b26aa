/*
 * Report payload carrying a person id, a list of credential entries, a reason id, a mail and a
 * remark.
 */
package com.valmemex.jsmovil.datos.modelosui.credenciales;

import java.util.List;

public class DenunciaCredencialesViewModel {

    public int IdPersona;
    public List<DatosDenunciaViewModel> DatosDenuncia;
    public int IdMotivo;
    public String Mail;
    public String Observacion;
}
