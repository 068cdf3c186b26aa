/*
 * Starts a phone call for a row's comercio, reading phones through the adapter's running index so
 * the phones of every domicilio form one list. The dialog path inflates a custom layout and adds
 * one clickable TextView per phone. Each of those views dials its own text when tapped.
 */
package com.valmemex.compras.resultado

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.valmemex.common.notifications.NotificationView
import com.valmemex.common.notification.type.MessageType
import com.valmemex.common.helpers.IntentLauncher
import com.valmemex.compras.ComprasColors
import com.valmemex.compras.ComprasMessageIds
import com.valmemex.compras.ComprasStringIds
import com.valmemex.compras.Layouts
import com.valmemex.compras.bindings.ItemBaseBinding
import com.valmemex.compras.entity.ComercioModel

internal class PhoneClickListener(private val itemView: View,
                                  private val adapter: ComercioAdapter,
                                  holder: ComercioAdapter.ComercioViewHolder,
                                  private val comercio: ComercioModel
) : View.OnClickListener {

    /**
     * More than one phone opens a dialog listing them all; exactly one is dialled directly; none
     * shows a warning. itemView.context must implement NotificationView, or the cast in the
     * warning branch throws.
     */
    override fun onClick(view: View?) {
        // countTelefonos walks every localidad and domicilio on each call, here and in the
        // branches below.
        if(adapter.countTelefonos(comercio) > 1){
            // Inflated with no parent; its linearContainer receives the phone views and its root
            // becomes the dialog's content.
            val binding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(itemView.context), Layouts.dialogCustom, null, true) as ItemBaseBinding
            val dialog = AlertDialog.Builder(itemView.context, ComprasStringIds.stringMessageId)
            binding.verDetalle.visibility = View.VISIBLE
            binding.verDetalle.text = itemView.context.getString(ComprasMessageIds.detalleTelefonos)
            // Each row shows getTelefono's digits-only string, so the text read back on tap is the
            // number that gets dialled.
            for (i in 0 until adapter.countTelefonos(comercio)){
                val myTextView = TextView(itemView.context).apply{
                    text = adapter.getTelefono(comercio, i)
                    // View ids are the running index 0, 1, 2 and so on within the dialog.
                    id=i
                    setTextColor(ContextCompat.getColor(itemView.context, ComprasColors.colorTelefono))
                    textSize = 20f
                    setPadding(15, 15, 15, 15)
                    layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                    setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            val action = (v as TextView).text.toString()
                            // Same callPhone call as the single-phone branch below.
                            IntentLauncher().callPhone(action, itemView.context, true)
                        }
                    })
                }
                binding.linearContainer.addView(myTextView)
            }
            // The empty handler keeps the button's default behaviour, which dismisses the dialog.
            dialog.setNegativeButton("Cancelar") { _, _ -> }
            dialog.setView(binding.root)
            dialog.show()
        }
        else if (adapter.countTelefonos(comercio) == 1){
            // Index 0 is the only phone, wherever it sits among the domicilios.
            val action = adapter.getTelefono(comercio, 0)
            IntentLauncher().callPhone(action, itemView.context, true)
        }
        else{
            (itemView.context as NotificationView).mostrarNotificacion(MessageType.ValidacionesUiAdvertencia, itemView.context.resources.getString(ComprasMessageIds.noPoseeTelefono))
        }
    }
}
