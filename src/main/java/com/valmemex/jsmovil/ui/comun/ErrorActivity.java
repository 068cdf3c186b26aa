/*
 * Error screen built the same way as the offline screen: the error layout goes into the base
 * frame. The first completed touch reopens the activity from the "activityARecargar" extra and
 * closes this one, with no connectivity check. onStop also finishes the activity.
 */
package com.valmemex.jsmovil.ui.comun;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.valmemex.jsmovil.R;
import com.valmemex.jsmovil.ui.base.BaseActionBar;
import com.valmemex.jsmovil.ui.perfilsocio.activity.PerfilSocioActivity;

public class ErrorActivity extends BaseActionBar {

    View contentView;

    Class activityToReload;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        FrameLayout content = (FrameLayout) findViewById(R.id.frmActivity);

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.error_activity, null, false);

        Intent i = getIntent();
        try {
            // Both a missing extra (null) and a failed read (exception) resolve to
            // PerfilSocioActivity, so activityToReload is set before any touch can arrive.
            activityToReload = (Class) i.getExtras().getSerializable("activityARecargar");
            if (activityToReload == null) {
                activityToReload = PerfilSocioActivity.class;
            }
        } catch (Exception e) {
            activityToReload = PerfilSocioActivity.class;
        }

        content.addView(contentView);
        cambiarTituloYDatosMenu(getString(R.string.valmemex_app_name));

        content.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Every event except the final lift is consumed with no action. Consuming
                // ACTION_DOWN is what lets ACTION_UP reach this listener.
                if (event.getActionMasked() != MotionEvent.ACTION_UP) {
                    return true;
                }

                Intent nuevaActivity = new Intent();
                nuevaActivity = nuevaActivity.setClass(ErrorActivity.this, activityToReload);
                nuevaActivity.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(nuevaActivity);
                finish();
                overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);

                return true;
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Finishing on stop means the user cannot come back to this screen later.
        finish();
    }
}
