/*
 * Creates and upgrades the SQLite schema for the local data store. The schema is one table,
 * datoslocal, with an autoincrement _id and three required text columns: seccion, descripcion and
 * ultima_sincronizacion.
 */
package com.valmemex.jsmovil.datos.local;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class LocalDatabaseHelper extends SQLiteOpenHelper {

    public LocalDatabaseHelper(Context context, String name,
                               SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQLiteOpenHelper runs this only when the database file doesn't exist yet.
        db.execSQL("create table datoslocal (_id integer primary key "
                + "autoincrement, seccion text not null,"
                + "descripcion text not null,"
                + "ultima_sincronizacion text not null);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.w("TaskDBAdapter", "Upgrading from version " + oldVersion + " to "
                + newVersion + ", which will destroy all old data");
        // Any version change drops the table with all its rows and recreates it empty through
        // onCreate.
        db.execSQL("DROP TABLE IF EXISTS datoslocal");
        onCreate(db);
    }
}
