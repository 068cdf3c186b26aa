/*
 * Shows the required documents for an authorization step in a RecyclerView, one row per
 * ItemInfoRequeridaAutorizacion. Each row's button opens a dialog that either explains the
 * document or starts a download. The host Fragment is the hub: it supplies strings and its
 * activity for the dialogs, and it must implement IDescargaDocumentacionRequerida for downloads.
 * Its activity must implement IGestorNotificaciones, because the adapter's notification methods
 * forward to it. Rows come only from the info list, which setData replaces and redraws, and every
 * fragment call here needs the fragment attached, or requireActivity throws.
 */
package com.valmemex.autorizaciones.presentation.pasos.adapter

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.text.color
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.valmemex.common.entity.solicitudes.DocumentacionRequeridaServiciosModel
import com.valmemex.common.entity.solicitudes.ServiciosModel
import com.valmemex.jsmovil.R
import databinding.ItemDocumentoRequeridoBinding
import descargas.IDescargaDocumentacionRequerida
import enums.TipoBoton
import gestornotificaciones.IGestorNotificaciones
import notificaciones.NotificationType
import seleccion.SeleccionMultiple
import utilidades.AnimadorImagenes
import utilidades.Dialogos

class ListadoDocRequeridaAutorizacionesAdapter(
    infoRequeridaAutorizacion: ArrayList<ItemInfoRequeridaAutorizacion>,
    documentacionRequeridaAutorizacion: ArrayList<DocumentacionRequeridaServiciosModel>,
        baseFragment: Fragment

) : RecyclerView.Adapter<ListadoDocRequeridaAutorizacionesAdapter.ViewHolder>(),
    IGestorNotificaciones {

    private var opcionesListaInfoRequerida: List<ItemInfoRequeridaAutorizacion> = ArrayList()
    private var opcionesListaDocumentacionRequerida: List<DocumentacionRequeridaServiciosModel>? =
        null
    private var servicioSeleccionado: ServiciosModel? = null
    /**
     * Click and notification paths cast this fragment or its activity to an interface. A host
     * lacking IDescargaDocumentacionRequerida therefore fails with ClassCastException only when a
     * download dialog's positive button is pressed.
     */
    var pFragment: Fragment
    var tipoPracticaSeleccionada: Int = 0
        private set

    init {
        opcionesListaInfoRequerida = infoRequeridaAutorizacion
        opcionesListaDocumentacionRequerida = documentacionRequeridaAutorizacion
        pFragment = baseFragment
    }

    /**
     * The row count follows the info list alone, and the documentation list never changes how many
     * rows appear.
     */
    override fun getItemCount(): Int {
        return opcionesListaInfoRequerida.size
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Returning the position gives each row its own view type, so RecyclerView recycles a holder
     * only into the same position and one row's views, such as a running animation, never show up
     * in another row.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    /**
     * The list is swapped and every row redrawn, so a list of another size adds or drops rows.
     */
    fun setData(mutableList: MutableList<ItemInfoRequeridaAutorizacion>) {
        // The list passed in is held directly, not copied, so changes the caller makes to it
        // appear only on the next redraw.
        opcionesListaInfoRequerida = mutableList
        notifyDataSetChanged()
    }

    /**
     * This only stores the service and its documentation list and makes no notify call, so the
     * visible rows stay as they are until setData or another redraw.
     */
    fun setServicioSeleccionado(servicio: ServiciosModel) {
        servicioSeleccionado = servicio
        opcionesListaDocumentacionRequerida =
            servicio.documentacionRequerida

    }


    /**
     * attachToRoot is false because RecyclerView adds the row view to the parent itself, and
     * adding a view that already has a parent throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            ItemDocumentoRequeridoBinding
                .inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val infoRequerida: ItemInfoRequeridaAutorizacion =
            opcionesListaInfoRequerida[position]

        val binding = holder.binding

        // This normalizes spacing so each comma is followed by one space and each opening
        // parenthesis has one space before it. Existing spaces are collapsed first so none are
        // doubled: "Acta,Nacimiento(copia)" and "Acta, Nacimiento (copia)" both become "Acta,
        // Nacimiento (copia)".
        val nombreDocumento: String = infoRequerida.documentoRequerido.nombre
            .replace(", ", ",").replace(",", ", ").replace(" (", "(").replace("(", " (")

        // Mandatory documents get two spaces and a red asterisk appended, while the name itself
        // keeps the default color.
        if (infoRequerida.documentoRequerido.esObligatorio){

            binding.tvNombre.text =
                SpannableStringBuilder()
                    .append(nombreDocumento)
                    .color(Color.RED) { append("  *") }

        }else {
            binding.tvNombre.text = nombreDocumento
        }


        // Visibility is set in both branches so a rebound holder never keeps its earlier state. A
        // blank or null external description hides the button, because every dialog below uses
        // that description as its message.
        if (!infoRequerida.documentoRequerido.descripcionExterna.isNullOrBlank()) {
            binding.btnDescarga.visibility = View.VISIBLE
            // The animation runs only for documents that have a location or whose raw,
            // unnormalized name equals the additional-documentation string.
            if (!infoRequerida.documentoRequerido.ubicacion.isNullOrBlank() || infoRequerida.documentoRequerido.nombre == pFragment.getString(R.string.documentacionAdicional))
                AnimadorImagenes().animar(binding.imgAnim1, binding.imgAnim2)

        } else
            binding.btnDescarga.visibility = View.GONE
        // The dialog is chosen in order. A blank or null location gives an info dialog with only
        // an accept button. Otherwise, if esUrl is true, the fragment fetches the document from
        // the API by idDocumentacion and saves it as the name plus ".pdf", so "INE" becomes
        // "INE.pdf". Otherwise the location and name are passed to the URL download.
        binding.btnDescarga.setOnClickListener { view ->

            if (infoRequerida.documentoRequerido.ubicacion.isNullOrBlank()) {

                /**
                 * Si el campo ubicación está vacío entonces muestro la información detallada en un dialog
                 * que unicamente tendra un boton de aceptar*/
                Dialogos.mostrarConfirmacion(
                    activity = pFragment.requireActivity(),
                    titulo = infoRequerida.documentoRequerido.nombre,
                    mensaje = infoRequerida.documentoRequerido.descripcionExterna,
                    textoBotonPositivo = pFragment.requireActivity().getString(R.string.aceptar),
                    tipoBoton = TipoBoton.DEFAULT.value,
                    onDialogPositiveClickListener = { _, _ -> }
                )

            } else if (infoRequerida.documentoRequerido.esUrl) {

                /**
                 * Si esUrl es verdadero entonces muestro la información detallada acompañada de
                 * un botón de descarga, la descarga se hara solicitando al API el documento
                 * requerido con su idDocumentacion*/
                Dialogos.mostrarConfirmacion(
                    activity = pFragment.requireActivity(),
                    titulo = infoRequerida.documentoRequerido.nombre,
                    mensaje = infoRequerida.documentoRequerido.descripcionExterna,
                    textoBotonPositivo = pFragment.getString(R.string.descargar_documento),
                    textoBotonNegativo = pFragment.getString(R.string.cancelar),
                    tipoBoton = TipoBoton.OK.value,
                    onDialogPositiveClickListener = { _, _ ->

                        val documentoNombre =
                            infoRequerida.documentoRequerido.nombre + ".pdf"

                        (pFragment as IDescargaDocumentacionRequerida).descargarReporteDocumentacionRequeridaApi(
                            infoRequerida.documentoRequerido.idDocumentacion,
                            documentoNombre
                        )
                    },
                    onDialogNegativeClickListener = { _, _ -> })

            } else {

                /**
                 * Si no es Url entonces muestro la información acompañada del botón para
                 * re direccionarme al documento indicado en el campo ubicación*/
                Dialogos.mostrarConfirmacion(
                    activity = pFragment.requireActivity(),
                    titulo = infoRequerida.documentoRequerido.nombre,
                    mensaje = infoRequerida.documentoRequerido.descripcionExterna,
                    textoBotonPositivo = pFragment.getString(R.string.redireccionar_documento),
                    tipoBoton = TipoBoton.OK.value,
                    onDialogPositiveClickListener = { _, _ ->

                        (pFragment as IDescargaDocumentacionRequerida).descargarReporteDocumentacionRequeridaURL(
                            infoRequerida.documentoRequerido.ubicacion,
                            infoRequerida.documentoRequerido.nombre
                        )
                    }
                )
            }

        }
    }

    /**
     * Holds the generated binding so onBindViewHolder reaches the name, button and animation views
     * without lookups.
     */
    inner class ViewHolder(val binding: ItemDocumentoRequeridoBinding) :
        RecyclerView.ViewHolder(binding.root)

    /*****************************************   INTERFACES   *****************************************/

    //region IGestorNotificaciones

    override fun mostrarNotificacion(pTipoNotificacion: NotificationType, pMensaje: String) {
        (pFragment.requireActivity() as IGestorNotificaciones).mostrarNotificacion(
            pTipoNotificacion,
            pMensaje
        )
    }

    override fun mostrarNotificacion(pTipoNotificacion: NotificationType, pMensaje: String, pTitulo: String) {
    }

    /**
     * Forwards to the host activity, passing the fragment's activity as the context instead of the
     * contexto argument. It throws if the fragment is detached or the activity does not implement
     * IGestorNotificaciones.
     */
    override fun mostrarDialogo(
        contexto: Context,
        titulo: String,
        mensaje: String,
        tipo: Int,
        textoBotonPositivo: String,
        onPositiveButtonClickListener: DialogInterface.OnClickListener?,
        textoBotonNegativo: String,
        onNegativeButtonClickListener: DialogInterface.OnClickListener?
    ) {
        (pFragment.requireActivity() as IGestorNotificaciones).mostrarDialogo(
            pFragment.requireActivity(),
            titulo,
            mensaje,
            tipo,
            textoBotonPositivo,
            onPositiveButtonClickListener,
            textoBotonNegativo,
            onNegativeButtonClickListener
        )
    }

    /**
     * Unlike mostrarDialogo, this forwards every argument unchanged, including the caller's
     * context and inflater.
     */
    override fun mostrarDialogoMultipleSeleccion(
        contexto: Context,
        inflater: LayoutInflater,
        titulo: String,
        itemsBoton: java.util.ArrayList<String>,
        seleccion: SeleccionMultiple?,
        tipo: Int,
        textoBotonPositivo: String,
        onPositiveButtonClickListener: DialogInterface.OnClickListener?,
        textoBotonNegativo: String,
        onNegativeButtonClickListener: DialogInterface.OnClickListener?
    ) {
        (pFragment.requireActivity() as IGestorNotificaciones).mostrarDialogoMultipleSeleccion(
            contexto,
            inflater,
            titulo,
            itemsBoton,
            seleccion,
            tipo,
            textoBotonPositivo,
            onPositiveButtonClickListener,
            textoBotonNegativo,
            onNegativeButtonClickListener
        )
    }

    /**
     * Returns without doing anything, so this call closes no dialog shown through the forwarding
     * methods.
     */
    override fun dismissDialogo() = Unit

    //endregion

}
