package com.valmemex.common.domain

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.valmemex.common.domain.dao.EstablishmentDao
import com.valmemex.common.domain.model.establishment.Establishment

@Database(entities = arrayOf(Establishment::class), version = 1)
@TypeConverters(Converters::class)
abstract class JsMovilDB: RoomDatabase() {
    abstract fun getEstablishmentDao(): EstablishmentDao

    companion object {
        private var INSTANCE: JsMovilDB? = null

        /**
         * Builds the database once from the application context so no Activity is retained, and
         * reuses it afterwards. A schema version change wipes the data instead of migrating it.
         * The contact screen saves and reads its cached list on the main thread and uses it at once.
         */
        fun getDatabase(context: Context): JsMovilDB {
            if (INSTANCE == null) {
                INSTANCE = Room.databaseBuilder(context.applicationContext, JsMovilDB::class.java, "js_movil_db")
                        .fallbackToDestructiveMigration()
                        .allowMainThreadQueries()
                        .build()
            }

            return INSTANCE!!
        }
    }
}
