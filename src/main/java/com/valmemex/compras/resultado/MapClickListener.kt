/*
 * Collects the comercio's domicilios that have non-zero coordinates into
 * DomicilioComercioMapaModel items. It then asks the hosting fragment, through ComercioCallback,
 * to show a map built around the first of them. When nothing qualifies, it shows the
 * noPosibleMostrarMapa warning through the context, which must implement NotificationView.
 */
package com.valmemex.compras.resultado

import android.view.View
import com.valmemex.common.notifications.NotificationView
import com.valmemex.common.notification.type.MessageType
import com.valmemex.compras.ComprasMessageIds
import com.valmemex.compras.entity.ComercioModel
import com.valmemex.compras.entity.DatoComplementarioDomicilioComercioModel
import com.valmemex.compras.entity.DomicilioComercioMapaModel
import com.valmemex.compras.callback.ComercioCallback
import com.valmemex.compras.map.ComercioClusterItem

internal class MapClickListener(
    private val itemView: View,
    private val adapter: ComercioAdapter,
    holder: ComercioAdapter.ComercioViewHolder,
    private val comercio: ComercioModel
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Built fresh on every click, so the map reflects the comercio's data at click time.
        val items = ArrayList<DomicilioComercioMapaModel>()
        // Walks the adapter's running domicilio index; each getDomicilio call repeats the walk
        // over localidades.
        for (i in 0 until adapter.countDomicilios(comercio)) {
            // 0.0 counts as missing, and so does a null coordinate.
            if (adapter.getDomicilio(comercio, i)?.latitud != null && adapter.getDomicilio(comercio, i)?.longitud != null &&
                adapter.getDomicilio(comercio, i)?.latitud != 0.0 && adapter.getDomicilio(
                    comercio,
                    i
                )?.longitud != 0.0
            ) {
                // Each item pairs a domicilio with one complementary record carrying the
                // comercio's id and name and that domicilio's phones.
                val item = DomicilioComercioMapaModel()
                item.domicilioModel = adapter.getDomicilio(comercio, i)
                item.datosComplementariosComercioModel = java.util.ArrayList()
                var datoComplementario = DatoComplementarioDomicilioComercioModel()
                datoComplementario.nombre = comercio.nombre
                datoComplementario.telefonos = adapter.getDomicilio(comercio, i)?.telefonos
                datoComplementario.id = comercio.id
                item.datosComplementariosComercioModel?.add(datoComplementario)
                items.add(item)
            }
        }
        // An empty list means no domicilio had usable coordinates, as with a single domicilio at
        // 0.0, 0.0.
        if (items.size > 0) {
            // The cluster position comes from the domicilio of items[0]. id, nombre and direccion
            // must be non-null or the !! throws. The fragment must implement ComercioCallback.
            val domicilio = items[0].domicilioModel
            // The loop kept only items with non-null coordinates, so this check passes whenever
            // the list is non-empty.
            if (domicilio?.latitud != null && domicilio.longitud != null) {
                val clusterItem = ComercioClusterItem(
                    comercio.id!!,
                    comercio.nombre!!,
                    domicilio.latitud!!,
                    domicilio.longitud!!,
                    items[0],
                    domicilio.direccion!!,
                    null
                )
                (adapter.getFragment() as ComercioCallback).showMapa(clusterItem)
            } else
                (itemView.context as NotificationView).mostrarNotificacion(
                    MessageType.ValidacionesUiAdvertencia,
                    itemView.context.resources.getString(ComprasMessageIds.noPosibleMostrarMapa)
                )
        } else
            (itemView.context as NotificationView).mostrarNotificacion(
                MessageType.ValidacionesUiAdvertencia,
                itemView.context.resources.getString(ComprasMessageIds.noPosibleMostrarMapa)
            )
    }
}
