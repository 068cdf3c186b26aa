/*
 * On each emission of a Long-bodied result, this clears the loading flag and shows the fragment's
 * no-connection notification with the verifiqueConexion text; the value is not inspected.
 */
package com.valmemex.reclamos.reclamoconsumo.presentacion

import com.valmemex.jsmovil.R
import com.valmemex.jsmovil.domain.Result
import com.valmemex.networkservices.models.respuesta.RespuestaModel
import kotlinx.coroutines.flow.FlowCollector
import notificaciones.NotificationType

class LoadingCollector(
  private val fragment: ReclamoConsumoFragment
) : FlowCollector<Result<RespuestaModel<Long>>> {
  override suspend fun emit(value: Result<RespuestaModel<Long>>) {
    fragment.viewModel.setLoading(false)
    // This uses the same notification type and message as SinConexionCollector, so both flows look
    // identical to the user.
    fragment.mostrarNotificacion(NotificationType.RespuestaServiciosSinConexion,
      fragment.getString(R.string.verifiqueConexion))
  }
}
