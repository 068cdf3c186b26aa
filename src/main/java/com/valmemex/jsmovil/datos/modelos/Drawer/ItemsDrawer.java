/*
 * Builds the fixed list of side-menu entries for a MaterialDrawer navigation drawer and lets
 * callers flag single entries afterwards. The constructor creates one PrimaryDrawerItem per
 * section, each with a literal identifier, a string resource name and a tinted icon. GenerarMenu
 * then appends them, with dividers, to the shared menuArrayList in display order and returns that
 * list. marcarComoDeudor and marcarComoNovedad scan that same list by identifier, so they only
 * find an entry after GenerarMenu has filled it.
 */
package com.valmemex.jsmovil.datos.modelos.Drawer;

import com.valmemex.jsmovil.R;

import com.mikepenz.materialdrawer.model.DividerDrawerItem;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Every drawer entry is kept as a field so the instances placed in the list can be found again by
 * identifier. Four of them are public so code holding this object can reach them directly.
 */
public class ItemsDrawer implements Serializable {

    /**
     * Private entries are reachable from outside this package only through the list that
     * GenerarMenu returns.
     */
    private PrimaryDrawerItem MiPerfil;
    public PrimaryDrawerItem MisDatos;
    private PrimaryDrawerItem GestionAdministrativa;
    private PrimaryDrawerItem Comercios;
    private PrimaryDrawerItem Prestadores;
    private PrimaryDrawerItem Emergencias;
    private PrimaryDrawerItem Practicas;
     public PrimaryDrawerItem Autorizaciones;
    private PrimaryDrawerItem Reintegros;
    private PrimaryDrawerItem MisConsumos;
    private PrimaryDrawerItem ReclamosConsumos;
    private PrimaryDrawerItem CuentaCorriente;
     public PrimaryDrawerItem Credenciales;
    private PrimaryDrawerItem AyudasEconomicas;
     public PrimaryDrawerItem MisCompras;
    private PrimaryDrawerItem MiHistoriaClinica;
    private PrimaryDrawerItem Contacto;
    private PrimaryDrawerItem Escribinos;
    private PrimaryDrawerItem Chat;
    /**
     * Shared state: GenerarMenu appends to it and both marcarComo* methods scan it. It starts
     * empty in the constructor.
     */
    ArrayList<IDrawerItem> menuArrayList;

    /**
     * Only configures the 19 entries and creates the empty list; nothing is added until
     * GenerarMenu runs. The identifiers are what the marcarComo* lookups compare against, so if
     * two entries shared one, the lookup would stop at whichever comes first in the list.
     */
    public ItemsDrawer(){

        // Every entry gets azulOscuro2 through withIconColorRes; marcarComo* later sets it again on the matched
        // entry with a different color.
        MiPerfil = new PrimaryDrawerItem()
                .withIdentifier(2131297204L)
                .withName(R.string.tituloPerfilSocio)
                .withIconTintingEnabled(true)
                .withIconColorRes(R.color.azulOscuro2)
                .withIcon(R.drawable.ic_perfil);

        // Public, like Autorizaciones, Credenciales and MisCompras, so callers can use this entry
        // without searching the list.
        MisDatos = new PrimaryDrawerItem()
                .withIdentifier(2131297201L)
                .withName(R.string.tituloMisDatos)
                .withIcon(R.drawable.ic_datos)
                .withIconColorRes(R.color.azulOscuro2)
                .withIconTintingEnabled(true);

        // This drawable comes from the com.valmemex.contacto package's R, not this app's.
        GestionAdministrativa = new PrimaryDrawerItem()
                .withIdentifier(2131296702L)
                .withName(R.string.tituloGestionAdministrativa)
                .withIconTintingEnabled(true)
                .withIconColorRes(R.color.azulOscuro2)
                .withIcon(com.valmemex.contacto.R.drawable.ic_gestion_administrativa);

        // Comercios is built third here but is placed last in its group by GenerarMenu.
        Comercios = new PrimaryDrawerItem()
                .withIdentifier(2131296544L)
                .withName(R.string.tituloComercios)
                .withIconColorRes(R.color.azulOscuro2)
                .withIconTintingEnabled(true)
                .withIcon(R.drawable.ic_comercios2);

        Prestadores = new PrimaryDrawerItem()
                .withIdentifier(2131297210L)
                .withName(R.string.tituloPrestadores)
                .withIconColorRes(R.color.azulOscuro2)
                .withIconTintingEnabled(true)
                .withIcon(R.drawable.ic_prestadores);

        Emergencias = new PrimaryDrawerItem()
                .withIdentifier(2131296627L)
                .withName(R.string.tituloEmergencias)
                .withIconColorRes(R.color.azulOscuro2)
                .withIconTintingEnabled(true)
                .withIcon(R.drawable.ic_menu_emergencias);

        Practicas = new PrimaryDrawerItem()
                .withIdentifier(2131297209L)
                .withName(R.string.tituloMenuSeccionPractica)
                .withIconColorRes(R.color.azulOscuro2)
                .withIconTintingEnabled(true)
                .withIcon(R.drawable.ic_consumo_practica);

        Autorizaciones = new PrimaryDrawerItem()
                .withIdentifier(2131296361L)
                .withName(R.string.tituloAutorizaciones)
                .withIconColorRes(R.color.azulOscuro2)
                .withIconTintingEnabled(true)
                .withIcon(R.drawable.ic_autorizaciones);

        Reintegros = new PrimaryDrawerItem()
                .withIdentifier(2131297234L)
                .withName(R.string.tituloReintegros)
                .withIconColorRes(R.color.azulOscuro2)
                .withIconTintingEnabled(true)
                .withIcon(R.drawable.ic_reintegro);

        MisConsumos = new PrimaryDrawerItem()
                .withIdentifier(2131296551L)
                .withName(R.string.tituloConsumos)
                .withIconColorRes(R.color.azulOscuro2)
                .withIconTintingEnabled(true)
                .withIcon(R.drawable.ic_mis_consumos);

        ReclamosConsumos = new PrimaryDrawerItem()
                .withIdentifier(2131297227L)
                .withName(R.string.tituloConsultasReclamos)
                .withIconColorRes(R.color.azulOscuro2)
                .withIconTintingEnabled(true)
                .withIcon(R.drawable.ic_reclamos_consumo);

        CuentaCorriente =  new PrimaryDrawerItem()
                .withIdentifier(2131296570L)
                .withName(R.string.tituloCuentaCorriente)
                .withIconColorRes(R.color.azulOscuro2)
                .withIconTintingEnabled(true)
                .withIcon(R.drawable.ic_cuenta_corriente);

        Credenciales = new PrimaryDrawerItem()
                .withIdentifier(2131296567L)
                .withName(R.string.tituloCredenciales)
                .withIconColorRes(R.color.azulOscuro2)
                .withIconTintingEnabled(true)
                .withIcon(R.drawable.ic_credencial_virtual);

        AyudasEconomicas = new PrimaryDrawerItem()
                .withIdentifier(2131296363L)
                .withName(R.string.tituloAyudasEconomicas)
                .withIconColorRes(R.color.azulOscuro2)
                .withIconTintingEnabled(true)
                .withIcon(R.drawable.ic_ayudas_economicas);

        MisCompras = new PrimaryDrawerItem()
                .withIdentifier(2131296546L)
                .withName(R.string.tituloComprasComercios)
                .withIconColorRes(R.color.azulOscuro2)
                .withIcon(R.drawable.ic_mis_compras)
                .withIconTintingEnabled(true);

        MiHistoriaClinica = new PrimaryDrawerItem()
                .withIdentifier(2131296719L)
                .withName(R.string.tituloMiCarpetaMedica)
                .withIconColorRes(R.color.azulOscuro2)
                .withIconTintingEnabled(true)
                .withIcon(R.drawable.ic_mi_carpeta_medica);

        Contacto = new PrimaryDrawerItem()
                .withIdentifier(2131296552L)
                .withName(R.string.tituloContacto)
                .withIconColorRes(R.color.azulOscuro2)
                .withIconTintingEnabled(true)
                .withIcon(R.drawable.ic_contacto);

        Escribinos = new PrimaryDrawerItem()
                .withIdentifier(2131297368L)
                .withName(R.string.tituloSugerencia)
                .withIconColorRes(R.color.azulOscuro2)
                .withIconTintingEnabled(true)
                .withIcon(R.drawable.ic_email);

        Chat = new PrimaryDrawerItem()
                .withIdentifier(2131296497L)
                .withName(R.string.tituloChat)
                .withIconColorRes(R.color.azulOscuro2)
                .withIconTintingEnabled(true)
                .withIcon(R.drawable.ic_chat2);


        // Created empty and filled only by GenerarMenu; until then both marcarComo* methods return
        // null for any identifier.
        menuArrayList = new ArrayList<>();
    }

    /**
     * Appends rather than replaces, because the list is never cleared. A second call adds all
     * entries and four new dividers again, and a later lookup still stops at the first copy.
     * Resulting order: two profile entries, a divider, eight service entries, a divider,
     * GestionAdministrativa, a divider, five account entries, a divider and three contact entries,
     * for 23 items. The returned object is the same list the lookups scan.
     */
    public ArrayList<IDrawerItem> GenerarMenu() {

        // MI CUENTA
        menuArrayList.add(this.MiPerfil);
        menuArrayList.add(this.MisDatos);
        // A fresh divider goes between sections; these instances are never reused.
        menuArrayList.add(new DividerDrawerItem());

        //SERVICIOS
        menuArrayList.add(this.Prestadores);
        // List order, not construction order, decides what is displayed. For example,
        // MiHistoriaClinica is built near the end of the constructor but sits here between
        // Autorizaciones and Reintegros.
        menuArrayList.add(this.Emergencias);
        menuArrayList.add(this.Practicas);
        menuArrayList.add(this.Autorizaciones);
        menuArrayList.add(this.MiHistoriaClinica);
        menuArrayList.add(this.Reintegros);
        menuArrayList.add(this.MisConsumos);
        menuArrayList.add(this.ReclamosConsumos);
        menuArrayList.add(new DividerDrawerItem());

        //GESTION ADMINISTRATIVA
        menuArrayList.add(GestionAdministrativa);
        // GestionAdministrativa stands alone between two dividers. The five entries that follow
        // form their own group without a heading comment.
        menuArrayList.add(new DividerDrawerItem());

        // Account group, in this order: CuentaCorriente, Credenciales, AyudasEconomicas,
        // MisCompras, then Comercios.
        menuArrayList.add(this.CuentaCorriente);
        menuArrayList.add(this.Credenciales);
        menuArrayList.add(this.AyudasEconomicas);
        menuArrayList.add(this.MisCompras);
        menuArrayList.add(this.Comercios);

        // CONTACTO
        menuArrayList.add(new DividerDrawerItem());
        // Last group; Chat is the final item of the returned list.
        menuArrayList.add(this.Contacto);
        menuArrayList.add(this.Escribinos);
        menuArrayList.add(this.Chat);

        return menuArrayList;

    }

    /**
     * The first entry whose identifier equals drawerId wins. It is cast to PrimaryDrawerItem, so a matching entry of
     * another type throws ClassCastException. Returns null when nothing matches.
     */
    public IDrawerItem marcarComoDeudor(long drawerId) {
        // Linear scan in list order. With an empty list the loop body never runs and null is
        // returned. Example: after GenerarMenu, marcarComoDeudor(2131296570L) reaches
        // CuentaCorriente and returns it with the pending-payment text and red description and
        // icon colors.
        for(IDrawerItem entry : menuArrayList){
            // Compares primitive longs, so the argument must equal the literal given to
            // withIdentifier exactly.
            if (entry.getIdentifier()==drawerId){
                return ((PrimaryDrawerItem)entry).withDescription("\u00a1Tenes pagos pendientes!").withDescriptionTextColorRes(R.color.rojoError).withIconColorRes(R.color.rojoError);
            }
        }
        return null;
    }

    /**
     * Follows the same lookup as marcarComoDeudor: first match wins, a match is cast to
     * PrimaryDrawerItem, and null is returned when nothing matches. It differs only in the
     * description text and in using green for both the description and the icon.
     */
    public IDrawerItem marcarComoNovedad(long drawerId) {
        for(IDrawerItem entry : menuArrayList){
            if (entry.getIdentifier()==drawerId){
                return  ((PrimaryDrawerItem)entry).withDescription("\u00a1Nuevo Servicio!").withDescriptionTextColorRes(R.color.verdeExitoso).withIconColorRes(R.color.verdeExitoso);
            }
        }
        // Reached when no entry has this identifier, including when GenerarMenu hasn't been called
        // yet.
        return null;
    }

}
