/*
 * Entry screen: inflates the principal layout into the base frame, locks the navigation drawer
 * closed so it cannot be opened here, and on first creation places a LoginFragment in
 * frmContenido. After recreation the FragmentManager restores that fragment, so it is not added
 * again.
 */
package com.valmemex.jsmovil.ui.login;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.drawerlayout.widget.DrawerLayout;

import com.valmemex.jsmovil.R;
import com.valmemex.jsmovil.ui.base.BaseActionBar;

public class PrincipalActivity
        extends BaseActionBar
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        FrameLayout fL = (FrameLayout) findViewById(R.id.frmActivity);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.principal, null, false);
        fL.addView(v);

        // LOCK_MODE_LOCKED_CLOSED keeps the drawer shut and stops the user from swiping it open.
        menuDrawer.getDrawerLayout().setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        if(savedInstanceState == null)
        {
            FragmentManager fm = getFragmentManager();
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            fragmentTransaction.add(R.id.frmContenido, new LoginFragment()).commit();
        }
    }
}
