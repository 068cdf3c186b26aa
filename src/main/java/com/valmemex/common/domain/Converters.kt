/*
 * Room type converters that store a Date as epoch milliseconds and a branch list as Gson JSON
 * text; null maps to null in both directions.
 */
package com.valmemex.common.domain

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.valmemex.common.domain.model.establishment.Branch
import java.util.Date

class Converters {

    @TypeConverter
    fun fromTimestamp(value: Long?): Date? {
        return value?.let { Date(it) }
    }

    @TypeConverter
    fun toTimestamp(date: Date?): Long? {
        return date?.time?.toLong()
    }

    @TypeConverter
    fun fromJson (value: String?): ArrayList<Branch>? {
        return value?.let {
            // The type token keeps the element type, so entries come back as Branch objects rather
            // than generic maps.
            Gson().fromJson<ArrayList<Branch>>(value, BranchListFromJsonType().type)
        }
    }

    @TypeConverter
    fun toJson (branchList: ArrayList<Branch>?): String? {
        return branchList?.let {
            Gson().toJson(it, BranchListToJsonType().type)
        }
    }
}
