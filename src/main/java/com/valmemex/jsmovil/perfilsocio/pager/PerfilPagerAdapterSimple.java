/*
 * Feeds a ViewPager with tabs added through addTab and returns each stored fragment unchanged. The
 * page count and the title mark depend on the PerfilSocioModel given to setPerfil, and the mark's
 * color needs the context from setContext. Both must therefore be set before the pager queries the
 * adapter.
 */
package com.valmemex.jsmovil.perfilsocio.pager;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.valmemex.common.entity.PerfilSocioModel;
import com.valmemex.jsmovil.R;

import java.util.ArrayList;
import java.util.List;

public class PerfilPagerAdapterSimple extends FragmentPagerAdapter {

	
    /**
     * Index i of fragments pairs with index i of titles; addTab keeps both lists the same length.
     */
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();
    private PerfilSocioModel perfil;
    private Context context;

    public PerfilPagerAdapterSimple(FragmentManager fm) {
        super(fm);
    }

    public void addTab(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }
    
    public void setContext (Context con)
    {
    	this.context = con;
    }
    
    public void setPerfil (PerfilSocioModel perfil)
    {
    	// Only stores the profile without notifying the pager, so a profile set after the pager
    	// has read the adapter takes effect only when something else calls notifyDataSetChanged.
    	this.perfil = perfil;
    }

    @Override
    public int getCount() 
    {
    	// Without participants the last added tab is left out; five tabs give four pages.
    	if (!perfil.poseeParticipantes())
    	{
    		return fragments.size()-1;
    	}
    	else
    	{
    		return fragments.size();
    	}
    }

    @Override
    public Fragment getItem(int position) 
    {
		// Returns the same instance that was passed to addTab.
		return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) 
    {
    	// Requires an exact, case-sensitive title match and the profile's authorization mark.
    	if (titles.get(position).compareTo("AUTORIZACIONES" )==0 && perfil.marcaTabAutorizaciones())
    	{
    		int start = 0, end = 1;
    		
    		//obtengo el titulo seleccionado
    		String titulo = titles.get(position);    		
    		titulo = "! "+titulo;

    		SpannableStringBuilder ssb = new SpannableStringBuilder(titulo);

    		// Colors and bolds only the "!" at index 0 of "! AUTORIZACIONES".
    		ssb.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.rojoError)),  start, end,0);
    		ssb.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), start, end, 0);

    		return ssb;

    	}
    	

    	
        return titles.get(position);
    }
}
