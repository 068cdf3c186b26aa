/*
 * Shows the coupon and recipe-book screen only when requiereAutenticacion() and
 * requierePermiso(MenuSection.CuponesRecetarios) both return true, and closes the activity
 * otherwise. It then inflates its layout into the shared frame and sets the title. onStart marks
 * the drawer entry again each time the activity becomes visible.
 */
package com.valmemex.jsmovil.ui.recetarios;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.valmemex.common.enums.MenuSection;
import com.valmemex.jsmovil.R;
import com.valmemex.jsmovil.ui.base.BaseActionBar;

public class CuponesRecetariosActivity extends BaseActionBar {
	
	//region Miembros privados
	private View cuponesView;
	//endregion
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {    	
    	super.onCreate(savedInstanceState);

        // Each check returns right after finish(), so a closing activity never inflates its layout
        // or sets its title. The authentication check always runs before the permission check.
        if (!requiereAutenticacion())
        {
            finish();
            return;
        }

        if (!requierePermiso(MenuSection.CuponesRecetarios))
        {
            finish();
            return;
        }

        FrameLayout frm = (FrameLayout) findViewById(R.id.frmActivity);
        cuponesView = ((LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.cupones_recetarios, null, false);
        frm.addView(cuponesView);
        
        cambiarTituloYDatosMenu(getResources().getString(R.string.tituloCuponesRecetarios));
    }
    
    @Override
    public void onSaveInstanceState(Bundle outState) {
    	super.onSaveInstanceState(outState);
    }
    
    @Override
    public void onResume() {
    	super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Marca la opcion de cupones recetarios en el menu sin disparar su accion
        this.menuDrawer.setSelection(2131296571L,false);
    }

   
}
