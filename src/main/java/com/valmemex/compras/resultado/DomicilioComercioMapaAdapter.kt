/*
 * Shows a list of shops in a RecyclerView, each row giving the name, distance, phones and address,
 * plus buttons to call, share, open a map and save a contact. onCreateViewHolder inflates the row
 * and stores the parent's context in the adapter, and onBindViewHolder then fills the row and
 * attaches one listener object per button. The listeners hold the adapter and the row's model and
 * call back into contarTelefonos and getTelefono. Those two treat the phones of every
 * complementary-data entry as one flat list, so a phone index means the same thing in the call
 * dialog, the share text, the detail panel and the saved contacts.
 */
package com.valmemex.compras.resultado

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.valmemex.common.notifications.NotificationView
import com.valmemex.common.notification.type.MessageType
import com.valmemex.common.helpers.IntentLauncher
import com.valmemex.compras.R
import com.valmemex.compras.bindings.DialogCustomBinding
import com.valmemex.compras.bindings.ItemDireccionTelefonoBinding
import com.valmemex.compras.entity.DomicilioComercioMapaModel
import com.valmemex.compras.map.TextFormatter

/**
 * Holds the model list and the context captured in onCreateViewHolder; bindDetalle and
 * getDistanciaTexto read that context, so they rely on a holder having been created first.
 */
class DomicilioComercioMapaAdapter
    (listaComercios: ArrayList<DomicilioComercioMapaModel>) :
    RecyclerView.Adapter<DomicilioComercioMapaAdapter.ViewHolder>() {

    private var comercios: ArrayList<DomicilioComercioMapaModel>? = listaComercios
    private var context: Context? = null

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    // Saves a device contact for the phone at a flat index, and does nothing when the index is not
    // below the phone count. The name and observation always come from the first
    // complementary-data entry, and a null name or address throws.
    private fun guardarContacto(context: Context,comercioModel: DomicilioComercioMapaModel, position: Int){
        if (contarTelefonos(comercioModel)>position) {
            val intent = IntentLauncher()
            intent.addContact(
                comercioModel.datosComplementariosComercioModel!![0].nombre!!,
                "",
                "",
                getTelefono(comercioModel, position),
                "",
                comercioModel.domicilioModel?.direccion!!,
                comercioModel.datosComplementariosComercioModel!![0].obsevacion ?: "",
                context
            )
        }
    }
    @SuppressLint("ResourceAsColor")
    private fun bindDetalle(comercioModel: DomicilioComercioMapaModel, holder: ViewHolder) {
        val inflater = LayoutInflater.from(context)
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            inflater, R.layout.item_direccion_telefono, null, true
        ) as ItemDireccionTelefonoBinding
        binding.texLocalidad.text= comercioModel.domicilioModel?.localidad!!
        binding.texDireccion.text = comercioModel.domicilioModel?.direccion
        var aux =""

        for (i in 0..<contarTelefonos(comercioModel)) {
            aux += if (aux == "") getTelefono(comercioModel, i) else "\n" + getTelefono(comercioModel, i)

        }
        if (aux=="")
            binding.texTelefono.visibility=View.GONE
        else
            binding.texTelefono.text = aux

        holder.itemView.findViewById<LinearLayout>(R.id.linearDetalle)!!
            .addView(binding.root)


    }
    // Joins the distance and the unit string with a space, and trim strips any whitespace left at
    // either end.
    private fun getDistanciaTexto(item: DomicilioComercioMapaModel): String {
        return "${item.domicilioModel?.distancia.toString()} ${context?.getString(
            R.string.unidadDistancia)}".trim()
    }
    // Counts the phones of all complementary-data entries, e.g. entries with 2 and 3 phones give
    // 5. A null entry list or null phone list throws, so every model passed here needs both set.
    fun contarTelefonos(
        comercioModel: DomicilioComercioMapaModel
    ): Int {
        var i =0
        for (d in comercioModel.datosComplementariosComercioModel!!.indices){
            for (t in comercioModel.datosComplementariosComercioModel!![d].telefonos!!.indices){
                i++
            }}
        return i
    }
    override fun getItemCount(): Int {
        return comercios?.size ?: 0
    }

    // Returns the phone at the given position counted across all entries, digits only
    fun getTelefono(
        comercioModel: DomicilioComercioMapaModel,
        position: Int
    ): String {
        val datos = comercioModel.datosComplementariosComercioModel ?: return ""
        if (datos.isEmpty()) return ""

        // index is 1-based and is reduced by the size of each entry it passes. Example: phone
        // lists of size 2 and 3 with position 3 give index 4; the first list is too small, index
        // drops to 2, and the second list returns its element 1.
        var index = position + 1

        for (i in datos.indices) {
            val telefonos = datos[i].telefonos!!

            if (telefonos.size >= index) {

                // Every non-digit character is removed, so "(011) 555-12" comes back as
                // "01155512".
                return telefonos[index-1].replace("[\\D]".toRegex(), "")
                    .trim()


            }

            index -= telefonos.size
        }


        // An index past the last phone falls through and yields an empty string.
        return ""
    }

    // Each call resets every view it touches, because RecyclerView reuses row views and a recycled
    // row would otherwise keep the last shop's colour, text and detail views.
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val comercioModel: DomicilioComercioMapaModel? = comercios?.get(position)

        // region TOGGLE LISTENER
        holder.itemView.findViewById<CardView>(R.id.cardComercio)!!
            .setOnClickListener(ToggleDetailClickListener(holder))
        // endregion

        holder.itemView.findViewById<ImageView>(R.id.imgAlertExc)!!.visibility =
            View.GONE
        holder.itemView.findViewById<ImageView>(R.id.imgTipo)!!.visibility =
            View.GONE




        // The name colour is set to the normal colour first, so a row that showed a shop with an
        // observation goes back to the default.
        holder.itemView.findViewById<TextView>(R.id.texNombre)!!.setTextColor(
            ContextCompat.getColor(
                holder.itemView.context,
                R.color.colorNombre
            )
        )
        var aux = comercioModel?.datosComplementariosComercioModel?.get(0)?.nombre
        // A non-empty observation on the first entry switches the name to the observation colour
        // and appends " (*)".
        if (comercioModel?.datosComplementariosComercioModel?.get(0)?.obsevacion!=null&&comercioModel?.datosComplementariosComercioModel?.get(0)?.obsevacion!="") {
            holder.itemView.findViewById<TextView>(R.id.texNombre)!!.setTextColor(
                ContextCompat.getColor(
                    holder.itemView.context,
                    R.color.colorObservacion
                )
            )
            aux = "${comercioModel?.datosComplementariosComercioModel?.get(0)?.nombre} (*)"
        }


        holder.itemView.findViewById<TextView>(R.id.texNombre)!!
            .setTypeface(null, Typeface.BOLD);

        holder.itemView.findViewById<TextView>(R.id.texNombre)!!.text = aux

        // From here on the model is dereferenced with !!, so a null list element throws.
        holder.itemView.findViewById<TextView>(R.id.texDescripcion)!!.text = getDistanciaTexto(comercioModel!!)

        holder.itemView.findViewById<TextView>(R.id.texEmailPagweb)!!
            .visibility = View.GONE

        // linearDetalle is cleared on both branches so detail views from a previous bind never
        // pile up; the call button shows only when at least one phone exists.
        if (contarTelefonos(comercioModel) > 0) {
            holder.itemView.findViewById<ImageView>(R.id.imgLlamar)!!.visibility =
                View.VISIBLE
            holder.itemView.findViewById<LinearLayout>(R.id.linearDetalle)!!
                .removeAllViews()
            bindDetalle(comercioModel, holder)
        } else {
            holder.itemView.findViewById<ImageView>(R.id.imgLlamar)!!.visibility =
                View.GONE
            holder.itemView.findViewById<LinearLayout>(R.id.linearDetalle)!!
                .removeAllViews()
        }
        // puedeLlegar always returns true, so the directions button is made visible on every bind
        // and never hidden here.
        if (puedeLlegar()) {
            holder.itemView.findViewById<ImageView>(R.id.imgComoLlegar)!!
                .visibility = View.VISIBLE
        }
        holder.itemView.findViewById<ImageView>(R.id.imgGuardarContacto)!!
            .setOnClickListener(PhoneClickListener(holder.itemView, this, comercioModel, holder))

        holder.itemView.findViewById<ImageView>(R.id.imgCompartir)!!
            .setOnClickListener(ShareClickListener(holder.itemView, this, comercioModel, holder))

        holder.itemView.findViewById<ImageView>(R.id.imgLlamar)!!
            .setOnClickListener(CallClickListener(holder.itemView, this, comercioModel, holder))

        holder.itemView.findViewById<ImageView>(R.id.imgMostrarEnMapa)!!.visibility =
            View.GONE

        holder.itemView.findViewById<ImageView>(R.id.imgComoLlegar)!!
            .setOnClickListener(MapClickListener(holder.itemView, this, comercioModel, holder))

    }

    private class CallClickListener(
        private val view: View
        , private val adapter: DomicilioComercioMapaAdapter
        , private val comercioModel: DomicilioComercioMapaModel
        , holder: ViewHolder
    ) : View.OnClickListener {


        /**
         * The phone count is read again on each click, from the model captured when the row was
         * bound.
         */
        override fun onClick(v: View?) {
            val contador = adapter.contarTelefonos(comercioModel)

            // More than one phone opens a chooser, exactly one calls directly, none shows a
            // warning. The view's context must implement NotificationView or the cast throws.
            if (contador > 1) {

                val inflater = LayoutInflater.from(view.context)
                val binding = DataBindingUtil.inflate<ViewDataBinding>(
                    inflater,
                    R.layout.dialog_custom,
                    null,
                    true
                ) as DialogCustomBinding

                val dialogTelefono = AlertDialog.Builder(view.context,R.style.AlertDialogTheme)

                binding.verDetalle.visibility = View.VISIBLE

                binding.verDetalle.text = view.context.getString(R.string.seleccionarTelefono)



                // One clickable TextView is added per phone, with its flat index as view id;
                // clicking it reads back the shown digits and calls that number.
                for (i in 0 until contador) {
                    val linearTs = TextView(view.context)
                    linearTs.text = adapter.getTelefono(comercioModel, i)
                    linearTs.id = i
                    linearTs.setTextColor(ContextCompat.getColor(view.context, R.color.colorTelefono))
                    linearTs.textSize = 20f
                    linearTs.setPadding(15, 15, 15, 15)
                    linearTs.layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )

                    linearTs.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            val item = (v as TextView).text.toString()
                            val intent = IntentLauncher()
                            intent.callPhone(
                                item,
                                view.context, true
                            )
                        }

                    })

                    binding.linearContainer.addView(linearTs)
                }
                // The cancel button has an empty handler, so pressing it only closes the dialog.
                dialogTelefono.setNegativeButton("Cancelar") { _, _ -> }

                dialogTelefono.setView(binding.root)
                dialogTelefono.show()
            } else if (contador == 1) {
                val intent = IntentLauncher()
                intent.callPhone(
                    adapter.getTelefono(comercioModel, 0),
                    view.context, true
                )

            } else {
                (view.context as NotificationView).mostrarNotificacion(
                     MessageType.ValidacionesUiAdvertencia,
                    view.context.resources.getString(R.string.noPoseeTelefono)
                )
            }
        }

    }
    private class MapClickListener(
        private val view: View
        , adapter: DomicilioComercioMapaAdapter
        , private val comercioModel: DomicilioComercioMapaModel
        , holder: ViewHolder
    ) : View.OnClickListener {
        /**
         * A null latitude or longitude throws at the !!, and that exception, like any other thrown
         * by openMaps, is caught and shown as a warning notification. The view's context must
         * implement NotificationView for that warning.
         */
        override fun onClick(v: View?) {

            try {
                val intent = IntentLauncher()
                intent.openMaps(
                    comercioModel.domicilioModel?.latitud!!,
                    comercioModel.domicilioModel?.longitud!!  ,view.context
                )
            }
            catch (e: Exception ) {
                (view.context as NotificationView).mostrarNotificacion(
                     MessageType.ValidacionesUiAdvertencia,
                    view.context.resources.getString(R.string.noPosibleMostrarMapa),
                )

            }

        }

    }

    private class ToggleDetailClickListener(private val holder: ViewHolder) :
        View.OnClickListener {
        /**
         * Flips the detail card between VISIBLE and GONE on each tap of the shop card.
         */
        override fun onClick(v: View?) {
            if (holder.itemView.findViewById<CardView>(R.id.cardDetalle)!!.visibility == View.VISIBLE) {
                holder.itemView.findViewById<CardView>(R.id.cardDetalle)!!.visibility =
                    View.GONE
            } else {
                holder.itemView.findViewById<CardView>(R.id.cardDetalle)!!.visibility =
                    View.VISIBLE

            }
        }
    }

    private class ShareClickListener(
        private val view: View
        , private val adapter: DomicilioComercioMapaAdapter
        , private val comercioModel: DomicilioComercioMapaModel
        , holder: ViewHolder
    ) : View.OnClickListener {
        /**
         * Builds the shared text step by step with TextFormatter, each call taking the text so
         * far: name, then address with locality, then the phones, then the observation. A null
         * name, address or locality becomes an empty string.
         */
        override fun onClick(v: View?) {
            var aux = TextFormatter().formatNombre(
                comercioModel.datosComplementariosComercioModel?.get(
                    0
                )?.nombre ?: ""
            )


            aux = TextFormatter().formatDomicilioConEtiqueta(
                aux,
                comercioModel.domicilioModel?.direccion ?: "",
                comercioModel.domicilioModel?.localidad ?: ""
            )


            for (i in 0 until adapter.contarTelefonos(comercioModel)) {
                // The first phone goes through formatTelefono and every later one through
                // formatBloque, so with three phones formatTelefono runs once and formatBloque
                // twice.
                aux = if (i == 0) {
                    TextFormatter().formatTelefono(
                        aux,
                        adapter.getTelefono(comercioModel, i)

                    )
                } else {
                    TextFormatter().formatBloque(
                        aux,
                        adapter.getTelefono(comercioModel, i)

                    )
                }
            }


            // The observation is added only when non-empty; a null observation is skipped.
            if (comercioModel.datosComplementariosComercioModel?.get(0)?.obsevacion?.isNotEmpty() == true) {
                aux = TextFormatter().formatObservaciones(
                    aux,
                    comercioModel.datosComplementariosComercioModel?.get(
                        0
                    )?.obsevacion!!
                )
            }

            // The text is passed to shareText together with the fixed "COMERCIO: \n" string.
            val intent = IntentLauncher()
            intent.shareText("COMERCIO: \n", aux, view.context)
        }

    }

    private class PhoneClickListener(
        private val view: View
        , private val adapter: DomicilioComercioMapaAdapter
        , private val comercioModel: DomicilioComercioMapaModel
        , holder: ViewHolder
    ) : View.OnClickListener {
        /**
         * Asks for contacts at flat indexes 0, 1 and 2; guardarContacto skips any index at or
         * above the phone count, so a shop with two phones gets two contacts and one with five
         * gets three.
         */
        override fun onClick(v: View?) {
            adapter.guardarContacto(view.context, comercioModel, 0)
            adapter.guardarContacto(view.context, comercioModel, 1)
            adapter.guardarContacto(view.context, comercioModel, 2)
        }

    }

    // Decides whether the directions button is shown in onBindViewHolder.
    private fun puedeLlegar(): Boolean {
        return true
    }

    // Captures the parent's context in the adapter field before inflating the row without
    // attaching it, as RecyclerView adds the view itself.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        context = parent.context

        val view = LayoutInflater.from(context)
            .inflate(R.layout.item_comercio, parent, false)

        return ViewHolder(view)
    }
}
