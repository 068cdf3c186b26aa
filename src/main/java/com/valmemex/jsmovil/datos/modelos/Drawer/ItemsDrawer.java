package com.valmemex.jsmovil.datos.modelos.Drawer;

import com.valmemex.jsmovil.R;

import d.e.c.s.g_2;
import d.e.c.s.j_2;
import d.e.c.s.n.a;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Builds the menu entries once per instance; GenerarMenu fills the list, and marcarComo* look
 * entries up in it.
 */
public class ItemsDrawer implements Serializable {

    private j_2 MiPerfil;
    /**
     * MisDatos, Autorizaciones, Credenciales and MisCompras are public so callers can reach them
     * directly; the rest are reachable only through the list.
     */
    public j_2 MisDatos;
    private j_2 GestionAdministrativa;
    private j_2 Comercios;
    private j_2 Prestadores;
    private j_2 Emergencias;
    private j_2 Practicas;
     public j_2 Autorizaciones;
    private j_2 Reintegros;
    private j_2 MisConsumos;
    private j_2 ReclamosConsumos;
    private j_2 CuentaCorriente;
     public j_2 Credenciales;
    private j_2 AyudasEconomicas;
     public j_2 MisCompras;
    private j_2 MiHistoriaClinica;
    private j_2 Contacto;
    private j_2 Escribinos;
    private j_2 Chat;
    ArrayList<a> menuArrayList;

    public ItemsDrawer(){

        // Every entry gets azulOscuro2 through X; marcarComo* later calls X again on the matched
        // entry with a different color.
        MiPerfil = new j_2()
                .o(2131297204L)
                .Z(R.string.tituloPerfilSocio)
                .Y(true)
                .X(R.color.azulOscuro2)
                .t(R.drawable.ic_perfil);

        MisDatos = new j_2()
                .o(2131297201L)
                .Z(R.string.tituloMisDatos)
                .t(R.drawable.ic_datos)
                .X(R.color.azulOscuro2)
                .Y(true);

        // This drawable comes from the com.valmemex.contacto package's R, not this app's.
        GestionAdministrativa = new j_2()
                .o(2131296702L)
                .Z(R.string.tituloGestionAdministrativa)
                .Y(true)
                .X(R.color.azulOscuro2)
                .t(com.valmemex.contacto.R.drawable.ic_gestion_administrativa);

        Comercios = new j_2()
                .o(2131296544L)
                .Z(R.string.tituloComercios)
                .X(R.color.azulOscuro2)
                .Y(true)
                .t(R.drawable.ic_comercios2);

        Prestadores = new j_2()
                .o(2131297210L)
                .Z(R.string.tituloPrestadores)
                .X(R.color.azulOscuro2)
                .Y(true)
                .t(R.drawable.ic_prestadores);

        Emergencias = new j_2()
                .o(2131296627L)
                .Z(R.string.tituloEmergencias)
                .X(R.color.azulOscuro2)
                .Y(true)
                .t(R.drawable.ic_menu_emergencias);

        Practicas = new j_2()
                .o(2131297209L)
                .Z(R.string.tituloMenuSeccionPractica)
                .X(R.color.azulOscuro2)
                .Y(true)
                .t(R.drawable.ic_consumo_practica);

        Autorizaciones = new j_2()
                .o(2131296361L)
                .Z(R.string.tituloAutorizaciones)
                .X(R.color.azulOscuro2)
                .Y(true)
                .t(R.drawable.ic_autorizaciones);

        Reintegros = new j_2()
                .o(2131297234L)
                .Z(R.string.tituloReintegros)
                .X(R.color.azulOscuro2)
                .Y(true)
                .t(R.drawable.ic_reintegro);

        MisConsumos = new j_2()
                .o(2131296551L)
                .Z(R.string.tituloConsumos)
                .X(R.color.azulOscuro2)
                .Y(true)
                .t(R.drawable.ic_mis_consumos);

        ReclamosConsumos = new j_2()
                .o(2131297227L)
                .Z(R.string.tituloConsultasReclamos)
                .X(R.color.azulOscuro2)
                .Y(true)
                .t(R.drawable.ic_reclamos_consumo);

        CuentaCorriente =  new j_2()
                .o(2131296570L)
                .Z(R.string.tituloCuentaCorriente)
                .X(R.color.azulOscuro2)
                .Y(true)
                .t(R.drawable.ic_cuenta_corriente);

        Credenciales = new j_2()
                .o(2131296567L)
                .Z(R.string.tituloCredenciales)
                .X(R.color.azulOscuro2)
                .Y(true)
                .t(R.drawable.ic_credencial_virtual);

        AyudasEconomicas = new j_2()
                .o(2131296363L)
                .Z(R.string.tituloAyudasEconomicas)
                .X(R.color.azulOscuro2)
                .Y(true)
                .t(R.drawable.ic_ayudas_economicas);

        MisCompras = new j_2()
                .o(2131296546L)
                .Z(R.string.tituloComprasComercios)
                .X(R.color.azulOscuro2)
                .t(R.drawable.ic_mis_compras)
                .Y(true);

        MiHistoriaClinica = new j_2()
                .o(2131296719L)
                .Z(R.string.tituloMiCarpetaMedica)
                .X(R.color.azulOscuro2)
                .Y(true)
                .t(R.drawable.ic_mi_carpeta_medica);

        Contacto = new j_2()
                .o(2131296552L)
                .Z(R.string.tituloContacto)
                .X(R.color.azulOscuro2)
                .Y(true)
                .t(R.drawable.ic_contacto);

        Escribinos = new j_2()
                .o(2131297368L)
                .Z(R.string.tituloSugerencia)
                .X(R.color.azulOscuro2)
                .Y(true)
                .t(R.drawable.ic_email);

        Chat = new j_2()
                .o(2131296497L)
                .Z(R.string.tituloChat)
                .X(R.color.azulOscuro2)
                .Y(true)
                .t(R.drawable.ic_chat2);


        // The list stays empty until GenerarMenu runs; before that, marcarComo* always return
        // null.
        menuArrayList = new ArrayList<>();
    }

    /**
     * Appends to the same list on each call, so a second call duplicates every entry, and the
     * lookups below still match the first copy.
     */
    public ArrayList<a> GenerarMenu() {

        // MI CUENTA
        menuArrayList.add(this.MiPerfil);
        menuArrayList.add(this.MisDatos);
        // A fresh g_2 goes between sections; these instances are never reused.
        menuArrayList.add(new g_2());

        //SERVICIOS
        menuArrayList.add(this.Prestadores);
        menuArrayList.add(this.Emergencias);
        menuArrayList.add(this.Practicas);
        menuArrayList.add(this.Autorizaciones);
        menuArrayList.add(this.MiHistoriaClinica);
        menuArrayList.add(this.Reintegros);
        menuArrayList.add(this.MisConsumos);
        menuArrayList.add(this.ReclamosConsumos);
        menuArrayList.add(new g_2());

        //GESTION ADMINISTRATIVA
        menuArrayList.add(GestionAdministrativa);
        menuArrayList.add(new g_2());

        menuArrayList.add(this.CuentaCorriente);
        menuArrayList.add(this.Credenciales);
        menuArrayList.add(this.AyudasEconomicas);
        menuArrayList.add(this.MisCompras);
        // Comercios is placed with the administrative group, not with the services.
        menuArrayList.add(this.Comercios);

        // CONTACTO
        menuArrayList.add(new g_2());
        menuArrayList.add(this.Contacto);
        menuArrayList.add(this.Escribinos);
        menuArrayList.add(this.Chat);

        return menuArrayList;

    }

    /**
     * The first entry whose b() equals drawerId wins. It is cast to j_2, so a matching entry of
     * another type throws ClassCastException. Returns null when nothing matches.
     */
    public a marcarComoDeudor(long drawerId) {
        for(a entry : menuArrayList){
            if (entry.b()==drawerId){
                return ((j_2)entry).d0("\u00a1Tenes pagos pendientes!").e0(R.color.rojoError).X(R.color.rojoError);
            }
        }
        return null;
    }

    /**
     * Same lookup as marcarComoDeudor, with the new-service text and verdeExitoso instead of
     * rojoError.
     */
    public a marcarComoNovedad(long drawerId) {
        for(a entry : menuArrayList){
            if (entry.b()==drawerId){
                return  ((j_2)entry).d0("\u00a1Nuevo Servicio!").e0(R.color.verdeExitoso).X(R.color.verdeExitoso);
            }
        }
        return null;
    }

}
