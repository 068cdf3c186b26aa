/*
 * Packs a submission payload into a Parcel and restores it in the same order: three optional ids,
 * two optional texts and the Imagenes string list.
 */
package com.valmemex.common.entity.autorizaciones

import android.os.Parcel
import android.os.Parcelable
import java.util.ArrayList

public class EnvioDocumentacionModelKT(
                                            var IdSolicitud:Int?,
                                            var IdServicio:Int?,
                                            var IdPersonaDestinatario:Int?,
                                            var Email:String?,
                                            var Observaciones:String?,
                                            var Imagenes:ArrayList<String>?): Parcelable {
    companion object CREATOR : Parcelable.Creator<EnvioDocumentacionModelKT> {
        override fun createFromParcel(parcel:Parcel):EnvioDocumentacionModelKT {
            return EnvioDocumentacionModelKT(parcel)
        }

        override fun newArray(size:Int):Array<EnvioDocumentacionModelKT?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Each id is read as a presence flag followed by the value only when the flag is 1, mirroring
     * writeToParcel; createStringArrayList returns null when a null list was written, so Imagenes
     * round-trips as null.
     */
    private constructor(parcel:Parcel):this(
            if(parcel.readInt()==0)null else parcel.readInt(),
            if(parcel.readInt()==0)null else parcel.readInt(),
            if(parcel.readInt()==0)null else parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.createStringArrayList()
    )

    override fun describeContents():Int {
        return 0
    }

    override fun writeToParcel(out:Parcel,flags:Int) {
        // Example: IdSolicitud = 7 writes 1 then 7, while null writes just 0, keeping the reader's
        // position in step.
        when(IdSolicitud) {
            null -> out.writeInt(0)
            else  -> {
                out.writeInt(1)
                out.writeInt(IdSolicitud!!)
            }
        }
        when(IdServicio) {
            null -> out.writeInt(0)
            else  -> {
                out.writeInt(1)
                out.writeInt(IdServicio!!)
            }
        }
        when(IdPersonaDestinatario) {
            null -> out.writeInt(0)
            else  -> {
                out.writeInt(1)
                out.writeInt(IdPersonaDestinatario!!)
            }
        }
        out.writeString(Email)
        out.writeString(Observaciones)
        // writeStringList writes the element count and then each string, or -1 for a null list.
        out.writeStringList(Imagenes)
    }
}
