/*
 * Builds a plain-text summary of the comercio and hands it to IntentLauncher.shareText under a
 * COMERCIO header. TextFormatter appends each part to the text built so far in a fixed order:
 * name, domicilios, phones, mail and web, then observaciones.
 */
package com.valmemex.compras.resultado

import android.view.View
import com.valmemex.common.helpers.IntentLauncher
import com.valmemex.compras.entity.ComercioModel
import com.valmemex.compras.map.TextFormatter

internal class ShareClickListener(
    private val itemView: View, private val adapter: ComercioAdapter,
    holder: ComercioAdapter.ComercioViewHolder, private val comercio: ComercioModel
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // A null nombre becomes an empty string instead of failing.
        var building = TextFormatter().formatNombre((comercio.nombre ?: "").toString())
        for (i in 0 until adapter.countDomicilios(comercio)) {
            // The first domicilio uses the labelled form and later ones the plain form; a null
            // direccion or localidad becomes an empty string.
            if(i==0) {
                building = TextFormatter().formatDomicilioConEtiqueta(
                    building, (adapter.getDomicilio(comercio, i)?.direccion ?: "").toString(),
                    (adapter.getDomicilio(comercio, i)?.localidad ?: "").toString()
                )
            }
            else {
                building = TextFormatter().formatDomicilio(
                    building, (adapter.getDomicilio(comercio, i)?.direccion ?: "").toString(),
                    (adapter.getDomicilio(comercio, i)?.localidad ?: "").toString()
                )
            }
        }
        for (i in 0 until adapter.countTelefonos(comercio)) {
            // Likewise the first phone goes through formatTelefono and the rest through
            // formatBloque, all digits only.
            if(i==0)
                building = TextFormatter().formatTelefono(building, adapter.getTelefono(comercio, i))
            else
                building = TextFormatter().formatBloque(building, adapter.getTelefono(comercio, i))
        }
        var contactText = adapter.buildContactText(comercio)
        // Reuses the adapter's contact text, so the mail keeps its trailing newline; nothing is
        // appended when both mail and web are missing.
        if(contactText.isNotEmpty())
            building = TextFormatter().formatMailWeb(building, contactText)

        if(comercio.obsevacion != null && comercio.obsevacion!!.isNotEmpty())
            building = TextFormatter().formatObservaciones(building, comercio.obsevacion!!)

        IntentLauncher().shareText("COMERCIO: \n", building, itemView.context)
    }
}
