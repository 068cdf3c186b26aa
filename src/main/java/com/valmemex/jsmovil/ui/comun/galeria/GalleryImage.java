/*
 * Holds one gallery image: its media id, scale, rotation, raw bytes and a lazily loaded bitmap.
 * loadBitmap decodes the bitmap on demand through ImageUtils and caches it. recycleBitmap frees it
 * and clears the field, so the next loadBitmap call decodes it again.
 */
package com.valmemex.jsmovil.ui.comun.galeria;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.valmemex.jsmovil.ui.comun.imagenes.ImageUtils;

import java.io.Serializable;

public class GalleryImage implements Serializable {

    private Bitmap bitmap;
    private String mediaId;
    private float scale;
    private int rotation;
    private byte[] data;
    private boolean usePath;

    public int getRotation() {
        return rotation;
    }

    public byte[] getData() {
        return data;
    }

    public Bitmap loadBitmap(Context context) {
        // Carga la imagen si aún no existe (y hay id) o si fue reciclada
        if ((getMediaId() != null && bitmap == null) || (bitmap != null && bitmap.isRecycled())) {
            if (usePath) {
                bitmap = ImageUtils.loadFromUri(context, Uri.parse("content://media/" + getMediaId()));
            }else{
                bitmap = ImageUtils.loadFromMediaStore(context, Uri.parse("content://media/" + getMediaId()));
            }
        }
        return bitmap;
    }

    public String getMediaId() {
        return mediaId;
    }

    public float getScale() {
        return scale;
    }

    public void recycleBitmap() {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public void setUsePath(boolean usePath) {
        this.usePath = usePath;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }
}
