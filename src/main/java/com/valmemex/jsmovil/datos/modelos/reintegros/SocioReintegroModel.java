/*
 * Member entry with an order number and a name that can travel both by Java serialization and as
 * an Android Parcel. writeToParcel and the Parcel constructor must handle the fields in the same
 * order, the int and then the string, or the values come back shifted. CREATOR is the factory
 * Android uses to rebuild single instances and arrays from a Parcel.
 */
package com.valmemex.jsmovil.datos.modelos.reintegros;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class SocioReintegroModel implements Serializable, Parcelable {
    public int OrdenSocio;
    public String ApellidoNombre;

    protected SocioReintegroModel(Parcel in) {
        OrdenSocio = in.readInt();
        ApellidoNombre = in.readString();
    }

    public static final Creator<SocioReintegroModel> CREATOR = new Creator<SocioReintegroModel>() {
        @Override
        public SocioReintegroModel createFromParcel(Parcel in) {
            return new SocioReintegroModel(in);
        }

        @Override
        public SocioReintegroModel[] newArray(int size) {
            return new SocioReintegroModel[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns zero because neither field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(OrdenSocio);
        dest.writeString(ApellidoNombre);
    }
}
