/*
 * Shows the required documents of an authorization as a checkable list, with an information dialog
 * for each document. The adapter is built with the item list and the host fragment, takes its
 * context from that fragment, and draws rows from opcionesListaInfoRequerida, which setData can
 * replace. Ticking a row copies the new state to every row whose name matches ignoring case, then
 * redraws all rows. isAItemChecked and allItemsChecked later read those same flags. Download
 * requests go back to the fragment, and notification calls are forwarded to a context that
 * implements IGestorNotificaciones.
 */
package com.valmemex.autorizaciones.presentation.pasos.adapter

import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.checkbox.MaterialCheckBox
import com.valmemex.common.entity.solicitudes.DocumentacionRequeridaServiciosModel
import com.valmemex.common.entity.solicitudes.ServiciosModel
import com.valmemex.jsmovil.R
import databinding.ItemInfoRequeridaAutorizacionBinding
import dialogos.TipoDialogo
import gestornotificaciones.IGestorNotificaciones
import java.util.ArrayList
import java.util.Locale
import notificaciones.NotificationType
import seleccion.OnSeleccionMultipleListener
import solicitudes.IDescargaDocumentacionRequerida
import utils.Animaciones
import utils.DialogoUtils

/**
 * The fragment must be attached when the adapter is built, because init calls requireContext(),
 * which throws IllegalStateException otherwise. pContexto is kept apart from that context and is
 * used only by dismissDialogo.
 */
class ListadoInfoRequeridaAutorizacionesAdapter(infoRequeridaAutorizacion: ArrayList<ItemInfoRequeridaAutorizacion>, documentacionRequeridaAutorizacion: ArrayList<DocumentacionRequeridaServiciosModel>, baseFragment: Fragment, private val pContexto: Context) : RecyclerView.Adapter<ListadoInfoRequeridaAutorizacionesAdapter.ViewHolder>(), IGestorNotificaciones {
    /**
     * Set at construction and replaced by setServicioSeleccionado with the documentation of the
     * chosen service.
     */
    private var opcionesListaDocumentacionRequerida: List<DocumentacionRequeridaServiciosModel?>
    private var servicioSeleccionado: ServiciosModel? = null
    var pFragment: Fragment
    var tipoPracticaSeleccionada = 0
    private var context: Context

    /**
     * Lista con las opciones de tipo de documentación requerida
     */
    private var opcionesListaInfoRequerida: List<ItemInfoRequeridaAutorizacion>

    init {
        opcionesListaInfoRequerida = ArrayList<ItemInfoRequeridaAutorizacion>()
        opcionesListaInfoRequerida = ArrayList()
        pFragment = baseFragment
        opcionesListaInfoRequerida = infoRequeridaAutorizacion
        opcionesListaDocumentacionRequerida = documentacionRequeridaAutorizacion
        // This context is used for the dialogs, their button texts and mostrarNotificacion.
        context = baseFragment.requireContext()
    }

    /**
     * Método que cambia la lista recibida y notifica al adaptador
     * @param mutableList
     */
    fun setData(mutableList: MutableList<ItemInfoRequeridaAutorizacion>) {
        // Only the reference is stored, so later edits to mutableList by the caller show up in
        // getItemCount and in both selection checks.
        opcionesListaInfoRequerida = mutableList
        // Every row is redrawn, so a list of another size adds or drops rows.
        notifyDataSetChanged()
    }

    /**
     * Distribución del ViewHolder
     */
    inner class ViewHolder internal constructor(val binding: ItemInfoRequeridaAutorizacionBinding) : RecyclerView.ViewHolder(binding.getRoot())

    /**
     * Método sobreescrito de RecyclerView
     *
     * @param parent
     * @return ViewHolder
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding: ItemInfoRequeridaAutorizacionBinding =
            ItemInfoRequeridaAutorizacionBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false)
        return ViewHolder(binding)
    }

    /**
     * The id is the row position, so it follows the slot and not the document shown in it.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Each position is its own view type, so a holder is only reused for the same position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }


    /**
     * Método que asigna los datos a cada parte de la fila.
     *
     * @param holder ViewHolder de la lista
     * @param pos    Posición del elemento en la lista
     */
    override fun onBindViewHolder(holder: ViewHolder, pos: Int) {
        // Example of the name normalization below: "INE,CURP(copia)" becomes "INE, CURP (copia)".
        // Collapsing ", " to "," first keeps a name that already has spaces from getting doubled
        // ones.
        val item: ItemInfoRequeridaAutorizacion = opcionesListaInfoRequerida.get(pos)
        // Normaliza los espacios alrededor de comas y paréntesis del nombre
        holder.binding.checkDocumento.setText(item.documentoRequerido.nombre.replace(", ", ",").replace(",", ", ").replace(" (", "(").replace("(", " ("))
        // The info button and its two-image animation appear only when the document has a
        // non-blank ubicacion; otherwise the button is hidden.
        if (!item.documentoRequerido.ubicacion.isBlank()) {
            holder.binding.btnInfo.setVisibility(View.VISIBLE)
            val animacion = Animaciones()
            val imgAnim1: ImageView = holder.binding.imgAnim1
            val imgAnim2: ImageView = holder.binding.imgAnim2
            animacion.animarImagenes(imgAnim1, imgAnim2)
        } else {
            holder.binding.btnInfo.setVisibility(View.GONE)
        }

        // A null seleccionado shows as unchecked. A click listener is used rather than a
        // checked-change listener, so setting isChecked here during binding does not start the
        // sync below.
        holder.binding.checkDocumento.isChecked = item.seleccionado == true
        holder.binding.checkDocumento.setOnClickListener(View.OnClickListener { view: View ->
            val isChecked = (view as MaterialCheckBox).isChecked
            item.seleccionado = isChecked
            // Sincroniza la selección de los elementos con el mismo nombre
            for (itemEditable in opcionesListaInfoRequerida) {
                // Locale.ROOT keeps the case-insensitive match independent of the device language.
                // The model flags of matching items change here; the rows are redrawn below.
                if (itemEditable.documentoRequerido.nombre.lowercase(Locale.ROOT) ==
                        item.documentoRequerido.nombre.lowercase(
                            Locale.ROOT
                        )
                ) {
                    itemEditable.seleccionado = item.seleccionado
                }
            }
            // Redrawing every row is needed because items with the same name at other positions
            // may have changed, not only this one.
            notifyDataSetChanged()
        })

        holder.binding.btnInfo.setOnClickListener(View.OnClickListener {

            // There are three outcomes: a non-blank ubicacion with esUrl downloads through the API
            // by idDocumentacion, a non-blank ubicacion without esUrl uses ubicacion as a URL, and
            // a blank ubicacion shows the description with an accept button that does nothing.
            if (!item.documentoRequerido.ubicacion.isBlank()) {
                if (item.documentoRequerido.esUrl) {
                    // Accepting casts pFragment to IDescargaDocumentacionRequerida, so a fragment
                    // that does not implement it throws ClassCastException at that point.
                    DialogoUtils.mostrarDialogoInformativo(
                        context,
                        item.documentoRequerido.nombre,
                        item.documentoRequerido.descripcionExterna,
                        context.getString(R.string.descargar_documento),
                        icono = TipoDialogo.OK.getValue(),
                        onAceptar = { _: DialogInterface, _: String ->
                            (pFragment as IDescargaDocumentacionRequerida).descargarReporteDocumentacionRequeridaApi(
                                item.documentoRequerido.idDocumentacion,
                                item.documentoRequerido.nombre
                            )
                        }
                    )
                } else {
                    DialogoUtils.mostrarDialogoInformativo(
                        context,
                        item.documentoRequerido.nombre,
                        item.documentoRequerido.descripcionExterna,
                        context.getString(R.string.redireccionar_documento),
                        icono = TipoDialogo.OK.getValue(),
                        onAceptar = { _: DialogInterface, _: String ->
                            (pFragment as IDescargaDocumentacionRequerida).descargarReporteDocumentacionRequeridaURL(
                                item.documentoRequerido.ubicacion,
                                item.documentoRequerido.nombre
                            )
                        }
                    )
                }
            } else {
                DialogoUtils.mostrarDialogoInformativo(
                    context,
                    item.documentoRequerido.nombre,
                    item.documentoRequerido.descripcionExterna,
                    context.getString(R.string.aceptar),
                    icono = TipoDialogo.DEFAULT.getValue(),
                    onAceptar = { _: DialogInterface, _: String -> }
                )
            }
        })
    }


    /**
     * Stores the service and replaces the documentation list with its own. No redraw is requested.
     */
    fun setServicioSeleccionado(servicio: ServiciosModel) {
        servicioSeleccionado = servicio
        opcionesListaDocumentacionRequerida = servicio.documentacionRequerida
    }

    /**
     * Cuenta el número de elementos de la lista
     *
     * @return int
     */
    override fun getItemCount(): Int {
        return opcionesListaInfoRequerida.size
    }

    /**
     * This call and the two that follow require the given or stored context to implement
     * IGestorNotificaciones, or the cast throws ClassCastException.
     */
    override fun mostrarDialogo(contexto: Context, titulo: String, mensaje: String, iconoId: Int, textoBotonPositivo: String, listenerPositivo: DialogInterface.OnClickListener?, textoBotonNegativo: String, listenerNegativo: DialogInterface.OnClickListener?) {
        (contexto as IGestorNotificaciones).mostrarDialogo(contexto, titulo, mensaje, iconoId, textoBotonPositivo, listenerPositivo, textoBotonNegativo, listenerNegativo)
    }

    override fun mostrarDialogoMultipleSeleccion(contexto: Context, inflater: LayoutInflater, titulo: String, itemsBoton: ArrayList<String>, listenerSeleccion: OnSeleccionMultipleListener?, iconoId: Int, textoBotonPositivo: String, listenerPositivo: DialogInterface.OnClickListener?, textoBotonNegativo: String, listenerNegativo: DialogInterface.OnClickListener?) {
        (contexto as IGestorNotificaciones).mostrarDialogoMultipleSeleccion(contexto, inflater, titulo, itemsBoton, listenerSeleccion, iconoId, textoBotonPositivo, listenerPositivo, textoBotonNegativo, listenerNegativo)
    }

    /**
     * Uses pContexto from the constructor, not the fragment context kept in context.
     */
    override fun dismissDialogo() {
        (pContexto as IGestorNotificaciones).dismissDialogo()
    }

    /**
     * Uses the context taken from the fragment in init.
     */
    override fun mostrarNotificacion(pTipoNotificacion: NotificationType, pMensaje: String) {
        (context as IGestorNotificaciones).mostrarNotificacion(pTipoNotificacion, pMensaje)
    }

    override fun mostrarNotificacion(pTipoNotificacion: NotificationType, pMensaje: String, pTitulo: String) {

    }

    /**
     * Valida si alguno de los elementos de la lista fue seleccionado
     */
    val isAItemChecked: Boolean
        get() {
            // Every item needs a non-null seleccionado, because the !! throws NullPointerException
            // on the first null it reaches. An empty list returns false.
            for (item in opcionesListaInfoRequerida) {
                if (item.seleccionado!!) {
                    return true
                }
            }
            return false
        }

    /**
     * Counts the selected items and compares the count with the list size. With three items and
     * two selected, 2 != 3 gives false. An empty list gives 0 == 0, so it returns true. As in
     * isAItemChecked, a null seleccionado throws.
     */
    fun allItemsChecked(): Boolean {
        var count = 0
        for (item in opcionesListaInfoRequerida) {
            if (item.seleccionado!!) {
                count++
            }
        }
        return count == opcionesListaInfoRequerida.size
    }
}
