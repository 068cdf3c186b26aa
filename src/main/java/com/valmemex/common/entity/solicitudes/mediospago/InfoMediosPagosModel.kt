/*
 * Carries two optional lists, account types and credit-card payment forms, through a Parcel or
 * Java serialization. Each list is written as a presence flag, then a count, then each element
 * through its own writeToParcel. Creator reads the same sequence back, using each element type's
 * CREATOR. A null list and an empty list stay distinct: null writes only 0, while empty writes 1
 * then 0.
 */
package com.valmemex.common.entity.solicitudes.mediospago

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import java.util.ArrayList

class InfoMediosPagosModel(
    var TipoCuentaBancaria : MutableList<TipoCuentaModel>? = null,
    var TarjetaCredito: MutableList<FormaPagoPlanoModel>? = null
) : Serializable, Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            TipoCuentaBancaria.also {
                // For example, a two-item list writes 1 and 2, then each item's own fields in
                // turn.
                if (it == null) writeInt(0) else {
                    writeInt(1)
                    writeInt(it.size)

                    for(elements in it){
                        elements.writeToParcel(parcel, flags)
                    }
                }
            }

            TarjetaCredito.also {
                if (it == null) writeInt(0) else {
                    writeInt(1)
                    writeInt(it.size)
                    for(elements in it){
                        elements.writeToParcel(parcel, flags)
                    }
                }
            }
        }
    }

    class Creator : Parcelable.Creator<InfoMediosPagosModel> {
        override fun createFromParcel(parcel: Parcel) =
            InfoMediosPagosModel(
                parcel.run {
                    // A 0 flag yields null and no count is read. Otherwise the count sizes the
                    // ArrayList and drives one element read per item. TipoCuentaModel items come
                    // back with default values because their parcel form carries none.
                    if (readInt() == 0) null else readInt().let { count ->
                        ArrayList<TipoCuentaModel>(count).apply {
                            repeat(count) {
                                add(TipoCuentaModel.CREATOR.createFromParcel(parcel))
                            }
                        }
                    }
                },
                parcel.run {
                    if (readInt() == 0) null else readInt().let { count ->
                        ArrayList<FormaPagoPlanoModel>(count).apply {
                            repeat(count) {
                                add(FormaPagoPlanoModel.CREATOR.createFromParcel(parcel))
                            }
                        }
                    }
                }
            )

        override fun newArray(size: Int): Array<InfoMediosPagosModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InfoMediosPagosModel> = InfoMediosPagosModel.Creator()
    }
}
