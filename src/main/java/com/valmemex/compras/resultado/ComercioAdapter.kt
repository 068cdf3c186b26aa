/*
 * Binds a list of ComercioModel entries to RecyclerView rows. onCreateViewHolder inflates the row
 * and captures the Context. onBindViewHolder resets the recycled views, fills in the texts, adds
 * one child view per domicilio and attaches the click listeners. A comercio nests localidades,
 * each with domicilios, each with telefonos. countDomicilios, countTelefonos, getDomicilio and
 * getTelefono flatten that nesting so the listeners can address a domicilio or phone by one
 * running index.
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
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.valmemex.compras.ComercioViewIds
import com.valmemex.compras.ComprasColors
import com.valmemex.compras.Layouts
import com.valmemex.compras.bindings.ItemTelefonoBinding
import com.valmemex.compras.entity.ComercioModel
import com.valmemex.compras.entity.DomicilioComercioModel

/**
 * The fragment is handed back through getFragment to MapClickListener, which casts it to
 * ComercioCallback.
 */
class ComercioAdapter(listaComercios: ArrayList<ComercioModel>, baseFragment: Fragment) : RecyclerView.Adapter<ComercioAdapter.ComercioViewHolder>() {
    /**
     * Set only in onCreateViewHolder; addDomicilioView reads it, which works because RecyclerView
     * creates a holder before it binds one.
     */
    private lateinit var context: Context
    private var fragment: Fragment? = baseFragment
    private var comercios: ArrayList<ComercioModel>? = listaComercios

    @SuppressLint("ResourceAsColor")
    private fun addDomicilioView(domicilio: DomicilioComercioModel, iLocalida: Int, holder: ComercioViewHolder){
        // Inflates one domicilio row and appends it to linearDomicilios; only the domicilio's
        // first phone is shown, digits only, and the phone line is hidden when formatTelefono
        // returns an empty string.
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(context), Layouts.itemTelefono, null, true
        ) as ItemTelefonoBinding
        binding.texLocalidad.text = domicilio.localidad!!
        binding.texDireccion.text = domicilio.direccion
        val telefono = formatTelefono(domicilio, 0)
        if(telefono != "")
            binding.texTelefono.text = telefono
        else
            binding.texTelefono.visibility = View.GONE
        holder.itemView.findViewById<LinearLayout>(ComercioViewIds.linearDomicilios)!!.addView(binding.root)
    }

    private fun buildDescription(comercio: ComercioModel): String{
        // Exactly one rubro gives its nombre, and any other count, including null or empty, gives
        // VARIOS RUBROS; localidades follow the same rule, and the result is the two values on two
        // lines.
        var rubroText = if(comercio.rubro != null && comercio.rubro!!.size == 1) comercio.rubro?.get(0)?.nombre.toString() else "VARIOS RUBROS"
        var localidadText = if(comercio.localidadDomicilio != null && comercio.localidadDomicilio!!.size == 1) comercio.localidadDomicilio?.get(0)?.localidad!! else "VARIAS LOCALIDADES"
        return """
            ${rubroText}
            ${localidadText}
            """.trimIndent()
    }

    internal fun buildContactText(comercio: ComercioModel): String {
        var mailText = if(comercio.mail.isNullOrEmpty()) "" else "${comercio.mail}\n"
        var pagwebText = if(comercio.pagweb.isNullOrEmpty()) "" else comercio.pagweb
        return "${mailText}${pagwebText}"
    }

    private fun addDomicilioViews(holder: ComercioViewHolder, comercio: ComercioModel){
        // Cleared first so a repeat call on the same holder does not duplicate rows; children are
        // added in localidad order.
        holder.itemView.findViewById<LinearLayout>(ComercioViewIds.linearDomicilios)!!.removeAllViews()
        comercio.localidadDomicilio!!.forEachIndexed{ iLocalidad, model ->
            model.listaDomicilios!!.forEach{
                addDomicilioView(it, iLocalidad, holder)
            }
        }
    }

    /**
     * Gates the map and directions icons in onBindViewHolder; while it returns true, only the map
     * icon can be switched on there.
     */
    private fun isMapEnabled(): Boolean{
        return true
    }

    /**
     * Returns 0 when localidadDomicilio is null or empty; a null listaDomicilios inside it throws.
     */
    fun countDomicilios(comercioModel: ComercioModel): Int{
        var countDomicilios = 0
        if(comercioModel.localidadDomicilio != null && comercioModel.localidadDomicilio!!.isNotEmpty()) {
            for (iLocalidad in 0..comercioModel.localidadDomicilio!!.size - 1) {
                countDomicilios += comercioModel
                    .localidadDomicilio!![iLocalidad]
                    .listaDomicilios!!.size
            }
        }
        return countDomicilios
    }

    /**
     * Total phones across every domicilio. Like countDomicilios, it returns 0 when
     * localidadDomicilio is null.
     */
    fun countTelefonos(comercioModel: ComercioModel): Int{
        var countTelefonos = 0
        // A null listaDomicilios or telefonos inside a present localidad throws rather than
        // counting as 0.
        comercioModel.localidadDomicilio?.forEachIndexed{ iLocalidad, model ->
            model.listaDomicilios!!.forEachIndexed { iDomicilio, domicilio ->
                countTelefonos += domicilio.telefonos!!.size
            }
        }
        return countTelefonos
    }

    override fun getItemCount(): Int {
        return comercios?.size ?: 0
    }

    // The position counts the domicilios of all localidades as one list
    fun getDomicilio(comercioModel: ComercioModel, position: Int): DomicilioComercioModel?{
        // counter is 1-based and is reduced by each localidad's size until one holds it: with
        // localidades of 2 and 3 domicilios, position 3 gives counter 4, then 2, so index 1 of the
        // second localidad is returned; a position past the total returns null.
        var counter = position+1

        if(comercioModel.localidadDomicilio != null && comercioModel.localidadDomicilio!!.isNotEmpty())
            for (iLocalidad in 0..comercioModel.localidadDomicilio!!.size - 1) {
                val size = comercioModel
                    .localidadDomicilio!![iLocalidad]
                    .listaDomicilios!!.size

                if(size>=counter)
                    return comercioModel.localidadDomicilio!![iLocalidad].listaDomicilios!![counter-1]
                else
                    counter -= size
            }
        return null
    }

    fun getFragment(): Fragment? {
        return fragment
    }

    // The position counts the telefonos of all domicilios as one list; only the digits are returned
    fun getTelefono(comercioModel: ComercioModel, position: Int): String{
        // Same running count as getDomicilio, one level deeper; non-digits are stripped, so (0341)
        // 455-1234 returns 03414551234, and a position past the total returns an empty string.
        var counter = position+1

        if(comercioModel.localidadDomicilio != null && comercioModel.localidadDomicilio!!.isNotEmpty())
            for (iLocalidad in 0..comercioModel.localidadDomicilio!!.size - 1) {
                var listaDomicilios = comercioModel.localidadDomicilio!![iLocalidad].listaDomicilios!!
                for (iDomicilio in 0..listaDomicilios.size -1) {
                    val size = listaDomicilios[iDomicilio].telefonos!!.size
                    if(size>=counter)
                        return listaDomicilios[iDomicilio].telefonos!![counter-1].replace(Regex("[\\D]"), "").trim { it <= ' ' }
                    else
                        counter -= size
                }

            }
        return ""
    }

    /**
     * Looks only within one domicilio and returns an empty string when it has fewer phones than
     * position + 1.
     */
    fun formatTelefono(localidad: DomicilioComercioModel, position: Int): String{
        val counter = position+1
        val size = localidad.telefonos!!.size
        if(size>=counter)
            return localidad.telefonos!![counter-1].replace(Regex("[\\D]"), "").trim { it <= ' ' }
        return ""
    }

    override fun onBindViewHolder(holder: ComercioViewHolder, position:Int){
        val comercio = comercios?.get(position)

        // Holders are recycled, so every visibility, colour and the domicilio list is reset below
        // before this comercio's values go in; the detail card starts collapsed on each bind.
        holder.itemView.findViewById<CardView>(ComercioViewIds.cardComercio)!!
            .setOnClickListener(DetailToggleClickListener(holder))

        holder.itemView.findViewById<CardView>(ComercioViewIds.cardDetalle)!!.visibility = View.GONE
        holder.itemView.findViewById<ImageView>(ComercioViewIds.imgAlertExc)!!.visibility = View.INVISIBLE
        holder.itemView.findViewById<ImageView>(ComercioViewIds.imgTipo)!!.visibility = View.INVISIBLE
        holder.itemView.findViewById<ImageView>(ComercioViewIds.imgLlamar)!!.visibility = View.GONE
        holder.itemView.findViewById<ImageView>(ComercioViewIds.imgMostrarEnMapa)!!.visibility = View.GONE
        holder.itemView.findViewById<LinearLayout>(ComercioViewIds.linearDomicilios)!!.removeAllViews()
        holder.itemView.findViewById<TextView>(ComercioViewIds.texNombre)!!.setTextColor(ContextCompat.getColor(holder.itemView.context, ComprasColors.colorNombre))
        var textView = comercio!!.nombre
        // A non-empty observación switches the name colour and appends a marker, so Ferreteria
        // becomes Ferreteria (*).
        if((comercio.obsevacion != null && comercio.obsevacion!!.isNotEmpty())){
            holder.itemView.findViewById<TextView>(ComercioViewIds.texNombre)!!.setTextColor(ContextCompat.getColor(holder.itemView.context, ComprasColors.colorNombreObservacion))
            textView += " (*)"
        }
        holder.itemView.findViewById<TextView>(ComercioViewIds.texNombre)!!.setTypeface(null, Typeface.BOLD)
        holder.itemView.findViewById<TextView>(ComercioViewIds.texNombre)!!.text = textView
        holder.itemView.findViewById<TextView>(ComercioViewIds.texDescripcion)!!.text = buildDescription(comercio)
        holder.itemView.findViewById<TextView>(ComercioViewIds.texEmailPagweb)!!.text = buildContactText(comercio)
        // Both branches add the domicilio rows and only the phone icon differs; a positive count
        // implies localidadDomicilio is non-null, which the !! in addDomicilioViews needs.
        if(countTelefonos(comercio) > 0) {
            holder.itemView.findViewById<ImageView>(ComercioViewIds.imgLlamar)!!.visibility = View.VISIBLE
            addDomicilioViews(holder, comercio)
        }
        else if(countDomicilios(comercio) > 0) {
            addDomicilioViews(holder, comercio)
        }

        if(countDomicilios(comercio) > 0 && isMapEnabled())
            holder.itemView.findViewById<ImageView>(ComercioViewIds.imgMostrarEnMapa)!!.visibility = View.VISIBLE
        if(!isMapEnabled())
            holder.itemView.findViewById<ImageView>(ComercioViewIds.imgComoLlegar)!!.visibility = View.VISIBLE

        // New listeners are made on each bind so they capture this position's comercio.
        holder.itemView.findViewById<ImageView>(ComercioViewIds.imgAgregarContacto)!!.setOnClickListener(ContactClickListener(holder.itemView, this, holder, comercio))
        holder.itemView.findViewById<ImageView>(ComercioViewIds.imgCompartir)!!.setOnClickListener(ShareClickListener(holder.itemView, this, holder, comercio))
        holder.itemView.findViewById<ImageView>(ComercioViewIds.imgLlamar)!!.setOnClickListener(PhoneClickListener(holder.itemView, this, holder, comercio))
        holder.itemView.findViewById<ImageView>(ComercioViewIds.imgMostrarEnMapa)!!.setOnClickListener(MapClickListener(holder.itemView, this, holder, comercio))
        holder.itemView.findViewById<ImageView>(ComercioViewIds.imgComoLlegar)!!.setOnClickListener(DirectionsClickListener(holder.itemView, this, holder, comercio))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ComercioAdapter.ComercioViewHolder {
        context = parent.context
        val vista = LayoutInflater.from(context).inflate(Layouts.itemComercio,parent,false)
        return ComercioViewHolder(vista)
    }

    /**
     * Holds no view references, so every lookup goes through findViewById on itemView.
     */
    inner class ComercioViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
