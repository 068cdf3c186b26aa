/*
 * Binds a list of authorization requests to RecyclerView rows inside a host Fragment, with one
 * ItemListaAutorizacionBinding per row. Each bind fills in the recipient, a cleaned-up service
 * name and the last state. It colours the state and toggles the cancel button and animation by
 * idUltimoEstado, and picks an icon by idServicio. It also shows the record-expiry box when the
 * record expires within 30 days. Row taps and the cancel button are reported to the host fragment
 * through IBandejaAutorizacionesKT, so the fragment passed in must implement that interface, and
 * setData replaces the contents and redraws every row.
 */
package com.valmemex.autorizaciones.presentation.bandeja

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import animaciones.AnimacionImagenes
import com.valmemex.autorizaciones.utils.EnumEstadoAutorizacion
import com.valmemex.autorizaciones.utils.EnumTipoAutorizacion
import com.valmemex.common.entity.autorizaciones.AutorizacionSolicitudModelKT
import com.valmemex.jsmovil.R
import databinding.ItemListaAutorizacionBinding
import interfaces.IBandejaAutorizacionesKT
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ListaAutorizacionesAdapterKT(
    parent: Fragment,
    listaAutorizaciones: ArrayList<AutorizacionSolicitudModelKT>
) : RecyclerView.Adapter<ListaAutorizacionesAdapterKT.ViewHolder>() {

    /**
     * After init this points at the constructor's list itself, so setData's clear and addAll
     * change that same list in place.
     */
    private var autorizaciones = arrayListOf<AutorizacionSolicitudModelKT>()
    /**
     * Holds the itemView of the row bound most recently; onBindViewHolder reads its context for
     * colour lookups.
     */
    private lateinit var item: View
    private val gFragment: Fragment = parent

    init {
        autorizaciones = listaAutorizaciones
    }


    /**
     * Parses a dd/MM/yyyy date and returns true when it is 30 days away or less, past dates
     * included because their difference is negative; null or unparseable text returns false. Days
     * are whole 24-hour spans cut toward zero, so 30 days and 20 hours gives 30 (true), while 31
     * days gives false.
     */
    private fun ftpProximoAVencer(fechaVencimientoFicha: String?):Boolean{
        val sdf = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
        val fecha = try { sdf.parse(fechaVencimientoFicha ?: return false) } catch (e: ParseException) { null } ?: return false
        val currentDate = Date()
        val diff: Long = fecha.time - currentDate.time
        val dias = (diff / (24 * 60 * 60 * 1000)).toInt()
        return dias <= 30
    }

    override fun getItemCount(): Int {
        return autorizaciones.size
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Every position is its own view type, so a holder is only reused for the row it was created
     * for.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    /**
     * Redraws all rows, since no per-item change is computed.
     */
    fun setData(lista:ArrayList<AutorizacionSolicitudModelKT>){

        autorizaciones.clear()
        autorizaciones.addAll(lista)
        notifyDataSetChanged()
    }

    inner class ViewHolder(val binding: ItemListaAutorizacionBinding) : RecyclerView.ViewHolder(binding.root)


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val autorizacion = autorizaciones[position]
        item = holder.itemView

        with(holder.binding) {

            txtNombreDestinatario.text = autorizacion.apellidoNombreDestinatario
            txtNombreDestinatario.isHorizontallyScrolling = true
            txtNombreDestinatario.isSelected = true

            txtNombreServicio.text = autorizacion.nombreServicio.toString()

            txtUltimoEstado.text = autorizacion.ultimoEstado
            txtUltimoEstado.isHorizontallyScrolling = true
            txtUltimoEstado.isSelected = true

            // Both optional boxes are hidden first on each bind, so a box shown in an earlier bind
            // of this holder stays off unless this record needs it.
            layoutVencimientoFicha.visibility = View.GONE
            layoutAnimacion.visibility = View.GONE
            // The expiry date shows only when the request has a record and ftpProximoAVencer finds
            // it within 30 days.
            if(autorizacion.tieneFicha){
                if(ftpProximoAVencer(autorizacion.fechaVencimientoFicha)) {
                    txtFechaVencimientoFicha.text = autorizacion.fechaVencimientoFicha
                    layoutVencimientoFicha.visibility = View.VISIBLE
                }
            }









            txtNombreDestinatario.text = autorizacion.apellidoNombreDestinatario
            txtNombreDestinatario.isHorizontallyScrolling = true
            txtNombreDestinatario.isSelected = true

            // Keeps only the piece after the first dot when there is one; for "A. B" the split
            // gives "A" and " B", so " B" is kept, and any piece after a second dot is dropped.
            var tipoAutorizacion = autorizacion.nombreServicio.toString()
            val splitedTipoAutorizacion = tipoAutorizacion.split(".")

            if (splitedTipoAutorizacion.size > 1) {
                tipoAutorizacion = splitedTipoAutorizacion[1]
            }

            // se evaluan los caracteres para evitar espacios vacios al inicio
            val textAux = if(tipoAutorizacion.firstOrNull()?.isWhitespace() == true) tipoAutorizacion.trim() else ""

            // The prefix is checked in and removed from textAux, the trimmed copy, which carries
            // the name only when it began with whitespace.
            if (textAux.contains(gFragment.getString(R.string.autorizacionDe))) {
                tipoAutorizacion = textAux.removePrefix(gFragment.getString(R.string.autorizacionDe))
            }

            // volver a evaluar el primer caracter
            tipoAutorizacion = if(tipoAutorizacion.firstOrNull()?.isWhitespace() == true) tipoAutorizacion.trim() else tipoAutorizacion


            // The cleaned name goes to both the service and type labels, replacing the raw
            // nombreServicio set above.
            txtNombreServicio.text = tipoAutorizacion
            txtTipoAutorizacion.text = tipoAutorizacion

            txtUltimoEstado.text = autorizacion.ultimoEstado
            txtUltimoEstado.isHorizontallyScrolling = true
            txtUltimoEstado.isSelected = true

            // Defaults for states not listed below: cancel hidden and white text.
            btnAnular.visibility = View.GONE
            txtUltimoEstado.setTextColor(ContextCompat.getColor(item.context, R.color.blanco))

            when (autorizacion.idUltimoEstado) {

                EnumEstadoAutorizacion.Pendiente.value -> {
                    btnAnular.visibility = View.VISIBLE
                    txtUltimoEstado.setTextColor(ContextCompat.getColor(item.context, R.color.amarilloFuerte))
                    // The listener captures this row's autorizacion; a null id makes the tap do
                    // nothing, and the cast throws ClassCastException if the host fragment does
                    // not implement IBandejaAutorizacionesKT.
                    btnAnular.setOnClickListener {
                        val id = autorizacion.id
                        if (id != null){
                            val bandejaInterface: IBandejaAutorizacionesKT = gFragment as IBandejaAutorizacionesKT
                            bandejaInterface.listenerBotonAnularAutorizacion(id)
                        }
                    }
                }

                EnumEstadoAutorizacion.EnTramite.value -> {
                    txtUltimoEstado.setTextColor(
                        ContextCompat.getColor(
                            item.context,
                            R.color.amarilloFuerte
                        )
                    )
                }

                EnumEstadoAutorizacion.EnRevision.value -> {
                    txtUltimoEstado.setTextColor(ContextCompat.getColor(item.context, R.color.amarilloFuerte))
                }

                EnumEstadoAutorizacion.ReclamoDocumentacionCompleto.value -> {
                    txtUltimoEstado.setTextColor(ContextCompat.getColor(item.context, R.color.amarilloFuerte))
                }

                EnumEstadoAutorizacion.DocumentacionReclamadaEnviada.value -> {
                    txtUltimoEstado.setTextColor(ContextCompat.getColor(item.context, R.color.amarilloFuerte))
                }

                EnumEstadoAutorizacion.ReclamoDocumentacionFaltante.value -> {
                    // Missing-documentation rows show the two-image animation and replace the
                    // server text with a fixed label in red.
                    layoutAnimacion.visibility = View.VISIBLE
                    val lottie = AnimacionImagenes()
                    lottie.iniciarAnimacion(imgAnim1, imgAnim2)
                    txtUltimoEstado.text = "DOCUMENTACIÓN FALTANTE"
                    txtUltimoEstado.setTextColor(ContextCompat.getColor(item.context, R.color.rojoClaro))
                }

                EnumEstadoAutorizacion.Resuelto.value -> {
                    txtUltimoEstado.setTextColor(ContextCompat.getColor(item.context, R.color.verdeClaro))
                }

                EnumEstadoAutorizacion.Enviado.value -> {
                    txtUltimoEstado.setTextColor(ContextCompat.getColor(item.context, R.color.verdeClaro))
                }

                EnumEstadoAutorizacion.Anulado.value -> {
                    txtUltimoEstado.setTextColor(ContextCompat.getColor(item.context, R.color.verdeClaro))
                    // Cancelled rows also run the animation but keep the server text.
                    layoutAnimacion.visibility = View.VISIBLE
                    val lottie = AnimacionImagenes()
                    lottie.iniciarAnimacion(imgAnim1, imgAnim2)
                }

                EnumEstadoAutorizacion.Default.value -> {
                    txtUltimoEstado.setTextColor(ContextCompat.getColor(item.context, R.color.negroClaro))
                }
            }

            // Picks the row icon by service id; ids not listed leave the image as it was.
            when (autorizacion.idServicio) {

                EnumTipoAutorizacion.FichaTratamientoProlongado.value -> {
                    imgTipoAutorizacion.setImageResource(R.drawable.icono_tratamiento)
                }

                EnumTipoAutorizacion.Medicamento.value -> {
                    imgTipoAutorizacion.setImageResource(R.drawable.ic_medicamento)
                }

                EnumTipoAutorizacion.Odontologia.value -> {
                    imgTipoAutorizacion.setImageResource(R.drawable.icono_tratamiento)
                }

                EnumTipoAutorizacion.PracticaAmbulatoria.value -> {
                    imgTipoAutorizacion.setImageResource(R.drawable.ic_defaultcroquis)
                }

                EnumTipoAutorizacion.PracticaBioquimica.value -> {
                    imgTipoAutorizacion.setImageResource(R.drawable.ic_practicabioquimica)
                }

                EnumTipoAutorizacion.Default.value -> {
                    imgTipoAutorizacion.setImageResource(R.drawable.ic_defaultcroquis)
                }
            }

            // A tap anywhere on the row hands the whole model to the host fragment, which must
            // implement IBandejaAutorizacionesKT.
            layoutAutorizacion.setOnClickListener {
                val bandejaInterface: IBandejaAutorizacionesKT = gFragment as IBandejaAutorizacionesKT
                bandejaInterface.listenerVisualizarAutorizacion(autorizacion)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        val binding = ItemListaAutorizacionBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(binding)
    }

}
