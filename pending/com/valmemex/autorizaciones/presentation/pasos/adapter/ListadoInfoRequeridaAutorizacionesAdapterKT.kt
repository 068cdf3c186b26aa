/*
 * Shows a checklist of required documents in a RecyclerView, with one checkbox row per item and a
 * download button for items that have a location. Each click on a checkbox copies the new state to
 * every item whose document name matches case-insensitively, then redraws all rows.
 * allItemsChecked and isAItemChecked report on that shared state. The download button opens a
 * dialog whose positive action calls the hosting fragment, cast to
 * IDescargaDocumentacionRequerida. The notification and dialog overrides pass each call on to a
 * Context cast to IGestorNotificaciones.
 */
package com.valmemex.autorizaciones.presentation.pasos.adapter

import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.valmemex.common.entity.autorizaciones.DocumentacionRequeridaServiciosModelKT
import com.valmemex.common.entity.autorizaciones.ServiciosModelKT
import com.valmemex.jsmovil.R
import databinding.ItemInfoRequeridaBinding
import dialogos.TipoDialogo
import notificaciones.NotificationType
import gestornotificaciones.IGestorNotificaciones
import seleccion.SeleccionMultipleListener
import solicitudes.IDescargaDocumentacionRequerida
import java.util.Locale
import utilidades.AnimacionImagenes
import utilidades.DialogosHelper

class ListadoInfoRequeridaAutorizacionesAdapterKT(
    infoRequeridaAutorizacion: ArrayList<ItemInfoRequeridaAutorizacionKT>,
    documentacionRequeridaAutorizacion: ArrayList<DocumentacionRequeridaServiciosModelKT>,
    baseFragment: Fragment,
    private val pContexto: Context
) : RecyclerView.Adapter<ListadoInfoRequeridaAutorizacionesAdapterKT.ViewHolder>(), IGestorNotificaciones {

    /**
     * Set only through setServicioSeleccionado, which also replaces the documentation list with
     * the service's own list.
     */
    private var servicioSeleccionado: ServiciosModelKT? = null

    private var opcionesListaInfoRequerida: List<ItemInfoRequeridaAutorizacionKT> = ArrayList()
    private var opcionesListaDocumentacionRequerida: List<DocumentacionRequeridaServiciosModelKT> = ArrayList()
    /**
     * Assigned in onCreateViewHolder, so the click handlers and mostrarNotificacion use the
     * context of the most recently created holder. Reading it before any holder is created throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var context: Context
    var pFragment: Fragment
    var tipoPracticaSeleccionada: Int = 0

    fun setServicioSeleccionado(servicio: ServiciosModelKT)
    {
        servicioSeleccionado = servicio
        opcionesListaDocumentacionRequerida = servicio.documentacionRequerida
    }

    /**
     * The list is kept by reference. Every row is redrawn, so a list of another size adds or drops
     * rows.
     */
    fun setData(mutableList: MutableList<ItemInfoRequeridaAutorizacionKT>) {
        this.opcionesListaInfoRequerida = mutableList
        notifyDataSetChanged()
    }

    init {
        pFragment = baseFragment
        opcionesListaInfoRequerida = infoRequeridaAutorizacion
        opcionesListaDocumentacionRequerida = documentacionRequeridaAutorizacion
    }

    /**
     * Ids equal positions, so an item's id changes when the list is reordered.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Every position gets its own view type, so a holder is never reused for a different position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    inner class ViewHolder(val binding: ItemInfoRequeridaBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListadoInfoRequeridaAutorizacionesAdapterKT.ViewHolder {
        this.context = parent.context
        val itemBinding = ItemInfoRequeridaBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(itemBinding)
    }

    override fun getItemCount(): Int {
        return opcionesListaInfoRequerida.size
    }

    /**
     * Counts the selected items and compares the count with the list size, so an empty list
     * returns true. A null seleccionado throws at the !! assertion.
     */
    fun allItemsChecked() : Boolean
    {
        var isCheckedCount : Int = 0
        for (i in opcionesListaInfoRequerida) {
            if(i.seleccionado!!)
            {
                isCheckedCount = isCheckedCount + 1
            }
        }

        return isCheckedCount == opcionesListaInfoRequerida.size
    }

    /**
     * Stops at the first selected item. An empty list returns false, and a null flag reached
     * before any true one throws at the !! assertion.
     */
    fun isAItemChecked() : Boolean
    {
        var isChecked : Boolean = false
        for (i in opcionesListaInfoRequerida) {
            if(i.seleccionado!!)
            {
                isChecked = true
                break
            }
        }
        return isChecked
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val itemDocumento: ItemInfoRequeridaAutorizacionKT = opcionesListaInfoRequerida[position]
        // The replace chain below first removes the space after each comma, then adds one back,
        // and does the same before each "(". For example, "Uno,dos, tres(a)" becomes "Uno, dos,
        // tres (a)".
        val binding = holder.binding

        // Normalizes the spacing around commas and opening parentheses
        binding.textoNombre.text = itemDocumento.documentoRequerido.nombre
            .replace(", ",",", ignoreCase = false)
            .replace(",",", ", ignoreCase = false)
            .replace(" (","(", ignoreCase = false)
            .replace("(", " (", ignoreCase = false)

        // A non-blank ubicacion shows the download button and starts the image animation on this
        // row. Otherwise the button is hidden.
        if(!itemDocumento.documentoRequerido.ubicacion.isBlank()) {
            binding.btnDescargar.visibility = View.VISIBLE
            val objAnim: AnimacionImagenes = AnimacionImagenes()
            objAnim.iniciarAnimacion(binding.imgAnim1, binding.imgAnim2)
        }
        else
        {
            binding.btnDescargar.visibility = View.GONE
        }

        (binding.textoNombre as CheckBox).isChecked = itemDocumento.seleccionado == true
        // The listener is bound again on every bind and captures this row's item. It reads
        // isChecked after the CheckBox has toggled itself, so the item stores the new state.
        binding.textoNombre.setOnClickListener {
            itemDocumento.seleccionado = (it as CheckBox).isChecked

            // Items with the same document name share the selection state
            for (i in opcionesListaInfoRequerida) {
                // Locale.ROOT keeps the case-insensitive match independent of the device language.
                // The model flags of matching items change here; the rows are redrawn below.
                if(i.documentoRequerido.nombre.lowercase(Locale.ROOT) == itemDocumento.documentoRequerido.nombre.lowercase(Locale.ROOT))
                    i.seleccionado = itemDocumento.seleccionado
            }
            notifyDataSetChanged()
        }

        // The location is checked again at click time, so a blank ubicacion leads to the
        // informational dialog instead of a download.
        binding.btnDescargar.setOnClickListener {
            val isDocumentoConUbicacion = !itemDocumento.documentoRequerido.ubicacion.isBlank()
            if (isDocumentoConUbicacion) {
                // When esUrl is true, the positive button passes idDocumentacion to the API
                // download. Otherwise ubicacion is passed to the URL download. Both casts fail if
                // the fragment does not implement IDescargaDocumentacionRequerida.
                if(itemDocumento.documentoRequerido.esUrl)
                {
                    DialogosHelper.mostrarDialogo(
                        context,
                        itemDocumento.documentoRequerido.nombre,
                        itemDocumento.documentoRequerido.descripcionExterna,
                        context.getString(R.string.descargar_documento),
                        tipoDialogo = TipoDialogo.OK.value,
                        listenerPositivo = { _, _ ->
                            (pFragment as IDescargaDocumentacionRequerida).descargarReporteDocumentacionRequeridaApi(itemDocumento.documentoRequerido.idDocumentacion,itemDocumento.documentoRequerido.nombre)
                        }
                    )
                }
                else
                {
                    DialogosHelper.mostrarDialogo(
                        context,
                        itemDocumento.documentoRequerido.nombre,
                        itemDocumento.documentoRequerido.descripcionExterna,
                        context.getString(R.string.redireccionar_documento),
                        tipoDialogo = TipoDialogo.OK.value,
                        listenerPositivo = { _, _ ->
                            (pFragment as IDescargaDocumentacionRequerida).descargarReporteDocumentacionRequeridaURL(itemDocumento.documentoRequerido.ubicacion,itemDocumento.documentoRequerido.nombre)
                        }
                    )
                }
            }
            else
            {
                // With no location, the dialog only shows the external description, and its accept
                // button does nothing.
                DialogosHelper.mostrarDialogo(
                    context,
                    itemDocumento.documentoRequerido.nombre,
                    itemDocumento.documentoRequerido.descripcionExterna,
                    context.getString(R.string.aceptar),
                    tipoDialogo = TipoDialogo.DEFAULT.value,
                    listenerPositivo = { _, _ ->
                    }
                )
            }
        }
    }

    /**
     * Forwards to the lateinit context, which must already be set and must implement
     * IGestorNotificaciones.
     */
    override fun mostrarNotificacion(pTipoNotificacion: NotificationType, pMensaje: String) {
        (context as IGestorNotificaciones).mostrarNotificacion(pTipoNotificacion, pMensaje)
    }

    /**
     * Forwards to the Context passed in rather than to either stored context.
     */
    override fun mostrarDialogo(contexto: Context, titulo: String, mensaje: String, tipoDialogo: Int, textoBotonPositivo: String, pListenerPositive: DialogInterface.OnClickListener?, textoBotonNegativo: String, pListenerNegative: DialogInterface.OnClickListener?) {
        (contexto as IGestorNotificaciones).mostrarDialogo(contexto, titulo, mensaje, tipoDialogo, textoBotonPositivo, pListenerPositive, textoBotonNegativo, pListenerNegative)
    }

    override fun mostrarDialogoMultipleSeleccion(
        contexto: Context,
        inflater: LayoutInflater,
        titulo: String,
        itemsBoton: ArrayList<String>,
        listenerSeleccion: SeleccionMultipleListener?,
        tipoDialogo: Int,
        textoBotonPositivo: String,
        pListenerPositive: DialogInterface.OnClickListener?,
        textoBotonNegativo: String,
        pListenerNegative: DialogInterface.OnClickListener?
    ) {
        (contexto as IGestorNotificaciones).mostrarDialogoMultipleSeleccion(
            contexto,
            inflater,
            titulo,
            itemsBoton,
            listenerSeleccion,
            tipoDialogo,
            textoBotonPositivo,
            pListenerPositive,
            textoBotonNegativo,
            pListenerNegative
        )
    }

    /**
     * Unlike the other forwarders, this one uses the Context given to the constructor.
     */
    override fun dismissDialogo() {
        (pContexto as IGestorNotificaciones).dismissDialogo()
    }

    override fun mostrarNotificacion(pTipoNotificacion: NotificationType, pMensaje: String, pTitulo: String) {
    }
}
