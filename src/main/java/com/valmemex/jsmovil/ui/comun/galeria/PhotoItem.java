/*
 * Photo entry that serves its title from label and its ratio from aspect. It keeps its own
 * position field, so getPosition and setPosition here never touch the position stored in
 * MediaItem.
 */
package com.valmemex.jsmovil.ui.comun.galeria;

import java.io.Serializable;

public class PhotoItem extends MediaItem implements Serializable{

    private String label;
    private int position;
    private float aspect;

    @Override
    public int getPosition(){
        return position;
    }

    @Override
    public String getTitle(){
        return label;
    }

    @Override
    public float getRatio(){
        return aspect;
    }

    @Override
    public void setPosition(int position) {
        this.position = position;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setAspect(float aspect) {
        this.aspect = aspect;
    }

}
