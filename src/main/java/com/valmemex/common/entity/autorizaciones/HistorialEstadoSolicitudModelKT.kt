/*
 * Holds one entry of a request's state history and parcels it as a date and two strings; instances
 * are nested as elements of DetalleSolicitudAutorizacionModelKT's history array.
 */
package com.valmemex.common.entity.autorizaciones

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

public class HistorialEstadoSolicitudModelKT(
                                                  var FechaDesde:Date?
                                                  , var NotaExterna:String?
                                                  , var EstadoExterno:String?
):Parcelable {
    companion object CREATOR : Parcelable.Creator<HistorialEstadoSolicitudModelKT> {
        override fun createFromParcel(parcel:Parcel):HistorialEstadoSolicitudModelKT {
            return HistorialEstadoSolicitudModelKT(parcel)
        }

        override fun newArray(size:Int):Array<HistorialEstadoSolicitudModelKT?> {
            return arrayOfNulls(size)
        }
    }

    private constructor(parcel:Parcel):this(
            parcel.readSerializable() as Date?,
            parcel.readString(),
            parcel.readString()
    )

    override fun describeContents():Int {
        return 0
    }

    override fun writeToParcel(out:Parcel,flags:Int) {
        // The field order here must match the constructor above.
        out.writeSerializable(FechaDesde)
        out.writeString(NotaExterna)
        out.writeString(EstadoExterno)
    }
}
