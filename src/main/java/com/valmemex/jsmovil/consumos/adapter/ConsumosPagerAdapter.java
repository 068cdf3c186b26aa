/*
 * Pager adapter backed by two parallel lists: addFragment appends a fragment and its title
 * together, so index i of each list belongs to the same page. Pages and tabs follow insertion
 * order, and getCount, getItem and getPageTitle all read by position.
 */
package com.valmemex.jsmovil.consumos.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ConsumosPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragmentos = new ArrayList<>();
    private final List<String> titulos = new ArrayList<>();

    public ConsumosPagerAdapter(FragmentManager gestor) {
        super(gestor);
    }

    /**
     * Adding both entries in one call keeps the two lists the same length, so getPageTitle never
     * goes out of range for a valid page.
     */
    public void addFragment(Fragment fragmento, String titulo) {
        fragmentos.add(fragmento);
        titulos.add(titulo);
    }

    public void attachContext(Context context) {
    }

    @Override
    public int getCount() {
        return fragmentos.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentos.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titulos.get(position);
    }

}
