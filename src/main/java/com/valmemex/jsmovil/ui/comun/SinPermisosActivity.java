/*
 * Places the sin_permisos layout in the base frame, with a reason text parsed from HTML. When a
 * touch ends while a network is active, it opens the activity named in the "activityARecargar"
 * extra and finishes. onStop also finishes it.
 */
package com.valmemex.jsmovil.ui.comun;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.valmemex.jsmovil.R;
import com.valmemex.jsmovil.ui.base.BaseActionBar;
import com.valmemex.jsmovil.ui.perfilsocio.activity.PerfilSocioActivity;

public class SinPermisosActivity extends BaseActionBar {

    View contentView;

    Class activityToReload;

    TextView descriptionText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        FrameLayout content = (FrameLayout) findViewById(R.id.frmActivity);

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.sin_permisos, null, false);
        // Looked up in the inflated view rather than the activity, because contentView is not
        // attached until addView below.
        descriptionText =(TextView) contentView.findViewById(R.id.texDescripcionMotivo);
        Intent i = getIntent();
        try {
            // An exception, for example from an intent without extras, falls back to
            // PerfilSocioActivity.
            activityToReload = (Class) i.getExtras().getSerializable("activityARecargar");
        } catch (Exception e) {
            activityToReload = PerfilSocioActivity.class;
        }

        // Html.fromHtml turns the markup in the string resource into styled text.
        descriptionText.setText(Html.fromHtml(getString(R.string.descripcionMotivoSinPermisos)));
        content.addView(contentView);
        cambiarTituloYDatosMenu(getString(R.string.valmemex_app_name));

        content.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ConnectivityManager connectividad = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
                // Connected means an active network that is connected or connecting. Without one,
                // touches are consumed and ignored.
                boolean isConnected = connectividad.getActiveNetworkInfo() != null
                        && connectividad.getActiveNetworkInfo().isConnectedOrConnecting();

                if (isConnected && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    Intent nuevaActivity = new Intent();
                    nuevaActivity = nuevaActivity.setClass(SinPermisosActivity.this, activityToReload);
                    nuevaActivity.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(nuevaActivity);
                    finish();
                    overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                }
                // Returns true for every event, so ACTION_DOWN is consumed and the later ACTION_UP
                // is delivered here.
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
