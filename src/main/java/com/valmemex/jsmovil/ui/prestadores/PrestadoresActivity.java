/*
 * Providers screen: a base action-bar activity showing tabs, with a pager of institution and
 * professional fragments, and a drawer selection set again on every start.
 */
package com.valmemex.jsmovil.ui.prestadores;

import android.os.Bundle;

import com.valmemex.jsmovil.R;
import com.valmemex.jsmovil.ui.base.BaseActionBar;

public class PrestadoresActivity extends BaseActionBar{

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.mostrarTabs();
		super.setPagerAdapter(new PrestadoresAdapter(getSupportFragmentManager()));
		cambiarTituloYDatosMenu(getString(R.string.tituloPrestadores));
	}

	@Override
	protected void onStart() {
		super.onStart();
		menuDrawer.setSelection(2131297210L,false);
	}
}
