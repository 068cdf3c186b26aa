package com.valmemex.jsmovil.datos.local;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

/**
 * Exposes the datoslocal table under CONTENT_URI, either the whole table or one row by numeric id.
 */
public class ContentProvider extends android.content.ContentProvider {

    // ID para el UriMatcher
    private static final int EVENTOS = 1;
    private static final int EVENTOS_ID = 2;

    private static final UriMatcher URI_MATCHER;

    public static final Uri CONTENT_URI =
            Uri.parse("content://com.valmemex.jsmovil.datos/datoslocal");

    // Objeto UriMatcher para hacer las comparaciones
    static {
        // URIs that match neither pattern yield NO_MATCH and take the whole-table branches below.
        URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
        URI_MATCHER.addURI("com.valmemex.jsmovil.datos", "datoslocal",
                EVENTOS);
        // "#" matches only numeric segments, so the id spliced into SQL below is always digits.
        URI_MATCHER.addURI("com.valmemex.jsmovil.datos", "datoslocal/#", EVENTOS_ID);
    }

    private LocalDatabaseHelper dbHelper;

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Obtenemos la base de datos
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        // Si es una consulta a un ID concreto construimos el WHERE
        String where = selection;
        if (URI_MATCHER.match(uri) == EVENTOS_ID) {
            // The segments are ["datoslocal", id], so index 1 is the row id.
            String id = uri.getPathSegments().get(1);

            where = "_id=" + id
                    + (!TextUtils.isEmpty(selection) ? " AND (" + selection
                    + ')' : "");
        }

        // Sin WHERE se borran todas las filas; con "1" se devuelve la
        // cantidad de filas borradas
        if (where == null)
            where = "1";

        // Acción de borrado
        int deleteCount = db.delete("datoslocal", where, selectionArgs);
        // Observers are notified even when no row was deleted.
        getContext().getContentResolver().notifyChange(uri, null);

        return deleteCount;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Abrimos la base de datos en modo escritura
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        // Con los datos pasados como parámetro realizamos la inserción
        long rowID = db.insert("datoslocal", null, values);

        // insert returns -1 on failure, for example when a not-null column is missing; the caller
        // then gets null and no notification is sent.
        if (rowID > -1) {
            Uri uriInsertada = ContentUris.withAppendedId(CONTENT_URI, rowID);
            getContext().getContentResolver().notifyChange(uriInsertada, null);
            return uriInsertada;
        }

        return null;
    }

    @Override
    public boolean onCreate() {
        // Raising the version from 1 runs onUpgrade, which drops every stored row.
        dbHelper = new LocalDatabaseHelper(getContext(), "valmemex.db",
                null, 1);

        // Opening is deferred; the database file is created on the first get*Database call.
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {

        SQLiteDatabase db;
        try {
            // A read-only handle is enough for queries, so fall back to it when the writable open
            // fails; if that also fails, the exception propagates.
            db = dbHelper.getWritableDatabase();
        } catch (SQLiteException ex) {
            db = dbHelper.getReadableDatabase();
            Log.e("Exception", "Error: " + ex.getMessage());
        }

        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();

        // Si es una consulta a un ID concreto filtramos por él
        switch (URI_MATCHER.match(uri)) {
            case EVENTOS_ID:
                // appendWhere is ANDed with the caller's selection, so both filters apply.
                qb.appendWhere("_id=" + uri.getPathSegments().get(1));
                break;
            default:
                break;
        }

        qb.setTables("datoslocal");

        Cursor c = qb.query(db, projection, selection, selectionArgs, null,
                null, sortOrder);

        return c;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {

        // Obtenemos la base de datos
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        // Si es una consulta a un ID concreto construimos el WHERE
        String where = selection;
        // With no id and a null selection, every row is updated.
        if (URI_MATCHER.match(uri) == EVENTOS_ID) {
            String id = uri.getPathSegments().get(1);

            where = "_id=" + id
                    + (!TextUtils.isEmpty(selection) ? " AND (" + selection
                    + ')' : "");
        }

        // Acción de actualización
        int updateCount = db.update("datoslocal", values, where, selectionArgs);
        // As in delete, observers are notified even if no row changed.
        getContext().getContentResolver().notifyChange(uri, null);

        return updateCount;
    }

}
