/*
 * Shows each non-null date from the view model in the fecha panel. It makes the panel visible,
 * runs its entry animation, formats the date with the formatoFecha pattern in the device's default
 * locale, and hides profile_layout. A null emission leaves the screen unchanged.
 */
package com.valmemex.perfilsocio

import android.view.View
import animation.AnimacionVista
import com.valmemex.jsmovil.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.flow.FlowCollector

class DateCollector(
    private val activity: PerfilSocioActivityKotlin,
) : FlowCollector<Date?> {
    override suspend fun emit(value: Date?) {
        applyDate(value)
    }

    suspend fun applyDate(date: Date?) {
        date?.let {
            activity.binding.fecha.root.visibility = View.VISIBLE
            AnimacionVista.animarEntrada(activity.binding.fecha.root)
            val formateador = SimpleDateFormat(activity.getString(R.string.formatoFecha), Locale.getDefault())
            activity.binding.fecha.fechaTexto.text = formateador.format(date)
            // If rootView is null or has no profile_layout, the hide step is skipped without
            // error.
            val view = activity.rootView?.findViewById<View>(R.id.profile_layout)
            view?.visibility = View.GONE
        }
    }
}
