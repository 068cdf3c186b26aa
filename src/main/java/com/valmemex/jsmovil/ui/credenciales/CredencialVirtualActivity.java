/*
 * Shows the virtual credential screen: when the user is not authenticated it opens the login
 * activity and finishes, otherwise it hosts a fragment that receives the credential model through
 * its arguments. The model comes from the launching intent on first creation or from the saved
 * instance state afterwards. It is kept in a static holder, which lets updatePhoto change the
 * photo of the credential currently shown.
 */
package com.valmemex.jsmovil.ui.credenciales;

import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.valmemex.common.entity.BearerTokenModel;
import com.valmemex.common.entity.CredencialVirtualModel;
import com.valmemex.jsmovil.R;
import com.valmemex.jsmovil.servicios.SyncRepository;
import com.valmemex.jsmovil.ui.login.PrincipalActivity;

public class CredencialVirtualActivity extends AppCompatActivity {
    View credencialView;
    String tag = "CREDENCIALVIRTUAL";
    private static CredencialVirtualHolder holder;

    /**
     * Stores the photo bytes as Base64 text using Base64.DEFAULT, which wraps the output in lines.
     * It does nothing when no holder or credential has been loaded yet.
     */
    public static void updatePhoto(byte[] fotoArray) {
        if (holder != null && holder.credencial != null)
            holder.credencial.setFoto(Base64.encode(fotoArray, Base64.DEFAULT));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Finishes and returns immediately so that no layout or fragment is set up for an
        // unauthenticated user.
        if(!requiereAutenticacion()) {
            finish();
            return;
        }

        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        credencialView = inflater.inflate(R.layout.credencial_virtual, null, false);

        Intent intent = this.getIntent();

        //Restauramos el estado del activity en caso de que se haya destruido anteriormente
        if (savedInstanceState != null) {
            // Overwrites the static holder with the one written by onSaveInstanceState under the
            // same "estadoActivity" key.
            holder = (CredencialVirtualHolder) savedInstanceState.getSerializable("estadoActivity");
        } else {
            // First creation requires the launching intent to carry extras with an
            // "infoCredencial" credential model.
            holder = new CredencialVirtualHolder();
            //Obtenemos los parametros enviados
            holder.credencial = (CredencialVirtualModel) intent.getExtras().getSerializable("infoCredencial");
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("infoCredencial", holder.credencial);

        Fragment fragPrincipal = new CredencialVirtualFragment();
        fragPrincipal.setArguments(bundle);
        // After recreation the fragment manager restores the earlier fragment under this tag, so a
        // second copy is added only when none exists.
        if (getSupportFragmentManager().findFragmentByTag(tag) == null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(R.id.frmContenido, fragPrincipal, tag);
            ft.commit();
        }

        setContentView(credencialView);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

        super.onSaveInstanceState(outState);
        outState.putSerializable("estadoActivity", holder);
    }

    /**
     * Returns false after starting PrincipalActivity, passing the stored token's user name as
     * "numeroDocumento" when it is non-empty.
     */
    public Boolean requiereAutenticacion() {
        //Si el usuario no esta autenticado, envia al activity de Login
        SyncRepository sr = new SyncRepository(getApplicationContext());
        Boolean logueado = true;
        BearerTokenModel bearer = sr.getBearerTokenModel();
        if(!sr.checkUsuarioAutenticado()) {
            Intent intent = new Intent().setClass(this, PrincipalActivity.class);
            if(bearer != null && bearer.userName != null && bearer.userName.length() > 0)
                intent.putExtra("numeroDocumento", bearer.userName);
            startActivity(intent);
            logueado = false;

        }
        return logueado;
    }

}
