/*
 * Flattens a required-document description into a Parcel and rebuilds it, with the private
 * constructor reading fields in the exact order writeToParcel writes them.
 */
package com.valmemex.common.entity.autorizaciones

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

public class DocumentacionRequeridaServiciosModelKT(
        var IdDocumentacion:Int,
        var IdServicio:Int,
        var Nombre:String,
        var Descripcion:String,
        var DescripcionExterna:String,
        var EsObligatorio:Boolean,
        var EsUrl:Boolean,
        var FechaBaja:Date,
        var Ubicacion:String):Parcelable {
    companion object CREATOR : Parcelable.Creator<DocumentacionRequeridaServiciosModelKT> {
        override fun createFromParcel(parcel:Parcel):DocumentacionRequeridaServiciosModelKT {
            return DocumentacionRequeridaServiciosModelKT(parcel)
        }

        override fun newArray(size:Int):Array<DocumentacionRequeridaServiciosModelKT?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Every string is read with !!, so reading relies on the writer never emitting a null string,
     * which the non-null property types keep; FechaBaja comes back through Java serialization and
     * is cast to Date.
     */
    private constructor(parcel:Parcel):this(
            parcel.readInt(),
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt()!=0,
            parcel.readInt()!=0,
            parcel.readSerializable() as Date,
            parcel.readString()!!
    )

    override fun describeContents():Int {
        return 0
    }

    override fun writeToParcel(out:Parcel,flags:Int) {
        out.writeInt(IdDocumentacion)
        out.writeInt(IdServicio)
        out.writeString(Nombre)
        out.writeString(Descripcion)
        out.writeString(DescripcionExterna)
        // Booleans travel as ints, 1 for true and 0 for false, and the constructor treats any
        // nonzero value as true.
        out.writeInt(if (EsObligatorio)1 else 0)
        out.writeInt(if (EsUrl)1 else 0)
        out.writeSerializable(FechaBaja)
        out.writeString(Ubicacion)
    }
}
