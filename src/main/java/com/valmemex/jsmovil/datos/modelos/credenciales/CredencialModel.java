/*
 * Serializable credential record that implements ICredencialProvisorio, so a real credential can
 * be listed beside provisional certificates. Getters turn raw fields into display text: the card
 * number is decrypted, dates become month and two-digit year, and the state text comes from the
 * state-change list. The last element of EstadoCredencial is treated as the current state. Whether
 * the credential is in use comes from two flags, EnUso and EnviadaAlSocio.
 */
package com.valmemex.jsmovil.datos.modelos.credenciales;

import com.valmemex.jsmovil.datos.servicios.Utils.Encriptacion;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CredencialModel implements ICredencialProvisorio, Serializable{

    public String  ApellidoNombre;
    public int Id;
    /**
     * Held encrypted and readable only through getNumeroTarjeta.
     */
    String NumeroTarjeta;
    int IdProvisorio;
    int Orden;
    int Socio;
    Date FechaActivacion;
    String Programa;
    public List<EstadoCredencialModel> EstadoCredencial;
    Date FechaVencimiento;
    boolean EnUso;

    public int getOrden() {
        return Orden;
    }
    /**
     * Returns the same Orden value as getOrden.
     */
    public int getOrdenSocio(){
        return Orden;
    }
    public int getSocio(){
        return Socio;
    }
    public String getSocioOrden(){
        // Socio 1234 and Orden 2 give "1234-2".
        return Socio + "-" + Orden;
    }
    public int getId(){
        return Id;
    }
    public String getNombre(){
        return ApellidoNombre;
    }

    public String getNumeroTarjeta(){
        try {
             return Encriptacion.decrypt(NumeroTarjeta, Encriptacion.KEY_CREDENCIALVIRTUAL);
        }
        catch (Exception ex){
            return "";
        }
    }
    public String getStringFechaActivacion(){
        if (FechaActivacion == null){
           return "" ;
        } else {
            DateFormat outputFormat = new SimpleDateFormat("MM/yy");
            return outputFormat.format(FechaActivacion);
        }
    }
    public String getStringFechaVencimiento(){
        if (FechaVencimiento == null){
            return "" ;
        } else {
            DateFormat outputFormat = new SimpleDateFormat("MM/yy");
            return outputFormat.format(FechaVencimiento);
        }
    }

    /**
     * A null list gives a fixed message, otherwise index must be a valid position in
     * EstadoCredencial.
     */
    public String getFechaDescripcionEstado(int index){
        if (EstadoCredencial == null){
            return "No hay datos para mostrar";
        } else {
            return (EstadoCredencial.get(index).getStringFechaCambioEstado() + "  " + EstadoCredencial.get(index).getDescripcion());
        }
    }

    public String getResumenCredencial(){
        return getNombre() + " \nTarjeta:" +  getNumeroTarjeta();
    }

    @Override
    public boolean esProvisorio(){
        return false;
    }

    @Override
    public int getIdProvisorio() {
        return IdProvisorio;
    }

    @Override
    public boolean poseeProvisorio(){
        // Zero means no provisional certificate is linked.
        return (IdProvisorio !=0);
    }

    public void setIdProvisorio(int idProvisorio){
        this.IdProvisorio = idProvisorio;
    }

    /**
     * True if the credential is marked in use or has been sent to the member.
     */
    public boolean enUso(){return (this.EnUso || this.EnviadaAlSocio);}
    /**
     * True only while in use and not yet sent to the member.
     */
    public boolean enUsoFinal(){return (this.EnUso && !this.EnviadaAlSocio);}

    public boolean estaVigente(){
        Date hoy = new Date();
        // A result of zero or less means now is not after the expiry instant. FechaVencimiento
        // must be non-null.
        int i= hoy.compareTo(this.FechaVencimiento);
        return i <=0;
    }

    @Override
    public String getDescripcion() {
        if (EstadoCredencial == null || EstadoCredencial.size() == 0) return "";

        // The last state in the list is taken as the current one.
        return EstadoCredencial.get(EstadoCredencial.size() - 1).getDescripcion();
    }

    public String getObservaciones(){
        if (EstadoCredencial == null || EstadoCredencial.size() == 0) return "";

        String observacion = EstadoCredencial.get(EstadoCredencial.size()-1).ObservacionEstado;
        // Hyphens become line breaks, so "a-b" displays as two lines. A null or empty observation
        // is returned unchanged.
        return (observacion != null && observacion.length() > 0 ? observacion.replace("-", "\n") : observacion);
    }
    /**
     * Read by enUso and enUsoFinal together with EnUso.
     */
    boolean EnviadaAlSocio;

}
