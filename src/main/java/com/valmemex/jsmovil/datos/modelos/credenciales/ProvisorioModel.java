/*
 * Serializable provisional certificate that implements ICredencialProvisorio with fixed answers.
 * It is never in use, it is always provisional and it always has a provisional. Its own Id also
 * serves as getIdProvisorio, which lets callers match it against CredencialModel.getIdProvisorio.
 * Member number and order map onto getSocio and getOrden.
 */
package com.valmemex.jsmovil.datos.modelos.credenciales;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ProvisorioModel implements ICredencialProvisorio, Serializable {
    public int Id;
    public String ApellidoNombre;
    public int IdPersona;
    public int NumeroSocio;
    public int OrdenSocio;
    public String                 Documento;
    public Date FechaActivacion;
    public String                 NombrePlan;
    Date FechaVencimiento;

    public int getId(){
        return Id;
    }
    public int getOrden() {
        return OrdenSocio;
    }
    public int getOrdenSocio() { return OrdenSocio;}
    public int getSocio(){
        return NumeroSocio;
    }
    public String getSocioOrden(){
        // NumeroSocio 1234 and OrdenSocio 2 give "1234-2".
        return NumeroSocio + "-" + OrdenSocio;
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
            // Unlike the activation date, expiry includes the day.
            DateFormat outputFormat = new SimpleDateFormat("dd/MM/yy");
            return outputFormat.format(FechaVencimiento);
        }
    }

    @Override
    public boolean enUso() {
        // A provisional certificate never reports being in use.
        return false;
    }

    @Override
    public boolean enUsoFinal() {
        return false;
    }

    @Override
    public boolean esProvisorio(){
        return true;
    }

    @Override
    public String getDescripcion() {
        // Fixed two-line status text shown in place of a state history.
        return "CREDENCIAL PENDIENTE \nCERTIFICADO PROVISORIO";
    }

    @Override
    public int getIdProvisorio(){
        // The certificate's own Id doubles as its provisional id.
        return Id;
    }
    @Override
    public String getNombre(){
        return ApellidoNombre;
    }

    @Override
    public boolean poseeProvisorio(){
        return true;
    }
}
