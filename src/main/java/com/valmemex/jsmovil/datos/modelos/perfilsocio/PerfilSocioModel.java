/*
 * Serializable member profile whose getters turn its fields into display text. Most text getters
 * return a fixed Spanish placeholder when the field is null or empty, while getFoto returns null
 * when there is no photo. Orden is zero-padded to two digits in getSocioOrden and
 * getSocioOrdenPlano but not in the credential or participant text.
 */
package com.valmemex.jsmovil.datos.modelos.perfilsocio;

import android.util.Base64;
import android.util.Log;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PerfilSocioModel implements Serializable
{
    public int IdPersona;
	public int Numero;
	public int Orden;
	public String ApellidoNombre;
    public String FormaPago;
    public String Plan;
    public String Foto;
    public int cantidadFTP;
    public boolean HistoriaClinicaBloqueada;
    public boolean MostrarMensajeComprasComercios;
    /**
     * Private with no setter here, and only mostrarMensajeComprasComercios reads it.
     */
    private Date FechaUltimaCompraComercio;
    public boolean MostrarAlertaMoroso;
    private boolean MensajeDatosPersonales;
    public boolean MostrarTerminosCondiciones;
    public boolean TerminosYCondicionesActivo = false;
    public String MailRegistro;
    public TelefonoPerfilModel TelefonoPrincipal;
    public com.valmemex.common.entity.DomicilioPerfilModel DomicilioPrincipal;
    public MailPerfilModel MailPrincipal;
    public List<SocioParticipantePerfilModel> SocioParticipante;
    public List<String> Programas;
    public Date ProximoVencimiento;
    public boolean SeVenceFtp;
    public boolean TieneFtp;
    public int AutorizacionesPendientes;
    public Date FechaAlta;
    public Date FechaActivacion;
    public ArrayList<com.valmemex.common.entity.AccionGestionOnlineModel> AccionGestionOnline;

    /**
     * Decodes the Foto text as Base64 with Base64.DEFAULT.
     */
    public byte[] getFoto() {
        if(Foto != null) {
            return Base64.decode(Foto, Base64.DEFAULT);
        } else {
            return null;
        }
    }

    /**
     * An Orden below 10 gets a leading zero, so Numero 1234 with Orden 3 gives "Socio 1234-03",
     * and Orden 12 gives "Socio 1234-12".
     */
    public String getSocioOrden() {
    	String socioOrden;
    	if(Orden > 9) {
    		socioOrden = "" + Orden;
    	} else {
    		socioOrden = "0" + Orden;
    	}
    	return "Socio " + Numero + "-" + socioOrden;
    }

    /**
     * Uses the same padding without the "Socio " prefix, e.g. "1234-03".
     */
    public String getSocioOrdenPlano() {
        String socioOrden;
        if(Orden > 9) {
            socioOrden = "" + Orden;
        } else {
            socioOrden = "0" + Orden;
        }
        return Numero + "-" + socioOrden;
    }

    /**
     * Returns a placeholder that starts with a space when Plan is null or empty.
     */
    public String getStringDatosSocio()
    {
        if(Plan == null || Plan.length() == 0) {
            return " No hay plan activo";
        }else{
            return Plan;
        }
    }

    /**
     * Orden is not padded here, so Orden 3 prints as "SOCIO 1234-3".
     */
    public String getStringDatosSocioCredencial() {
        return "SOCIO " + Numero + "-" + Orden + "\n"
                + ApellidoNombre + "\n"
                + "PLAN:" + Plan + "\n";
    }

    public boolean seVenceFtp(){
        return SeVenceFtp;
    }

    public boolean poseeFtp(){
        return TieneFtp;
    }

    /**
     * The authorizations tab mark depends only on the FTP expiry flag.
     */
    public boolean marcaTabAutorizaciones(){
        return seVenceFtp();
    }

    public boolean mostrarMensajeAlertaMoroso(){
        return MostrarAlertaMoroso;
    }

    /**
     * True only when the flag is set and no last purchase date is present.
     */
    public boolean mostrarMensajeComprasComercios(){
        return MostrarMensajeComprasComercios && FechaUltimaCompraComercio == null;
    }

    public boolean mostrarMensajeDatosPersonales(){
        return MensajeDatosPersonales;
    }

    /**
     * The parts go in the order street, number, floor, apartment, locality, and Edificio and
     * Provincia are left out. Numero 0 counts as absent, so Calle " Mitre ", Numero 0, Piso "2",
     * Localidad "Centro" gives "Mitre  Piso: 2 (Centro)", with two spaces because the space is
     * added before the empty number.
     */
    public String getStringDomicilio(){
        String stringDomicilio;
        if(DomicilioPrincipal != null && DomicilioPrincipal.Calle != null) {
            String numero = "";
            if(DomicilioPrincipal.Numero != 0) {
                numero = "" + DomicilioPrincipal.Numero;
            }
            stringDomicilio = DomicilioPrincipal.Calle.trim() + " " + numero;
            if(DomicilioPrincipal.Piso != null)
                stringDomicilio += " Piso: " + DomicilioPrincipal.Piso;
            if(DomicilioPrincipal.Departamento != null)
                stringDomicilio += " Depto.: " + DomicilioPrincipal.Departamento;
            if(DomicilioPrincipal.Localidad != null)
                stringDomicilio += " (" + DomicilioPrincipal.Localidad.trim() + ")";
        }
        else {
            stringDomicilio = "No hay domicilio registrado";
        }
        return stringDomicilio;
    }

    public String getStringTelefono(){
        String stringTelefono;
        // An empty Numero gets the same placeholder as a missing phone.
        if(TelefonoPrincipal != null && TelefonoPrincipal.Numero.length() != 0) {
            stringTelefono = "" + TelefonoPrincipal.Numero;
        }
        else {
            stringTelefono = "No hay teléfono registrado";
        }
        return stringTelefono;
    }

    public String getStringEmail(){
        String stringEmail;
        if(MailPrincipal != null && MailPrincipal.Descripcion != null && MailPrincipal.Descripcion.length() != 0) {
            stringEmail = "" + MailPrincipal.Descripcion;
        }
        else {
            stringEmail = "No hay e-mail registrado";
        }
        return stringEmail;
    }

    /**
     * Nothing separates the heading from the first program, and no newline follows the last one,
     * so ["A ","B"] gives "Programas:A\nB".
     */
    public String getStringProgramas(){
        String programas;
        if(Programas != null && Programas.size() != 0) {
            programas = "Programas:";
        }
        else {
            programas = "Sin programas especiales";
        }
        for(int i=0; Programas != null && i < Programas.size(); i++){
            programas += Programas.get(i).trim();
            if( i != (Programas.size() -1))
                programas += "\n";
        }
        return programas;
    }

    /**
     * Each participant takes three lines, and a blank line separates participants, so none follows
     * the last one.
     */
    public String getStringParticipantes(){
        String participantes;
        SocioParticipantePerfilModel participante;
        if(SocioParticipante != null && SocioParticipante.size() != 0) {
            participantes = "";
        }
        else {
            participantes = "No hay participantes en tu grupo familiar";
        }
        for(int i=0; SocioParticipante != null && i < SocioParticipante.size(); i++){
            participante = SocioParticipante.get(i);
            participantes += "SOCIO " + participante.Numero + "-" + participante.Orden + "\n"
                    + participante.ApellidoNombre.trim() + "\n"
                    + "PLAN: " + participante.Plan.trim();
            if( i != (SocioParticipante.size() -1))
                participantes += "\n\n";
        }
        return participantes;
    }

    /**
     * A null or empty address gives an empty string, and Orden 0 adds an account label before the
     * address.
     */
    public String getStringMailRegistro(){
        if(MailRegistro != null && MailRegistro.length() != 0)
            if( Orden != 0 )
                return MailRegistro;
            else
                return "E-mail de la cuenta: " + MailRegistro;
        else
            return "";
    }

    /**
     * Creates a new SimpleDateFormat on each call and formats the date as day/month/year in the
     * default time zone.
     */
    public String getStringFechaProximoVencimientoPlan(){
        if(ProximoVencimiento == null) {
            return "Sin vencimientos pendientes";
        }else{
            SimpleDateFormat formatDate = new SimpleDateFormat("dd/MM/yyyy");
            return formatDate.format(ProximoVencimiento);
        }
    }

    public boolean poseeParticipantes(){
        return SocioParticipante != null && SocioParticipante.size() != 0;
    }

    public void setMensajeDatosPersonales(boolean mensajeDatosPersonales){
        MensajeDatosPersonales = mensajeDatosPersonales;
    }

    /**
     * Stores the bytes as UTF-8 text, which getFoto later decodes as Base64, and if the conversion
     * throws, Foto keeps its previous value.
     */
    public void setFoto(byte[] foto){
        try {
            this.Foto = new String(foto, "UTF-8");
        }catch (Exception e){
            Log.d("ERROR ENCODE",e.getMessage());
        }
    }
}
