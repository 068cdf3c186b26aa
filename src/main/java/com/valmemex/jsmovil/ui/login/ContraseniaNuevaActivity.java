/*
 * Hosts the new-password screen inside the base action-bar frame: onCreate inflates
 * contrasenia_nueva, copies the user and old password from the launching intent into static
 * fields, and hands them as arguments to a NuevaContraseniaFragment placed in frmContenido. Back
 * press does not pop anything; it starts session close through a LogoutFragment. The activity
 * implements that fragment's listener: the pre callback shows progress, and the post callback
 * hides it, clears the SyncRepository cache and restarts at PrincipalActivity in a fresh task.
 */
package com.valmemex.jsmovil.ui.login;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.valmemex.jsmovil.R;
import com.valmemex.jsmovil.ui.base.BaseActionBar;
import com.valmemex.jsmovil.ui.base.LogoutFragment;
import com.valmemex.jsmovil.servicios.SyncRepository;

public class ContraseniaNuevaActivity
        extends BaseActionBar
        implements LogoutFragment.CloseSessionListener
{
    static String usuario;
    static String contraseniaAnterior;

    private View vistaContenido;

    @Override
    public void onBackPressed()
    {
        // Back is replaced by a logout, so this screen can only be left by closing the session or
        // finishing the password change.
        LogoutFragment logoutFragment = new LogoutFragment();

        logoutFragment.startCloseSession(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        FrameLayout fL = (FrameLayout) findViewById(R.id.frmActivity);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        vistaContenido = inflater.inflate(R.layout.contrasenia_nueva, null, false);

        Intent intent = getIntent();
        // getExtras() is dereferenced directly, so the launching intent must carry extras; the two
        // keys may be absent and then yield null.
        usuario = intent.getExtras().getString("usuario");
        contraseniaAnterior = intent.getExtras().getString("contraseniaAnterior");

        Bundle args = new Bundle();
        args.putString("usuario", usuario);
        args.putString("contraseniaAnterior", contraseniaAnterior);

        Fragment fragment = new NuevaContraseniaFragment();
        fragment.setArguments(args);

        // Only on first creation; after recreation the FragmentManager restores the fragment
        // itself, and adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            FragmentManager fm = getFragmentManager();
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            fragmentTransaction.add(R.id.frmContenido, fragment).addToBackStack(null).commit();
        }

        fL.addView(vistaContenido);
    }

    @Override
    public void onPostExecuteTaskCerrarSesion()
    {
        ocultarProgreso();

        // The cache is cleared before navigating so the next screen starts without the closed
        // session's data.
        new SyncRepository(this).clearCache();

        // Ir al Principal
        Intent iPrincipal = new Intent().setClass(this, PrincipalActivity.class);
        // NEW_TASK with CLEAR_TASK discards every activity in the task, so back from
        // PrincipalActivity cannot return here.
        iPrincipal.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(iPrincipal);
        finish();
    }

    @Override
    public void onPreExecuteTaskCerrarSesion()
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
