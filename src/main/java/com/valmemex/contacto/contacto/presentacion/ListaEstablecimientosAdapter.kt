/*
 * Displays one card per establishment, each with a header name and a container that gets one
 * inflated row per branch. onBindViewHolder empties that container and calls
 * agregarEstablecimientos for every branch. That method fills the row's texts, hides contact rows
 * whose value is null or empty, and attaches click listeners that dial, send mail, open the web
 * page or ask the hosting fragment to show the location. setData refills the shared list in place
 * and redraws every card.
 */
package com.valmemex.contacto.contacto.presentacion

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.valmemex.common.domain.model.establishment.Branch
import com.valmemex.common.domain.model.establishment.Establishment
import com.valmemex.common.helpers.IntentLauncher
import com.valmemex.contacto.R
import com.valmemex.contacto.databinding.FilaContactoBinding

class ListaEstablecimientosAdapter(
        baseFragmentReference: Fragment,
        contextoFragment: Context,
        lista: ArrayList<Establishment>
) : RecyclerView.Adapter<ListaEstablecimientosAdapter.ViewHolder>() {

    /**
     * This holds a reference to the caller's ArrayList, not a copy, so setData's clear and addAll
     * also change the list the caller passed in.
     */
    private var contactos: ArrayList<Establishment> = lista
    /**
     * Cast to InformacionContactoFragment when the address icon is tapped, so any other fragment
     * type throws a ClassCastException at that moment.
     */
    private var pFragment: Fragment = baseFragmentReference
    private var contexto: Context = contextoFragment

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    // agrega la fila de una sede al contenedor del holder
    private fun agregarEstablecimientos(establecimiento: Branch, holder: ViewHolder) {

        /**
         * With a null parent the attach flag has no effect, so the row is added to the card by the
         * addView call at the end of this method.
         */
        val itemBinding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(contexto), R.layout.fila_contacto, null, true)
        val binding = itemBinding as FilaContactoBinding
        binding.txtNombreGrupo.text = establecimiento.venue
        binding.txtDireccionSede.text = establecimiento.address
        /**
         * The localidad string resource receives postal code, locality and province as its format
         * arguments, in that order.
         */
        binding.txtLocalidadSede.text = holder.itemView.context!!.getString(R.string.localidad,
                establecimiento.postalCode,
                establecimiento.locality,
                establecimiento.province
        )
        binding.txtHorariosAtencion.text = establecimiento.openingHours

        /**
         * Each row comes from a fresh inflation on every bind, so hidden rows never need to be set
         * back to VISIBLE.
         */
        if (establecimiento.phone1.isNullOrEmpty()) {
            binding.linTelefono1.visibility = View.GONE
        } else {
            binding.txtTelefono1.text = establecimiento.phone1
        }
        if (establecimiento.phone2.isNullOrEmpty()) {
            binding.linTelefono2.visibility = View.GONE
        } else {
            binding.txtTelefono2.text = establecimiento.phone2
        }
        if (establecimiento.email.isNullOrEmpty()) {
            binding.linMail.visibility = View.GONE
        } else {
            binding.txtMail.text = establecimiento.email
        }
        if (establecimiento.website.isNullOrEmpty()) {
            binding.linWeb.visibility = View.GONE
        } else {
            binding.txtWeb.text = establecimiento.website
        }

        /**
         * A null latitude, longitude or venue throws only when the icon is tapped, not while
         * binding.
         */
        binding.imgDireccionSede.setOnClickListener {
            (pFragment as InformacionContactoFragment).ubicarEstablecimiento(establecimiento.latitude!!.toDouble(),
                establecimiento.longitude!!.toDouble(),
                establecimiento.venue!!
        )
        }

        binding.imgTelefono1.setOnClickListener {
            // The stored number is stripped of formatting before it is passed to the dialer.
            IntentLauncher().callPhone(formatearTelefono(establecimiento.phone1!!), contexto, true)
        }

        binding.imgTelefono2.setOnClickListener {
            IntentLauncher().callPhone(formatearTelefono(establecimiento.phone2!!), contexto, true)
        }

        binding.imgMail.setOnClickListener {
            // Every mail opens with the fixed subject "Consulta".
            IntentLauncher().sendEmail(establecimiento.email!!, "Consulta", contexto)
        }

        binding.imgWeb.setOnClickListener {
            IntentLauncher().openUrl(establecimiento.website!!, contexto)
        }

        /**
         * Rows are appended in the order of the branches list, so the cards show branches in the
         * same order as the data.
         */
        holder.itemView.findViewById<LinearLayout>(R.id.infoEstablecimientos)!!.addView(binding.root)
    }

    /**
     * Removes only parentheses, spaces and hyphens: "(011) 4555-1234" becomes "01145551234", while
     * a leading "+" or any dots are kept.
     */
    private fun formatearTelefono(s: String): String {
        return s.replace("(", "").replace(")", "").replace(" ", "").replace("-", "")
    }

    override fun getItemCount(): Int {
        return contactos.size
    }

    /**
     * notifyDataSetChanged rebinds every visible card, which rebuilds all branch rows.
     */
    fun setData(lista: ArrayList<Establishment>) {
        contactos.clear()
        contactos.addAll(lista)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val currentStablishment = contactos[position]
        holder.itemView.findViewById<TextView>(R.id.texNombre)!!.text = currentStablishment.name
        // Recycled holders still hold the rows of the establishment they showed before, and
        // without clearing them branches from different establishments would pile up. A null
        // branches list throws on the next line.
        holder.itemView.findViewById<LinearLayout>(R.id.infoEstablecimientos)!!.removeAllViews()
        for (branch in currentStablishment.branches!!) {
            agregarEstablecimientos(branch, holder)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // The parent is passed only for layout params and attachToRoot is false, because
        // RecyclerView attaches the item itself.
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.cabecera_contacto, parent, false)
        return ViewHolder(itemView)
    }

}
