/*
 * Two-page pager adapter. Position 0 builds InstitucionFragment and every other position builds
 * ProfesionalFragment, each receiving its position. The length of titulos fixes the page count and
 * supplies the tab titles.
 */
package com.valmemex.jsmovil.ui.prestadores;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class PrestadoresAdapter extends FragmentPagerAdapter{

    private final String[] titulos = { "Instituciones", "Profesionales" };

    public PrestadoresAdapter(FragmentManager fm) {
        super(fm);
    }
    
    @Override
    public int getCount() { return titulos.length; }

    @Override
    public Fragment getItem(int position) { 
    	if(position == 0)
    		return InstitucionFragment.newInstance(position);
    	else
    		return ProfesionalFragment.newInstance(position);
    }
    
    @Override
    public CharSequence getPageTitle(int position) {
        return titulos[position];
    }
}
