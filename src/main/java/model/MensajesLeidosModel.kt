package model

import com.valmemex.networkservices.models.respuesta.RespuestaModel

/** La respuesta de api/PerfilSocio/MarcarMensajeDatosPersonalesLeido. */
typealias MensajesLeidosModel = RespuestaModel<Any?>
