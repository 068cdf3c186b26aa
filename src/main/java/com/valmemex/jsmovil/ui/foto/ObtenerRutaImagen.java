package com.valmemex.jsmovil.ui.foto;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/** Path on disk of an image picked from the gallery (content Uri), or null when the provider does not tell it. */
public class ObtenerRutaImagen {

    public static String getRealPathFromURI_API11to18(Context context, Uri uri) {
        return getRealPathFromURI_API21(context, uri);
    }

    public static String getRealPathFromURI_API21(Context context, Uri uri) {
        if (uri == null) return null;
        if ("file".equals(uri.getScheme())) return uri.getPath();
        String[] columnas = {MediaStore.Images.Media.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, columnas, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) return cursor.getString(cursor.getColumnIndexOrThrow(columnas[0]));
        } catch (RuntimeException e) {
            return null;
        }
        return null;
    }
}
