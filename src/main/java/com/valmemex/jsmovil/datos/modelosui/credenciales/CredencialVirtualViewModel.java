package com.valmemex.jsmovil.datos.modelosui.credenciales;

public class CredencialVirtualViewModel {

    public int Socio;
    public int Orden;

    //Datos auxiliares
    public String getSocioOrden(){
        // El orden se completa con un cero a la izquierda hasta dos dígitos
        String orden = Orden > 9 ? "" + Orden : "0" + Orden;
        return Socio + "-" + orden;
    }

}
