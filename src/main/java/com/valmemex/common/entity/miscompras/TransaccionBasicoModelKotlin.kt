/*
 * Carries a transaction's Cuotas, reference timestamp, Id, ticket number, terminal and Comercio
 * text through Android Parcels. writeToParcel and Creator.createFromParcel must keep the same
 * field order. Each nullable number, and the nested terminal, is preceded by an int flag: 0 means
 * null and 1 means a value follows. The reader checks that flag before reading anything else.
 */
package com.valmemex.common.entity.miscompras

import android.os.Parcel
import android.os.Parcelable

import java.util.Date

class TransaccionBasicoModelKotlin(
    var Cuotas: Int?,
    var FechaHoraReferenciaVisa: java.util.Date?,
    var Id: Int?,
    var NumeroTicketVisa: Long?,
    var TerminalPosComercio: TerminalPosComercioBasicoModelKotlin?,
    var Comercio: String?
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // For example, Cuotas = 3 writes 1 and then 3, while null writes only 0, so the reader
        // takes one int or two depending on the flag.
        if (Cuotas == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(Cuotas!!)
        }
        // The Date goes through writeSerializable, which records null on its own, so no presence
        // flag comes before it.
        out.writeSerializable(FechaHoraReferenciaVisa)
        if (Id == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(Id!!)
        }
        if (NumeroTicketVisa == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(NumeroTicketVisa!!)
        }
        if (TerminalPosComercio == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The terminal writes its own fields inline after the flag, and createFromParcel hands
            // the same parcel position to the terminal's CREATOR.
            TerminalPosComercio!!.writeToParcel(out, flags)
        }
        out.writeString(Comercio)
    }

    class Creator : Parcelable.Creator<TransaccionBasicoModelKotlin> {
        /**
         * Kotlin evaluates constructor arguments left to right, so the reads run in write order.
         * Reordering the parameters or the writes would misalign every field after the change.
         */
        override fun createFromParcel(parcel: Parcel): TransaccionBasicoModelKotlin =
            TransaccionBasicoModelKotlin(
                if (parcel.readInt() == 0) {
                    null
                } else parcel.readInt(),
                parcel.readSerializable() as Date?,
                if (parcel.readInt() == 0) {
                    null
                } else parcel.readInt(),
                if (parcel.readInt() == 0) {
                    null
                } else parcel.readLong(),
                if (parcel.readInt() == 0) {
                    null
                } else TerminalPosComercioBasicoModelKotlin.CREATOR.createFromParcel(parcel),
                parcel.readString()
            )

        override fun newArray(size: Int): Array<TransaccionBasicoModelKotlin?> =
            arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TransaccionBasicoModelKotlin> = Creator()
    }
}
