/*
 * Room access for the establishment table: insertAll writes a batch and replaces any row whose id
 * already exists, and getAll reads every row sorted by name.
 */
package com.valmemex.common.domain.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.valmemex.common.domain.model.establishment.Establishment

@Dao
abstract class EstablishmentDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertAll (establishments: List<Establishment>)

    @Transaction
    @Query("SELECT * FROM establishment ORDER BY name ASC")
    abstract fun getAll (): List<Establishment>
}
