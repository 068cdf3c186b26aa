/*
 * Opens the system insert-or-edit contact screen prefilled with the comercio's name, an address
 * and up to three phones, read through the adapter's flattened getDomicilio and getTelefono
 * helpers.
 */
package com.valmemex.compras.resultado

import android.content.Intent
import android.provider.ContactsContract
import android.view.View
import com.valmemex.compras.entity.ComercioModel

internal class ContactClickListener(private val itemView: View,
                                    private val adapter: ComercioAdapter,
                                    holder: ComercioAdapter.ComercioViewHolder,
                                    private val comercio: ComercioModel
) : View.OnClickListener{

    override fun onClick(v: View?) {
        val intent = Intent(Intent.ACTION_INSERT_OR_EDIT)
        intent.type = ContactsContract.Contacts.CONTENT_ITEM_TYPE
        intent.putExtra(ContactsContract.Intents.Insert.NAME, comercio.nombre)
        // Every pass writes the same POSTAL key, so the intent keeps only the last domicilio's
        // text, such as Mitre 100 Rosario.
        for (i in 0 until adapter.countDomicilios(comercio)) {
            intent.putExtra(ContactsContract.Intents.Insert.POSTAL, adapter.getDomicilio(comercio, i)?.direccion + " " + adapter.getDomicilio(comercio, i)?.localidad)
        }
        // Phones 0, 1 and 2 of the running index fill primary, secondary and tertiary, each digits
        // only; later phones are not added.
        if(adapter.countTelefonos(comercio) > 0)
            intent.putExtra(ContactsContract.Intents.Insert.PHONE, adapter.getTelefono(comercio, 0))
        if(adapter.countTelefonos(comercio) > 1)
            intent.putExtra(ContactsContract.Intents.Insert.SECONDARY_PHONE, adapter.getTelefono(comercio, 1))
        if(adapter.countTelefonos(comercio) > 2)
            intent.putExtra(ContactsContract.Intents.Insert.TERTIARY_PHONE, adapter.getTelefono(comercio, 2))
        itemView.context.startActivity(intent)
    }
}
