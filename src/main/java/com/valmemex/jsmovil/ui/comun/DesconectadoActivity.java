/*
 * Offline screen that places the disconnected layout in the base frame and waits for a touch. If a
 * network is connected when the touch ends, it starts the activity named in the
 * "activityARecargar" extra and closes itself. onStop also finishes it, so the screen is not left
 * behind once it is hidden.
 */
package com.valmemex.jsmovil.ui.comun;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.valmemex.jsmovil.R;
import com.valmemex.jsmovil.ui.base.BaseActionBar;
import com.valmemex.jsmovil.ui.perfilsocio.activity.PerfilSocioActivity;

public class DesconectadoActivity extends BaseActionBar {

    View contentView;

    Class activityToReload;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        FrameLayout content = (FrameLayout) findViewById(R.id.frmActivity);

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.desconectado, null, false);

        Intent i = getIntent();
        // Any exception while reading the extra, such as from an intent with no extras, falls back
        // to PerfilSocioActivity.
        try {
            activityToReload = (Class) i.getExtras().getSerializable("activityARecargar");
        } catch (Exception e) {
            activityToReload = PerfilSocioActivity.class;
        }

        content.addView(contentView);
        cambiarTituloYDatosMenu(getString(R.string.valmemex_app_name));

        content.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ConnectivityManager connectividad = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
                // The device counts as connected when there is an active network that is connected
                // or connecting.
                boolean isConnected = connectividad.getActiveNetworkInfo() != null
                        && connectividad.getActiveNetworkInfo().isConnectedOrConnecting();

                if (isConnected && event.getAction() == MotionEvent.ACTION_UP) {
                    Intent nuevaActivity = new Intent();
                    nuevaActivity = nuevaActivity.setClass(DesconectadoActivity.this, activityToReload);
                    nuevaActivity.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(nuevaActivity);
                    finish();
                    // Called after finish so that the slide-in and slide-out animations are used
                    // for this transition.
                    overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                }
                // Returning true for every event, including ACTION_DOWN, keeps the gesture coming
                // to this listener so that ACTION_UP arrives.
                return true;
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        finish();
    }
}
