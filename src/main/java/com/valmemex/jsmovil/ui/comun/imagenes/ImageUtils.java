/*
 * Static helpers for loading images from storage and for copying a stream into a temporary file.
 * Both load methods reduce a URI to a file path, either from the URI's path or through a
 * MediaStore query. They hand that path to decodeSampled, which downsamples large images and
 * rotates them upright according to the EXIF orientation tag.
 */
package com.valmemex.jsmovil.ui.comun.imagenes;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import com.valmemex.jsmovil.ui.foto.EmoticonCropActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ImageUtils {

    private static void copyStream(InputStream input, OutputStream output) throws IOException {
        byte[] buffer = new byte[8192];
        int read;
        // Copies in 8 KB chunks until read returns zero or -1 at end of stream; neither stream is
        // closed here.
        while ((read = input.read(buffer)) > 0) {
            output.write(buffer, 0, read);
        }
    }

    public static Bitmap loadFromUri(Context context, Uri uri) {

        if (uri == null)
            return null;

        // The URI is not resolved through a content resolver; its path is used directly as a file
        // path.
        String filePath = uri.getPath();
        return decodeSampled(filePath);
    }


    public static Bitmap loadFromMediaStore(Context context, Uri uri) {

        if (uri == null)
            return null;

        String[] filePathColumn = {MediaStore.MediaColumns.DATA};

        String filePath = null;
        Cursor cursor = context.getContentResolver().query(uri, filePathColumn, null, null, null);
        try {
            // Any failure here, including a null cursor, a missing row or a null column value, is
            // logged and leaves filePath null.
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            cursor.moveToFirst();
            filePath = cursor.getString(columnIndex).toString();
        } catch (Exception e) {
            Log.e("HerramientasImagenes", "Error: " + e.getMessage());
        } finally {
            if (cursor != null)
                cursor.close();
        }
        Bitmap bitmap = decodeSampled(filePath);

        return bitmap;
    }

    public static Bitmap decodeSampled(String filePath) {
        // Primero obtenemos las dimensiones de forma ligera sin cargar la imagen en memoria
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        final int minSide = 3072;
        BitmapFactory.decodeFile(filePath, options);

        int width = options.outWidth;
        int height = options.outHeight;
        int inSampleSize = 1;

        // Halves both sides until each is below 3072, doubling the sample size each time. For
        // example, 8000x6000 becomes 4000x3000 and then 2000x1500, giving inSampleSize 4.
        while (width >= minSide || height >= minSide) {
            width /= 2;
            height /= 2;
            inSampleSize *= 2;
        }

        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;
        Bitmap resultBitmap = BitmapFactory.decodeFile(filePath, options);
        Bitmap orientedBitmap = null;

        try {
            ExifInterface exif = new ExifInterface(filePath);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);

            // Only the three rotation tags are handled; other orientations, including mirrored
            // ones, leave the bitmap as decoded.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    resultBitmap = EmoticonCropActivity.rotateImage(resultBitmap, 90);
                    break;

                case ExifInterface.ORIENTATION_ROTATE_180:
                    resultBitmap = EmoticonCropActivity.rotateImage(resultBitmap, 180);
                    break;

                case ExifInterface.ORIENTATION_ROTATE_270:
                    resultBitmap = EmoticonCropActivity.rotateImage(resultBitmap, 270);
                    break;

            }
            orientedBitmap = resultBitmap;

        } catch (IOException | NullPointerException e) {
            e.printStackTrace();
        }

        return orientedBitmap;
    }

    public static File saveToTempFile(Context context, InputStream inputStream) {
        File outputFile;
        try {
            // Creates a uniquely named .pdf temp file under the app-specific external directory
            // and marks it for deletion on VM exit; a failure here returns null.
            outputFile = File.createTempFile("prueba", ".pdf",
                    context.getExternalFilesDir(Environment.getExternalStorageDirectory() + "/Documents"));
            outputFile.deleteOnExit();
        } catch (Exception e) {
            return null;
        }
        try {
            // Try-with-resources closes the output stream, while the input stream is left open for
            // the caller; a copy error returns null.
            try (FileOutputStream fos = new FileOutputStream(outputFile)) {
                copyStream(inputStream, fos);
            }
        } catch (Exception e) {
            return null;
        }
        return outputFile;
    }

}
