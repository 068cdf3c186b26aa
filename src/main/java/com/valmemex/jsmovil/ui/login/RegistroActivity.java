/*
 * Registration host: inflates the registro layout into the base frame, adds a RegistroFragment on
 * first creation, and reads the agregarCuenta flag from the intent on every creation.
 * iniciarAgregarCuenta logs in with the given credentials by attaching a view-less
 * AddAccountFragment and starting its login with this activity as listener. Through the
 * AddAccountListener callbacks, the pre step shows progress and the post step hides it and routes
 * the response, either to an error or warning toast or, on success, to PerfilSocioActivity in a
 * cleared task.
 */
package com.valmemex.jsmovil.ui.login;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.valmemex.common.entity.BearerTokenModel;
import com.valmemex.common.messages.NotificationType;
import com.valmemex.jsmovil.R;
import com.valmemex.jsmovil.datos.modelosui.login.LoginViewModel;
import com.valmemex.jsmovil.ui.base.AddAccountFragment;
import com.valmemex.jsmovil.ui.base.BaseActionBar;
import com.valmemex.jsmovil.ui.comun.ColoredToast;
import com.valmemex.jsmovil.ui.perfilsocio.activity.PerfilSocioActivity;
import com.valmemex.networkservices.models.respuesta.Respuesta;

public class RegistroActivity
        extends BaseActionBar
        implements AddAccountFragment.AddAccountListener
{
    View vistaRegistro;

    /**
     * Stays false unless the intent carries extras that set it.
     */
    public boolean agregarCuenta = false;

    private void leerExtras()
    {
        Bundle extras = getIntent().getExtras();
        if(extras == null)
            return;

        // Read on every creation. When extras exist, the key must be present, because a
        // missing value unboxes null and throws.
        agregarCuenta = ((Boolean) extras.get("agregarCuenta"));
    }

    /**
     * Wraps the credentials in a LoginViewModel for the add-account login.
     */
    public void iniciarAgregarCuenta(String usuario, String contrasenia)
    {
        LoginViewModel loginViewModel = new LoginViewModel();
        loginViewModel.Usuario = usuario;
        loginViewModel.Contrasenia = contrasenia;

        FragmentManager fm = getFragmentManager();
        AddAccountFragment ama = new AddAccountFragment();
        // Added without a container, under the tag "task_agregarNuevaCuenta", so it has no UI and
        // can be found by tag.
        fm.beginTransaction().add(ama, "task_agregarNuevaCuenta").commit();

        // Passes this activity as the listener whose callbacks handle progress and the result.
        ama.login(this, loginViewModel);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        FrameLayout fL = (FrameLayout) findViewById(R.id.frmActivity);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        vistaRegistro = inflater.inflate(R.layout.registro, null, false);

        // Only on first creation; after recreation the FragmentManager restores the fragment.
        if(savedInstanceState == null)
        {
            FragmentManager fm = getFragmentManager();
            FragmentTransaction fragmentTransition = fm.beginTransaction();
            fragmentTransition.add(R.id.frmContenido, new RegistroFragment()).commit();
        }

        // Runs on every creation, recreation included, so the flag always reflects the current
        // intent.
        leerExtras();

        fL.addView(vistaRegistro);
    }

    /**
     * Unlike the other login screens, connectivity is checked before authentication. Order: null
     * response or false Resultado gives the generic error; offline gives the disconnected message;
     * unauthenticated shows the server message as a warning; authenticated with a null model is an
     * error; a model present means success.
     */
    @Override
    public void onPostExecuteTaskAgregarNuevaCuenta(Respuesta.RespuestaObjeto<BearerTokenModel> genericResponse)
    {
        ocultarProgreso();

        if(genericResponse != null && genericResponse.Resultado)
        {
            if(!genericResponse.Online)
            {
                new ColoredToast(RegistroActivity.this, Toast.LENGTH_LONG, NotificationType.Error).showMessage(getString(R.string.estaDesconectado) + " " + getString(R.string.intenteMasTarde));
            }
            else
            {
                if(!genericResponse.Autenticado)
                {
                    new ColoredToast(RegistroActivity.this, Toast.LENGTH_LONG, NotificationType.Advertencia).showMessage(genericResponse.Notificacion.mensaje);
                }
                else
                {
                    if(genericResponse.getModelo() == null)
                    {
                        // Error
                        new ColoredToast(RegistroActivity.this, Toast.LENGTH_LONG, NotificationType.Error).showMessage(getString(R.string.noEsPosibleProcesarSolicitud) + " " + getString(R.string.intenteMasTarde));
                        // For example, a notification with message "x" logs "Error:  - x"; without
                        // a notification the method name is logged instead.
                        Log.e("Error", "Error: " + (genericResponse.Notificacion != null ? " - " + genericResponse.Notificacion.mensaje : "onPostExecuteTaskAgregarNuevaCuenta"));
                    }
                    else
                    {
                        // Éxito!
                        // Ir al Perfil del Socio
                        Intent perfilSocio = new Intent(RegistroActivity.this, PerfilSocioActivity.class);
                        // Clearing the task removes the registration and login screens, so back
                        // from the profile does not return to them.
                        perfilSocio.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(perfilSocio);
                        finish();
                    }
                }
            }
        }
        else
        {
            new ColoredToast(RegistroActivity.this, Toast.LENGTH_LONG, NotificationType.Error).showMessage(getString(R.string.noEsPosibleProcesarSolicitud) + " " + getString(R.string.intenteMasTarde));
            // The nested conditionals guard both a null response and a null notification before
            // reading the message.
            Log.e("Error", "Error: " + (genericResponse != null ? (genericResponse.Notificacion != null ? " - " + genericResponse.Notificacion.mensaje : "onPostExecuteTaskAgregarNuevaCuenta") : "onPostExecuteTaskAgregarNuevaCuenta"));
        }
    }

    @Override
    public void onPreExecuteTaskAgregarNuevaCuenta()
    {
        mostrarProgreso();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    @Override
    protected void onStop()
    {
        super.onStop();
    }
}
