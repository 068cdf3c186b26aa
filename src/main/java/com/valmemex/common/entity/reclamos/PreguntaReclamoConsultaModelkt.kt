package com.valmemex.common.entity.reclamos

import java.util.Date

/**
 * Cada una de las preguntas de la lista de preguntas del formulario de reclamo de consumos
 */
data class PreguntaReclamoConsultaModelkt (var Id: Int ,//Id de la pregunta
                                           var Pregunta: String ,//texto de la pregunta
                                           var Valor: Boolean ,//valor de la respuesta
                                           var FechaBaja: Date) //fecha baja de la pregunta
