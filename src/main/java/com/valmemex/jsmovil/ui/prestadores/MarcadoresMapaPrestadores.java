/*
 * Builds map markers from provider-address records. Each address becomes one MapaItem at its
 * coordinates, carrying one message per provider found there. The marker title is the single
 * provider's name or a provider count. The snippet is the trimmed address, and the marker points
 * to ListadoPrestadoresActivity. A null input list yields an empty result.
 */
package com.valmemex.jsmovil.ui.prestadores;

import com.valmemex.jsmovil.datos.modelos.prestadores.DomicilioPrestadorMapaModel;
import com.valmemex.jsmovil.datos.modelos.prestadores.DomicilioPrestadorModel;
import com.valmemex.jsmovil.datos.modelos.prestadores.ObjetoItemMapaPrestador;
import com.valmemex.jsmovil.ui.comun.mapa.MapaItem;

import java.util.ArrayList;
import java.util.List;

public class MarcadoresMapaPrestadores {

    public static List<MapaItem> crearMarcadores(List<DomicilioPrestadorMapaModel> modeloMarcadores) {
        List<MapaItem> marcadores = new ArrayList<>();
        // The null check sits in the loop condition, so a null list simply produces no markers.
        for (int i = 0; modeloMarcadores != null && i < modeloMarcadores.size(); i++) {
            DomicilioPrestadorMapaModel marcador = modeloMarcadores.get(i);
            String direccion = marcador.Domicilio.Direccion.trim()+"\n";

            DomicilioPrestadorModel domicilio = marcador.Domicilio;
            MapaItem mapaItem = new MapaItem(domicilio.Latitud, domicilio.Longitud);

            int cantidad = marcador.cantidadPrestadores();
            for (int h = 0; h < cantidad; h++) {

                ObjetoItemMapaPrestador mensaje = new ObjetoItemMapaPrestador();
                mensaje.Id = marcador.DatoComplementario.get(h).Id;
                mensaje.EsFavorito = marcador.DatoComplementario.get(h).EsFavorito;
                mensaje.Nombre = marcador.DatoComplementario.get(h).Nombre;
                mensaje.Domicilio = marcador.Domicilio;
                // Institutions share the marker's address object and carry their phone on the
                // message itself.
                mensaje.esInstitucion = marcador.EsInstitucion;
                // For professionals, the phone is written on the message's own copy of the address,
                // which their detail reads, so each professional at one address keeps its own.
                if (marcador.EsInstitucion) {
                    mensaje.Telefono = marcador.DatoComplementario.get(h).Telefono;
                } else {
                    mensaje.Domicilio = new DomicilioPrestadorModel();
                    mensaje.Domicilio.Direccion = domicilio.Direccion;
                    mensaje.Domicilio.Localidad = domicilio.Localidad;
                    mensaje.Domicilio.Distancia = domicilio.Distancia;
                    mensaje.Domicilio.Latitud = domicilio.Latitud;
                    mensaje.Domicilio.Longitud = domicilio.Longitud;
                    mensaje.Domicilio.Telefono = marcador.DatoComplementario.get(h).Telefono;
                }

                mensaje.Excluido = marcador.DatoComplementario.get(h).estaExcluido();

                mapaItem.agregarMensaje(mensaje);

            }

            // A single provider shows its trimmed name; any other count, for example 3, shows "3
            // PRESTADORES".
            if (cantidad == 1) {
                mapaItem.setTitulo(marcador.DatoComplementario.get(0).Nombre.trim());
            } else {
                mapaItem.setTitulo(cantidad + " PRESTADORES");
            }

            mapaItem.setClase(ListadoPrestadoresActivity.class);
            mapaItem.setSnippet(direccion);
            marcadores.add(mapaItem);
        }

        return marcadores;
    }
}
