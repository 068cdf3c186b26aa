package com.valmemex.compras.comercio3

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
    /**
     * Collects the domicilios that have coordinates into map items, then opens the map on the
     * comercio. When no domicilio qualifies, it shows a warning instead.
     */
    override fun onClick(p0: View?) {
        val items = ArrayList<DomicilioComercioMapaModel>()
        for (i in 0 until adapter.countDomicilios(comercio)) {
            // 0.0 counts as missing. A null coordinate passes this check, because null != 0.0.
            if (adapter.getDomicilio(comercio, i)?.latitud != 0.0 && adapter.getDomicilio(
                    comercio,
                    i
                )?.longitud != 0.0
            ) {
                val item = DomicilioComercioMapaModel()
                item.domicilioModel = adapter.getDomicilio(comercio, i)
                item.datosComplementariosComercioModel = java.util.ArrayList()
                // Each item carries a single complementary record holding the comercio name, the
                // comercio id and that domicilio's phones.
                var datoComplementario = DatoComplementarioDomicilioComercioModel()
                datoComplementario.nombre = comercio.nombre
                datoComplementario.telefonos = adapter.getDomicilio(comercio, i)?.telefonos
                datoComplementario.id = comercio.id
                item.datosComplementariosComercioModel?.add(datoComplementario)
                items.add(item)
            }
        }
        if (items.size > 0) {
            // The cluster position comes from the first domicilio of the first localidad, not from
            // items[0]. id, nombre and direccion must be non-null or the !! throws. The fragment
            // must implement ComercioCallback.
            if (comercio.localidadDomicilio!![0].listaDomicilios!![0].latitud != null && comercio.localidadDomicilio!![0].listaDomicilios!![0].longitud != null) {
                val clusterItem = ComercioClusterItem(
                    comercio.id!!,
                    comercio.nombre!!,
                    comercio.localidadDomicilio!![0].listaDomicilios!![0].latitud!!,
                    comercio.localidadDomicilio!![0].listaDomicilios!![0].longitud!!,
                    items[0],
                    comercio.localidadDomicilio!![0].listaDomicilios!![0].direccion!!,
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
