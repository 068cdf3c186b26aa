/*
 * Binds one row per entry of the required-info list for an authorization. Each row shows the
 * document's normalized name, adds a red asterisk when the document is mandatory, and has an info
 * button that opens an alert dialog. That dialog may hand a download or a redirect to the host
 * fragment, which is cast to IDescargaDocumentacionRequerida. The adapter also implements
 * IGestorNotificaciones: three of its overrides forward to the fragment's activity, cast to that
 * same interface, and two do nothing.
 */
package com.valmemex.autorizaciones.presentation.pasos.adapter

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.valmemex.common.entity.autorizaciones.DocumentacionRequeridaServiciosModelKT
import com.valmemex.common.entity.autorizaciones.ServiciosModelKT
import com.valmemex.jsmovil.R
import databinding.ItemListadoDocRequeridaBinding
import dialogos.TipoBotonDialogo
import gestornotificaciones.IGestorNotificaciones
import notificaciones.NotificationType
import seleccion.ListenerSeleccionMultiple
import solicitudes.IDescargaDocumentacionRequerida
import utilidades.AnimacionImagenes
import utilidades.DialogosAlerta

@Suppress("DEPRECATION")
class ListadoDocRequeridaAutorizacionesAdapterKT(
    infoRequeridaAutorizacion: ArrayList<ItemInfoRequeridaAutorizacionKT>,
    documentacionRequeridaAutorizacion: ArrayList<DocumentacionRequeridaServiciosModelKT>,
    baseFragment: Fragment
) :
    RecyclerView.Adapter<ListadoDocRequeridaAutorizacionesAdapterKT.ViewHolder>(), IGestorNotificaciones {

    /**
     * Host fragment. It must implement IDescargaDocumentacionRequerida, and its activity must
     * implement IGestorNotificaciones, or the casts below throw ClassCastException.
     */
    var pFragment: Fragment
    var tipoPracticaSeleccionada = 0
        private set

    private var opcionesListaInfoRequerida: List<ItemInfoRequeridaAutorizacionKT> = ArrayList()
    private var opcionesListaDocumentacionRequerida: List<DocumentacionRequeridaServiciosModelKT> = ArrayList()
    /**
     * Reading this before setServicioSeleccionado has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var servicioSeleccionado: ServiciosModelKT

    inner class ViewHolder(val binding: ItemListadoDocRequeridaBinding) :
        RecyclerView.ViewHolder(binding.root)

    init {
        pFragment = baseFragment
        opcionesListaInfoRequerida = infoRequeridaAutorizacion
        opcionesListaDocumentacionRequerida = documentacionRequeridaAutorizacion
    }

    /**
     * Swaps the list reference and rebinds every row, so getItemCount follows the new list.
     */
    fun setData(mutableList: List<ItemInfoRequeridaAutorizacionKT>) {
        this.opcionesListaInfoRequerida = mutableList
        notifyDataSetChanged()
    }

    /**
     * Does not call notify; this is harmless for the rows, because binding reads only
     * opcionesListaInfoRequerida.
     */
    fun setServicioSeleccionado(servicio: ServiciosModelKT) {
        servicioSeleccionado = servicio
        this.opcionesListaDocumentacionRequerida = servicio.documentacionRequerida
    }

    override fun getItemCount(): Int {
        return opcionesListaInfoRequerida.size
    }

    /**
     * Every position gets its own view type, so a holder is only recycled back into the same
     * position; onCreateViewHolder ignores the type.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    /**
     * The id is the position itself, so it identifies a slot rather than a particular document.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val itemInfoRequerida = opcionesListaInfoRequerida[position]
        val binding = holder.binding
        // First collapsing ", " to "," keeps commas that are already spaced from getting two
        // spaces. For example, "Acta,Poder(copia)" becomes "Acta, Poder (copia)", and "Acta, Poder
        // (copia)" comes out unchanged.
        val infoRequeridaTXT: String =
            itemInfoRequerida.documentoRequerido.nombre
                .replace(", ", ",")
                .replace(",", ", ")
                .replace(" (", "(")
                .replace("(", " (")
        if (itemInfoRequerida.documentoRequerido.esObligatorio) {
            val textView: TextView = binding.txtDocumentoRequerido
            val ssbuilder = SpannableStringBuilder()
            ssbuilder.append(infoRequeridaTXT)
            val foregroundColorSpan = ForegroundColorSpan(Color.RED)
            // start is taken before the suffix is appended, so the red span covers only "  *". For
            // a 10-character name, the span runs from 10 to 13.
            val start: Int = ssbuilder.length
            ssbuilder.append("  *")
            ssbuilder.setSpan(foregroundColorSpan, start, ssbuilder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            textView.text = ssbuilder
        } else {
            binding.txtDocumentoRequerido.text = infoRequeridaTXT
        }

        // The info button appears only when descripcionExterna has text; the image animation also
        // needs a non-blank ubicacion.
        if (!itemInfoRequerida.documentoRequerido.descripcionExterna.isNullOrBlank()) {
            binding.btnInfo.visibility = View.VISIBLE
            if (!itemInfoRequerida.documentoRequerido.ubicacion.isNullOrBlank()) {
                AnimacionImagenes().animar(binding.imgAnim1, binding.imgAnim2)
            }
        } else {
            binding.btnInfo.visibility = View.GONE
        }

        // The listener is replaced on every bind, so it captures the item at the current position.
        binding.btnInfo.setOnClickListener { _ ->
            if (!itemInfoRequerida.documentoRequerido.ubicacion.isNullOrBlank()) {
                // When esUrl is true, the dialog button asks the fragment to download through the
                // API by idDocumentacion, with the file name built as nombre plus ".pdf".
                if (itemInfoRequerida.documentoRequerido.esUrl) {
                    DialogosAlerta.mostrar(
                        pFragment.requireActivity(),
                        itemInfoRequerida.documentoRequerido.nombre,
                        itemInfoRequerida.documentoRequerido.descripcionExterna,
                        pFragment.getString(R.string.descargar_documento),
                        tipoBoton = TipoBotonDialogo.OK.value,
                        accionPositiva = { _, _ ->
                            val urlPdf = itemInfoRequerida.documentoRequerido.nombre + ".pdf"
                            (pFragment as IDescargaDocumentacionRequerida)
                                .descargarReporteDocumentacionRequeridaApi(
                                    itemInfoRequerida.documentoRequerido.idDocumentacion,
                                    urlPdf
                                )
                        }
                    )
                } else {
                    // When esUrl is false, the button hands ubicacion and nombre to the fragment
                    // to open as a URL.
                    DialogosAlerta.mostrar(
                        pFragment.requireActivity(),
                        itemInfoRequerida.documentoRequerido.nombre,
                        itemInfoRequerida.documentoRequerido.descripcionExterna,
                        pFragment.getString(R.string.redireccionar_documento),
                        tipoBoton = TipoBotonDialogo.OK.value,
                        accionPositiva = { _, _ ->
                            (pFragment as IDescargaDocumentacionRequerida)
                                .descargarReporteDocumentacionRequeridaURL(
                                    itemInfoRequerida.documentoRequerido.ubicacion,
                                    itemInfoRequerida.documentoRequerido.nombre
                                )
                        }
                    )
                }
            } else {
                // With no ubicacion there is nothing to fetch, so the dialog only shows the
                // description with a DEFAULT button and an empty action.
                DialogosAlerta.mostrar(
                    pFragment.requireActivity(),
                    itemInfoRequerida.documentoRequerido.nombre,
                    itemInfoRequerida.documentoRequerido.descripcionExterna,
                    pFragment.requireActivity().getString(R.string.aceptar),
                    tipoBoton = TipoBotonDialogo.DEFAULT.value,
                    accionPositiva = { _, _ -> }
                )
            }
        }
    }

    /**
     * attachToRoot is false because RecyclerView attaches the row view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding: ItemListadoDocRequeridaBinding = ItemListadoDocRequeridaBinding
            .inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    /**
     * Titled notifications are silently dropped.
     */
    override fun mostrarNotificacion(pTipoNotificacion: NotificationType, pMensaje: String, pTitulo: String) {
    }

    /**
     * Forwards to the activity; this fails if the fragment is not attached, because
     * requireActivity throws.
     */
    override fun mostrarNotificacion(pTipoNotificacion: NotificationType, pMensaje: String) {
        (pFragment.requireActivity() as IGestorNotificaciones).mostrarNotificacion(pTipoNotificacion, pMensaje)
    }

    /**
     * Passes the fragment's activity as the context, ignoring the contexto argument.
     */
    override fun mostrarDialogo(
        contexto: Context,
        titulo: String,
        mensaje: String,
        tipo: Int,
        textoBotonPositivo: String,
        listenerPositivo: DialogInterface.OnClickListener?,
        textoBotonNegativo: String,
        listenerNegativo: DialogInterface.OnClickListener?
    ) {
        (pFragment.requireActivity() as IGestorNotificaciones).mostrarDialogo(
            pFragment.requireActivity(),
            titulo,
            mensaje,
            tipo,
            textoBotonPositivo,
            listenerPositivo,
            textoBotonNegativo,
            listenerNegativo
        )
    }

    /**
     * Unlike mostrarDialogo, this forwards the caller's contexto unchanged.
     */
    override fun mostrarDialogoMultipleSeleccion(
        contexto: Context,
        inflater: LayoutInflater,
        titulo: String,
        itemsBoton: ArrayList<String>,
        seleccionMultiple: ListenerSeleccionMultiple?,
        tipo: Int,
        textoBotonPositivo: String,
        listenerPositivo: DialogInterface.OnClickListener?,
        textoBotonNegativo: String,
        listenerNegativo: DialogInterface.OnClickListener?
    ) {
        (pFragment.requireActivity() as IGestorNotificaciones).mostrarDialogoMultipleSeleccion(
            contexto,
            inflater,
            titulo,
            itemsBoton,
            seleccionMultiple,
            tipo,
            textoBotonPositivo,
            listenerPositivo,
            textoBotonNegativo,
            listenerNegativo
        )
    }

    /**
     * No-op, so the adapter never dismisses dialogs itself.
     */
    override fun dismissDialogo() {}
}
