package com.valmemex.miscompras.consultas

import com.valmemex.jsmovil.R
import ke.NotificationType
import kotlinx.coroutines.flow.FlowCollector
import ne.IUtils

class AuthStateHandler(
  private val fragment: ConsultaFragment,
) : FlowCollector<Boolean?> {

  override suspend fun emit(value: Boolean?) = handleAuthResult(value)

  // On an authentication failure, notify the user and go back to login; the result is then cleared.
  suspend fun handleAuthResult(value: Boolean?) {
    // Only true shows the notification and redirects; false and null just reset the value.
    if (value == true) {
      (fragment.activity as IUtils).hideProgress()
      fragment.mostrarNotificacion(
        NotificationType.RespuestaServiciosNoAutenticado,
        fragment.getString(R.string.errorAlAutenticar),
      )
      fragment.navigator.redirectToLogin()
    }
    // Reset on every value so a consumed result is not seen again.
    fragment.viewModel().authResult().value = null
  }
}
