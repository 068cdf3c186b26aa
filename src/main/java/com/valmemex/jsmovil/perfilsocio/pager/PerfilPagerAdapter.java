/*
 * Feeds the profile ViewPager with tabs registered through addTab, keeping each fragment and its
 * title in two parallel lists. The page count and the title mark depend on the PerfilSocioModel
 * given to setPerfil, and the mark's color needs the context from setContext. Both must therefore
 * be set before the pager asks for pages or titles.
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
import com.valmemex.jsmovil.perfilsocio.fragments.PerfilEmailsFragment;
import com.valmemex.jsmovil.ui.perfilsocio.activity.PerfilSocioActivity;

import java.util.ArrayList;
import java.util.List;

public class PerfilPagerAdapter extends FragmentPagerAdapter {

	
    /**
     * Index i of fragments pairs with index i of titles; addTab keeps both lists the same length.
     */
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();
    private PerfilSocioModel perfil;
    private Context context;

    public PerfilPagerAdapter(FragmentManager fm) {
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
    	this.perfil = perfil;
    	
    	// Makes the pager query getCount and the titles again with the new profile.
    	notifyDataSetChanged();
    }

    @Override
    public int getCount() 
    {
    	// Without participants the last added tab is hidden, so the tab that depends on
    	// participants must be added last; for example, five tabs give a count of four.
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
        // For the e-mail tab, a new instance is built with the host's current registered mail, so
        // the context must be a PerfilSocioActivity or the cast throws. FragmentPagerAdapter calls
        // getItem only when it has no fragment for that position yet.
        if (fragments.get(position) instanceof PerfilEmailsFragment)
        {
        	return PerfilEmailsFragment.newInstance( ((PerfilSocioActivity)context).getMailRegistro() );
        }
    	else        
        {
    		return fragments.get(position);
        }
    }

    @Override
    public CharSequence getPageTitle(int position) 
    {
    	// compareTo equal to 0 means an exact, case-sensitive match with "AUTORIZACIONES".
    	if (titles.get(position).compareTo("AUTORIZACIONES" )==0 && perfil.marcaTabAutorizaciones())
    	{
    		int start = 0, end = 1;
    		
    		//obtengo el titulo seleccionado
    		String titulo = titles.get(position);    		
    		titulo = "! "+titulo;

    		SpannableStringBuilder ssb = new SpannableStringBuilder(titulo);

    		// The span from 0 to 1 covers only the "!" of "! AUTORIZACIONES", which is drawn red
    		// and bold while the rest of the title stays plain.
    		ssb.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.rojoError)),  start, end,0);
    		ssb.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), start, end, 0);

    		return ssb;

    	}
    	

    	
        return titles.get(position);
    }
}
