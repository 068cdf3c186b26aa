/*
 * Holds a member profile, with contact data, dates, plan, participants and status flags, and
 * formats it into Spanish display strings. Most getters return a fixed message such as "No hay
 * domicilio registrado" when the source field is null or empty, so views can show the result
 * directly. The photo is kept as Base64 text in Foto and decoded by getFoto. The boolean methods
 * expose flags; marcaTabAutorizaciones and mostrarMensajeComprasComercios derive theirs from other
 * fields.
 */
package com.valmemex.common.entity.perfilsocio;

import android.util.Base64;
import android.util.Log;

import com.valmemex.common.entity.AccionGestionOnlineModel;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * DomicilioPrincipal uses the DomicilioPerfilModel in com.valmemex.common.entity, not the one
 * in this package.
 */
public class PerfilSocioModel implements Serializable {
    public int IdPersona;
    public String ApellidoNombre;
    public int Numero;
    public int Orden;
    public String Foto;
    public String Plan;
    public String FormaPago;
    public String MailRegistro;
    public Date FechaActivacion;
    public Date FechaAlta;
    public Date ProximoVencimiento;
    public List<SocioParticipantePerfilModel> SocioParticipante;
    public com.valmemex.common.entity.DomicilioPerfilModel DomicilioPrincipal;
    public MailPerfilModel MailPrincipal;
    public TelefonoPerfilModel TelefonoPrincipal;
    public List<String> Programas;
    public ArrayList<AccionGestionOnlineModel> AccionGestionOnline;
    public boolean TieneFtp;
    public int AutorizacionesPendientes;
    public boolean SeVenceFtp;
    public int cantidadFTP;
    public boolean HistoriaClinicaBloqueada;
    public boolean MostrarAlertaMoroso;
    public boolean MostrarTerminosCondiciones;
    public boolean MostrarMensajeComprasComercios;
    private boolean MensajeDatosPersonales;
    public boolean TerminosYCondicionesActivo = false;
    private Date FechaUltimaCompraComercio;

    /**
     * Returns null when no photo is set; otherwise decodes Foto as Base64 with default flags.
     */
    public byte[] getFoto() {
        if (Foto != null) {
            return Base64.decode(Foto, Base64.DEFAULT);
        }

        return null;
    }

    public String getSocioOrden() {
        String ordenNro = "";

        // Pads an Orden below 10 to two digits: Numero 1234 with Orden 3 gives "Socio 1234-03",
        // and with Orden 12 gives "Socio 1234-12".
        ordenNro = this.Orden > 9 ? "" + this.Orden : "0" + this.Orden;

        return "Socio " + this.Numero + "-" + ordenNro;
    }

    public String getSocioOrdenPlano() {
        String ordenNro = "";

        // Same padding as getSocioOrden but without the "Socio " prefix, for example "1234-03".
        ordenNro = this.Orden > 9 ? "" + this.Orden : "0" + this.Orden;

        return this.Numero + "-" + ordenNro;
    }

    public String getStringDatosSocio() {

        String feedback = "";
        feedback += this.Plan != null && this.Plan.length() != 0 ? this.Plan : " No hay plan activo";

        return feedback;
    }

    public String getStringDatosSocioCredencial() {

        String feedback = "";
        // Orden is not padded here, so Orden 3 shows as "SOCIO 1234-3".
        feedback += "SOCIO " + this.Numero + "-" + this.Orden + "\n";
        feedback += this.ApellidoNombre + "\n";
        feedback += "PLAN:" + this.Plan + "\n";

        return feedback;
    }

    public String getStringEmail() {

        String feedback = "";
        feedback += this.MailPrincipal != null && this.MailPrincipal.Descripcion.length() != 0 ? this.MailPrincipal.Descripcion : "No hay e-mail registrado";

        return feedback;
    }

    public String getStringDomicilio() {

        String feedback = "";

        if (this.DomicilioPrincipal != null && this.DomicilioPrincipal.Calle != null) {

            String numero = "";
            // A zero Numero counts as no number and adds nothing after the street.
            numero += this.DomicilioPrincipal.Numero != 0 ? this.DomicilioPrincipal.Numero : "";

            // Example: Calle "Mitre", Numero 450, Departamento "B" and Localidad " Centro " give
            // "Mitre 450 Depto.: B (Centro)".
            feedback += this.DomicilioPrincipal.Calle.trim() + " " + numero;
            feedback += this.DomicilioPrincipal.Piso != null ? " Piso: " + this.DomicilioPrincipal.Piso : "";
            feedback += this.DomicilioPrincipal.Departamento != null ? " Depto.: " + this.DomicilioPrincipal.Departamento : "";
            feedback += this.DomicilioPrincipal.Localidad != null ? " (" + this.DomicilioPrincipal.Localidad.trim() + ")" : "";

            return feedback;
        } else
            return "No hay domicilio registrado";
    }

    public String getStringTelefono() {

        String feedback = "";
        feedback += this.TelefonoPrincipal != null && this.TelefonoPrincipal.Numero.length() != 0 ? this.TelefonoPrincipal.Numero : "No hay teléfono registrado";

        return feedback;
    }

    public String getStringProgramas() {

        String feedback = "";

        feedback += this.Programas != null && this.Programas.size() != 0 ? "Programas:" : "Sin programas especiales";
        // The null check in the loop condition lets a null Programas skip the loop. Entries are
        // trimmed and joined by newlines, with none after the last entry.
        for (int i = 0; this.Programas != null && i < this.Programas.size(); i++) {
            feedback += this.Programas.get(i).trim();
            feedback += i != Programas.size() - 1 ? "\n" : "";
        }


        return feedback;
    }

    public String getStringParticipantes() {
        String feedback = "";

        // A null or empty list yields only the message. Otherwise each participant adds three
        // lines, blocks are separated by a blank line, and Orden is not padded.
        feedback += this.SocioParticipante != null && this.SocioParticipante.size() != 0 ? "" : "No hay participantes en tu grupo familiar";

        for (int i = 0; this.SocioParticipante != null && i < this.SocioParticipante.size(); i++) {

            SocioParticipantePerfilModel participante = this.SocioParticipante.get(i);

            feedback += "SOCIO " + participante.Numero + "-" + participante.Orden + "\n";
            feedback += participante.ApellidoNombre.trim() + "\n";
            feedback += "PLAN: " + participante.Plan.trim();

            feedback += i != this.SocioParticipante.size() - 1 ? "\n\n" : "";
        }

        return feedback;
    }

    public String getStringMailRegistro() {
        if (this.MailRegistro != null && this.MailRegistro.length() != 0) {
            // A non-zero Orden returns the bare address, while Orden 0 gets the "E-mail de la
            // cuenta: " prefix. A null or empty MailRegistro yields an empty string.
            return this.Orden != 0 ? this.MailRegistro : "E-mail de la cuenta: " + this.MailRegistro;
        }

        return "";
    }

    public String getStringFechaProximoVencimientoPlan() {
        // A new SimpleDateFormat is built on each call and uses the default locale and time zone;
        // a null date shows the no-pending-due-dates message.
        return this.ProximoVencimiento == null ? "Sin vencimientos pendientes" : new SimpleDateFormat("dd/MM/yyyy").format(this.ProximoVencimiento);
    }

    public boolean poseeFtp() {
        return TieneFtp;
    }

    public boolean marcaTabAutorizaciones() {
        // cuando hay vencimientos de FTP pendientes
        return seVenceFtp();
    }

    public boolean mostrarMensajeAlertaMoroso() {
        return MostrarAlertaMoroso;
    }

    public boolean mostrarMensajeComprasComercios() {
        // True only when the flag is set and no last commerce purchase date is recorded.
        return MostrarMensajeComprasComercios && FechaUltimaCompraComercio == null;

    }

    public boolean poseeParticipantes() {
        return this.SocioParticipante != null && this.SocioParticipante.size() != 0;
    }

    public boolean seVenceFtp() {
        return SeVenceFtp;
    }

    public boolean mostrarMensajeDatosPersonales() {
        return MensajeDatosPersonales;
    }

    public void setMensajeDatosPersonales(boolean mensaje) {
        MensajeDatosPersonales = mensaje;
    }

    public void setFoto(byte[] bytes) {
        try {
            // Stores the bytes as UTF-8 text without encoding them, so getFoto can decode the
            // result only if the bytes already hold Base64 characters.
            this.Foto = new String(bytes, StandardCharsets.UTF_8);
        } catch (Exception ex) {
            Log.d("ERROR ENCODE", ex.getMessage());
        }
    }
}
