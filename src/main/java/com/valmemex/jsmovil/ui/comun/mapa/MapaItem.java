/*
 * Holds one map point with its title, snippet, target activity class and the messages grouped at
 * that position, and supplies the clustering library through the ClusterItem getters. Being
 * Serializable, a list of these can travel in an Intent extra.
 */
package com.valmemex.jsmovil.ui.comun.mapa;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MapaItem implements ClusterItem, Serializable {

    private String titulo;
    private String snippet;
    private double latitud;
    private double longitud;
    /**
     * Stays null until the first agregarMensaje call, so getMensajes returns null for an item that
     * never got a message.
     */
    private List<ExcludedMessageProvider> mensajes;
    private Class clase;

    public MapaItem(double latitud, double longitud) {

        this.latitud = latitud;
        this.longitud = longitud;
    }

    public void agregarMensaje(ExcludedMessageProvider mensaje) {

        if (mensajes == null) {
            mensajes = new ArrayList<>();
        }

        mensajes.add(mensaje);
    }

    /**
     * Reports 0 instead of failing when no message was ever added.
     */
    public int getCantidadMensajes() {

        if (mensajes != null) {
            return mensajes.size();
        }

        return 0;
    }

    public Class<?> getClase() {
        return clase;
    }

    public List<ExcludedMessageProvider> getMensajes() {
        return mensajes;
    }

    public void setClase(Class clase) {
        this.clase = clase;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }

    public void setTitulo(String titulo) {
        this.titulo = titulo;
    }

    @Override
    public String getTitle() {
        return this.titulo;
    }

    // Posición del item en el mapa
    @Override
    public LatLng getPosition() {
        // Builds a new LatLng on each call from the stored coordinates.
        return new LatLng(this.latitud, this.longitud);
    }

    // Snippet del item en el mapa
    @Override
    public String getSnippet() {
        return this.snippet;
    }
}
