/*
 * Abstract base for gallery entries, holding a position, title, path, aspect ratio, selection flag
 * and an optional bitmap. Subclasses may override the getters to serve these values from their own
 * fields.
 */
package com.valmemex.jsmovil.ui.comun.galeria;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * Representa una imagen genérica.
 */
public abstract class MediaItem implements Serializable {

    private int position;
    private String title;
    private String path;
    private float ratio;
    private boolean selected;
    /**
     * Becomes true on the first setPath call even when the path given is null. It records that a
     * path was assigned, not that one exists.
     */
    private boolean pathSet;
    private Bitmap bitmap;

    public boolean isPathSet() {
        return pathSet;
    }

    public boolean isSelected() {
        return selected;
    }

    public int getPosition(){
        return position;
    }

    public String getTitle(){
        return title;
    }

    public String getPath(){
        return path;
    }

    public float getRatio(){
        return ratio;
    }

    public void recycleBitmap(){
        if(bitmap != null && !bitmap.isRecycled()){
            bitmap.recycle();
            bitmap = null;
        }
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setPath(String path) {
        this.path = path;
        pathSet = true;
    }

}
