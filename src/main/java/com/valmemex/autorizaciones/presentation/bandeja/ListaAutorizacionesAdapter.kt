/*
 * Shows a list of authorization records in a RecyclerView and sends a tap on a row to one of two
 * screens. Each row is inflated from one item layout and filled in onBindViewHolder with the
 * patient name, a status line, and an icon and label for the record's medical area. The status
 * line's text and color depend on whether complementary documentation is pending. The hosting
 * fragment also serves as the navigator, so it must implement AutorizacionNavigator. setData
 * replaces the contents of the held list and redraws every row.
 */
package com.valmemex.autorizaciones.presentation.bandeja

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.valmemex.autorizaciones.AutorizacionesColors
import com.valmemex.autorizaciones.EmailsEstado
import com.valmemex.autorizaciones.LayoutIds
import com.valmemex.autorizaciones.ViewIds
import com.valmemex.autorizaciones.contracts.AutorizacionNavigator
import com.valmemex.autorizaciones.entity.AutorizacionModel
import com.valmemex.autorizaciones.enums.AuthorizationStatus
import com.valmemex.autorizaciones.enums.MedicalArea
import com.valmemex.common.helpers.CircleAnimator

class ListaAutorizacionesAdapter(parent: Fragment, private val contexto: Context, lista: ArrayList<AutorizacionModel>) : RecyclerView.Adapter<ListaAutorizacionesAdapter.ViewHolder>() {

    /**
     * The list passed in is kept by reference, not copied, so the caller's list and this adapter's
     * list are the same object.
     */
    private var autorizaciones: ArrayList<AutorizacionModel> = lista
    /**
     * The cast runs when the adapter is built, so a fragment that does not implement
     * AutorizacionNavigator throws a ClassCastException here, not on the first click.
     */
    private val navegador: AutorizacionNavigator = parent as AutorizacionNavigator

    override fun getItemCount(): Int {
        return autorizaciones.size
    }

    /**
     * Clears and refills the held list in place, then redraws every row, because
     * notifyDataSetChanged is given no finer change information.
     */
    fun setData(lista: ArrayList<AutorizacionModel>) {
        autorizaciones.clear()
        autorizaciones.addAll(lista)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val autorizacion = autorizaciones[position]

        holder.itemView.findViewById<TextView>(ViewIds.tvNombre)!!.text = autorizacion.apellidoNombre
        holder.itemView.findViewById<TextView>(ViewIds.tvDescripcion)!!.text = autorizacion.estadoAutorizacion!!.descripcion

        // Pending documentation takes priority over the status. The description set above is
        // replaced with a fixed warning, the info icon is shown and a ripple animation starts on
        // the two animation images.
        if (autorizacion.documentacionComplementaria()) {
            holder.itemView.findViewById<ImageView>(ViewIds.imgInfo)!!.visibility = View.VISIBLE

            CircleAnimator().startRipple(holder.itemView.findViewById<ImageView>(ViewIds.imgAnim1)!!, holder.itemView.findViewById<ImageView>(ViewIds.imgAnim2)!!)

            holder.itemView.findViewById<TextView>(ViewIds.tvDescripcion)!!.text =
                    "DOCUMENTACION FALTANTE"
            holder.itemView.findViewById<TextView>(ViewIds.tvDescripcion)!!.setTextColor(ContextCompat.getColor(holder.itemView.context, AutorizacionesColors.colorDocumentacionFaltante))

        } else {
            holder.itemView.findViewById<ImageView>(ViewIds.imgAlert)!!.visibility = View.GONE
            holder.itemView.findViewById<ImageView>(ViewIds.imgInfo)!!.visibility = View.GONE

            // Only two status ids get a color here; for any other id the description keeps
            // whatever color it already had.
            when (autorizacion.estadoAutorizacion!!.id) {
                AuthorizationStatus.Resuelto.value -> {
                    holder.itemView.findViewById<TextView>(ViewIds.tvDescripcion)!!.setTextColor(ContextCompat.getColor(holder.itemView.context, AutorizacionesColors.colorVerde))
                }

                AuthorizationStatus.AuditoriaMedica.value -> {
                    holder.itemView.findViewById<TextView>(ViewIds.tvDescripcion)!!.setTextColor(ContextCompat.getColor(holder.itemView.context, AutorizacionesColors.colorAuditoriaMedica))
                }
            }
        }

        // Each MedicalArea value is a pair: its first item is the type id compared with idTipo and
        // its second is the label shown. An id that matches no branch leaves the icon and label
        // unchanged.
        when (autorizacion.idTipo) {

            MedicalArea.Bioquimica.value.first -> {
                holder.itemView.findViewById<ImageView>(ViewIds.imgTipo)!!.setImageDrawable(contexto.resources.getDrawable(EmailsEstado.bioquimicaIcon))
                holder.itemView.findViewById<TextView>(ViewIds.texTipo)!!.text = MedicalArea.Bioquimica.value.second
            }
            MedicalArea.Odontologia.value.first -> {
                holder.itemView.findViewById<ImageView>(ViewIds.imgTipo)!!.setImageDrawable(contexto.resources.getDrawable(EmailsEstado.odontologiaIcon))
                holder.itemView.findViewById<TextView>(ViewIds.texTipo)!!.text = MedicalArea.Odontologia.value.second
            }
            MedicalArea.Farmacia.value.first -> {

                holder.itemView.findViewById<ImageView>(ViewIds.imgTipo)!!.setImageDrawable(contexto.resources.getDrawable(EmailsEstado.farmaciaIcon))

                // Pharmacy records with a ficha get a second label line, for example the Farmacia
                // label, then a newline, then FTP. The label turns green only when fichaPorVencer
                // is false. Both flags are force-unwrapped, so a null value throws.
                if (autorizacion.tieneFicha!!) {
                    holder.itemView.findViewById<TextView>(ViewIds.texTipo)!!.text = MedicalArea.Farmacia.value.second + "\nFTP"

                    if (!autorizacion.fichaPorVencer!!) {
                        holder.itemView.findViewById<TextView>(ViewIds.texTipo)!!.setTextColor(contexto.resources.getColor(AutorizacionesColors.colorVerde))
                    }

                } else {
                    holder.itemView.findViewById<TextView>(ViewIds.texTipo)!!.text = MedicalArea.Farmacia.value.second
                }
            }
            MedicalArea.PracticaAmbulatoria.value.first -> {
                holder.itemView.findViewById<ImageView>(ViewIds.imgTipo)!!.setImageDrawable(contexto.resources.getDrawable(EmailsEstado.ambulatoriaIcon))
                holder.itemView.findViewById<TextView>(ViewIds.texTipo)!!.text = MedicalArea.PracticaAmbulatoria.value.second
            }
            MedicalArea.Prevencion.value.first -> {
                holder.itemView.findViewById<ImageView>(ViewIds.imgTipo)!!.setImageDrawable(contexto.resources.getDrawable(EmailsEstado.prevencionIcon))
                holder.itemView.findViewById<TextView>(ViewIds.texTipo)!!.text = MedicalArea.Prevencion.value.second
            }
            // The Default branch reuses the ambulatory icon but shows its own label.
            MedicalArea.Default.value.first -> {
                holder.itemView.findViewById<ImageView>(ViewIds.imgTipo)!!.setImageDrawable(contexto.resources.getDrawable(EmailsEstado.ambulatoriaIcon))
                holder.itemView.findViewById<TextView>(ViewIds.texTipo)!!.text = MedicalArea.Default.value.second
            }

        }

        // The listener captures this row's record and decides the target screen at tap time, using
        // the same documentation check that chose the row's display.
        holder.itemView.findViewById<ConstraintLayout>(ViewIds.itemContainer)!!.setOnClickListener {

            when {
                autorizacion.documentacionComplementaria() -> navegador.navegarEnvioDocumentacionAutorizacion(autorizacion)
                else -> navegador.navegarVisualizacionAutorizacion(autorizacion)
            }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(LayoutIds.itemAutorizacion, parent, false))
    }

    /**
     * The id is the position itself, so it changes whenever rows shift.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Returning the position gives every row its own view type, so a holder is only reused for
     * that same position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    /**
     * Caches no child views, so each bind looks its views up again with findViewById.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

}
