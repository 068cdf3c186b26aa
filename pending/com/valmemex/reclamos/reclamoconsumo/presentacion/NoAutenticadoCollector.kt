/*
 * Handles each emission by clearing the loading flag, posting a not-authenticated notification
 * with the errorAlAutenticar text and sending the user to login through the fragment's navigator;
 * the value is ignored.
 */
package com.valmemex.reclamos.reclamoconsumo.presentacion

import com.valmemex.common.entity.reclamos.PreguntaReclamoConsultaModelkt
import com.valmemex.jsmovil.R
import com.valmemex.jsmovil.domain.Result
import com.valmemex.networkservices.models.respuesta.RespuestaModel
import kotlinx.coroutines.flow.FlowCollector
import notificaciones.NotificationType

class NoAutenticadoCollector(
  private val fragment: ReclamoConsumoFragment
) : FlowCollector<Result<RespuestaModel<ArrayList<PreguntaReclamoConsultaModelkt>>>> {
  override suspend fun emit(value: Result<RespuestaModel<ArrayList<PreguntaReclamoConsultaModelkt>>>) {
    fragment.viewModel.setLoading(false)
    fragment.mostrarNotificacion(NotificationType.RespuestaServiciosNoAutenticado,
      fragment.getString(R.string.errorAlAutenticar))
    // Navigation comes last, so the notification is posted while the fragment is still showing.
    fragment.navigator.redirectToLogin()
  }
}
