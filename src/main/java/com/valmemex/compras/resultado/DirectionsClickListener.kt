/*
 * Opens a maps app at the first domicilio's coordinates, or shows a warning when that cannot be
 * done.
 */
package com.valmemex.compras.resultado

import android.view.View
import com.valmemex.common.notifications.NotificationView
import com.valmemex.common.notification.type.MessageType
import com.valmemex.common.helpers.IntentLauncher
import com.valmemex.compras.ComprasMessageIds
import com.valmemex.compras.entity.ComercioModel

internal class DirectionsClickListener(
    private val itemView: View,
    adapter: ComercioAdapter,
    holder: ComercioAdapter.ComercioViewHolder,
    private val comercio: ComercioModel
) : View.OnClickListener {
    override fun onClick(v: View?) {
        try {
            // Uses only the first domicilio of the first localidad; a null or empty list or
            // coordinate throws, and the catch turns that, or any failure in openMaps, into the
            // noPosibleMostrarMapa warning, which needs the context to implement NotificationView.
            IntentLauncher().openMaps(comercio.localidadDomicilio!![0].listaDomicilios!![0].latitud!!, comercio.localidadDomicilio!![0].listaDomicilios!![0].longitud!!, itemView.context)
        }catch (e: Exception) {
            (itemView.context as NotificationView).mostrarNotificacion(MessageType.ValidacionesUiAdvertencia, itemView.context.resources.getString(
                ComprasMessageIds.noPosibleMostrarMapa))
        }
    }
}
