/*
 * Room entity for the establishment table that Gson also reads from JSON; Converters turn branches
 * into JSON text and lastSync into epoch milliseconds.
 */
package com.valmemex.common.domain.model.establishment

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Date

@Entity(tableName = "establishment")
class Establishment (
        @PrimaryKey
        var id: Int?,

        @SerializedName("Nombre")
        @ColumnInfo(name = "name")
        val name: String?,

        @SerializedName("Establemiento")
        @ColumnInfo(name = "branches")
        val branches: ArrayList<Branch>?,

        @SerializedName("Ultimasincronizacion")
        @ColumnInfo(name = "last_sync")
        var lastSync: Date?
        ) : Serializable {
    /**
     * All-null constructor gives Gson an empty instance to fill field by field.
     */
    constructor() : this(null, null, null, null)
}
