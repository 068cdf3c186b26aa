/*
 * Hosts a ViewPager2 linked to a TabLayout whose tab titles come from configureTab. setupPager
 * runs on view creation and again from refreshFragment. Each run detaches any earlier
 * TabLayoutMediator, installs a new MisConsumosSocioBaseAdapter and attaches a new mediator. A
 * SociosViewModel scoped to the consumos navigation graph is held alongside.
 */
package com.valmemex.misconsumos.porsocio

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.navGraphViewModels
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.valmemex.jsmovil.R
import com.valmemex.misconsumos.SociosViewModel
import databinding.MisConsumosSocioBaseBinding
import interfaces.FragmentAttachListener
import interfaces.FragmentRefresher

class MisConsumosSocioBaseFragment : MisConsumosBaseFragment(),
    FragmentRefresher {
    private lateinit var binding: MisConsumosSocioBaseBinding
    lateinit var navigator: FragmentAttachListener
    private lateinit var context: Context
    private lateinit var adapter: MisConsumosSocioBaseAdapter
    private lateinit var viewPager: ViewPager2
    private lateinit var tabLayout: TabLayout
    /**
     * Null until the first setupPager; kept so the next call can detach it before replacing it.
     */
    private var mediator: TabLayoutMediator? = null
    
    /**
     * Scoped to R.id.nav_graph_consumos, so any fragment requesting it with that graph id gets the
     * same instance while the graph is on the back stack.
     */
    private val viewModel: SociosViewModel by navGraphViewModels(R.id.nav_graph_consumos)
    
    override fun intentarRefrescarDatos() {
        TODO("Not yet implemented")
    }
    
    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.context = context
        // The host must implement FragmentAttachListener, or the cast throws ClassCastException.
        navigator = context as FragmentAttachListener
    }
    
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = MisConsumosSocioBaseBinding.inflate(inflater)
        return binding.root
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupPager()
    }
    
    companion object {
        /**
         * Position 0 gets the consumos title and any other position gets the topes practicas
         * title, so a third page would repeat the second title.
         */
        private fun configureTab(fragment: MisConsumosSocioBaseFragment, tab: TabLayout.Tab, i: Int) {
            if (i == 0) {
                tab.text = fragment.getString(R.string.tituloFragmentMisConsumos)
            } else {
                tab.text = fragment.getString(R.string.tituloFragmentTopesPracticas)
            }
        }
    }
    
    private fun setupPager() {
        // Detaching first unhooks the old mediator from the tab layout and pager before a new one
        // links them, so two mediators never drive the same tabs.
        mediator?.detach()
        adapter = MisConsumosSocioBaseAdapter(this)
        viewPager = binding.pager
        viewPager.adapter = adapter
        tabLayout = binding.tabLayout
        //Para no eliminar el fragmento cuando se cambia de pestaña
        viewPager.offscreenPageLimit = 1
        mediator = TabLayoutMediator(tabLayout, viewPager) { tab, position ->
            configureTab(this, tab, position)
        }
        mediator?.attach()
    }
    
    /**
     * Refreshing means rebuilding the pager, so it receives a new adapter instead of keeping the
     * current one.
     */
    override fun refreshFragment() {
        setupPager()
    }
    
}
