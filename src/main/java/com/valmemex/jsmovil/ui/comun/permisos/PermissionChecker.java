/*
 * Classifies the grant state of a list of runtime permissions into an EstadoPermiso value.
 * checkPermissions stores the list in a static field and then resolves it, so the resolver always
 * works on the list from the latest checkPermissions call. areAllGranted is a separate yes/no
 * check that does not touch that field.
 */
package com.valmemex.jsmovil.ui.comun.permisos;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.valmemex.common.enums.EstadoPermiso;
import com.valmemex.jsmovil.JsMovil;

import java.util.ArrayList;
import java.util.List;

public abstract class PermissionChecker {

    private static List<String> permissions;

    public static int checkPermissions(Activity activity, List<String> permissions) {
        PermissionChecker.permissions = permissions;
        return resolvePermissionStatus(activity);
    }

    public static boolean areAllGranted(Context context, List<String> permissions) {
        // Checks every permission without stopping early, and an empty list yields true.
        boolean allGranted = true;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
            }
        }
        return allGranted;
    }

    private static int resolvePermissionStatus(Activity activity) {

        List<String> areNotGrantedList = new ArrayList<>();

        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                areNotGrantedList.add(permission);
            }
        }

        if (areNotGrantedList.isEmpty()) {
            return EstadoPermiso.TODOS_PERMISOS_OTORGADOS.getValue();
        }

        // If JsMovil.getPermisosPrimeraVez returns false for any missing permission, the result is
        // the rationale state regardless of the other permissions.
        for (String permission : areNotGrantedList) {
            if(!JsMovil.getPermisosPrimeraVez(permission)){
                return EstadoPermiso.SOLICITAR_PERMISOS_RACIONALMENTE.getValue();
            }
        }

        // Solo se evalúa el primer permiso no otorgado
        for (String permission : areNotGrantedList) {
            // If a rationale is requested, the result is the rationale state. If the permission is
            // found granted on this second check, the result is SOLICITAR_PERMISOS. Otherwise the
            // user must enable it manually.
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return EstadoPermiso.SOLICITAR_PERMISOS_RACIONALMENTE.getValue();
            } else if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                return EstadoPermiso.SOLICITAR_PERMISOS.getValue();
            } else {
                return EstadoPermiso.SOLICITAR_PERMISOS_ACTIVACION_MANUAL.getValue();
            }
        }
        return EstadoPermiso.SOLICITAR_PERMISOS_ACTIVACION_MANUAL.getValue();
    }

}
