/*
 * Gives access to the current member's session data, most of it from a bearer token read once at
 * construction from SyncRepository. The display name and the enabled-action checks instead read
 * static state on JsMovil at each call, so they can reflect changes the cached token does not.
 */
package com.valmemex.jsmovil.support;

import android.content.Context;

import com.valmemex.common.entity.AccionGestionOnlineModel;
import com.valmemex.common.entity.BearerTokenModel;
import com.valmemex.common.enums.MenuSection;
import com.valmemex.jsmovil.JsMovil;
import com.valmemex.jsmovil.servicios.SyncRepository;

import java.util.ArrayList;

public final class SessionInfo{
    SyncRepository session;
    BearerTokenModel token;

    public SessionInfo(Context ctx){
        // The token is fetched only here, so later changes to the stored token are not seen by
        // this instance.
        session = new SyncRepository(ctx);
        this.token = session.getBearerTokenModel();
    }

    /**
     * Returns false for a null or empty list; otherwise scans linearly and stops at the first
     * entry whose Id matches.
     */
    private static boolean containsAccion(ArrayList<AccionGestionOnlineModel> list, int id) {
        if (list != null && !list.isEmpty()) {
            for (AccionGestionOnlineModel obj : list) {
                if(obj.Id==id){
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isPrimaryMember(){
        // Parses the member order as an integer, so "0" and "00" both give true and "1" gives
        // false. A non-numeric value throws NumberFormatException.
        return Integer.parseInt(token.getOrdenSocio())==0;
    }

    public String getUserName(){
        return token.userName;
    }

    public String getEmail(){
        return token.Email;
    }

    public String getPersonaId(){
        return token.IdPersona;
    }

    public String getNumeroSocio(){
        return token.NumeroSocio;
    }

    public String getOrdenSocio(){
        return token.getOrdenSocio();
    }

    /**
     * Unlike the other getters, this reads the stored user name again on every call.
     */
    public String getDisplayName(){
        return JsMovil.getUsuario().trim();
    }

    public Boolean isAccionEnabled(MenuSection menuSection){
        // The section's numeric value is matched against the Id of each action in the static
        // member profile; a null action list yields false.
        return containsAccion(JsMovil.perfilSocio.AccionGestionOnline, menuSection.getValue());
    }
}
