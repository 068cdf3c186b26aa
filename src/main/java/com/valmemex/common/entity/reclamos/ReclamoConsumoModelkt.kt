package com.valmemex.common.entity.reclamos

import com.valmemex.common.entity.misconsumos.ConsumoInformadoModelKotlin
import com.valmemex.common.entity.misconsumos.SocioActivoModelKotlin

/**
 * Entidad de reclamo sobre consumos informados
 */
data class ReclamoConsumoModelkt(var consumo: ConsumoInformadoModelKotlin?,//consumo que se esta reclamando
                                 var socio: SocioActivoModelKotlin?,//datos del socio que esta reclamando
                                 var MensajeReclamo: String?,//mensaje del reclamo a enviar
                                 var EmailSocio: String?,//email del socio
                                 var TelefonoContacto : String?,//telefono de contacto del socio
                                 var IdPersona: Int?)//id persona
