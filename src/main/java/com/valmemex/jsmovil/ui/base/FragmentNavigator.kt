/*
 * Swaps the screens shown in one activity container by committing fragment transactions on the
 * activity's support FragmentManager. Every section method (showFarmaciaDefault through
 * showFarmacia) works in three steps: it pops the whole back stack, removes every fragment the
 * manager holds, and then adds a fresh root fragment with fade animations, so each section starts
 * with no history. showFragment instead adds on top of what is shown and can record a back-stack
 * entry. The host callback exists only when the activity is a BaseFragmentActivity; selectHostItem
 * and notifyHost forward to it and do nothing otherwise.
 */
package com.valmemex.jsmovil.ui.base

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.valmemex.autorizaciones.presentation.AutorizacionesBaseFragment
import com.valmemex.common.contracts.ViewStateCallback
import com.valmemex.compras.comercio.ComercioHostFragment
import com.valmemex.contacto.chat.presentacion.ChatBaseFragment
import com.valmemex.contacto.contacto.presentacion.ContactoBaseFragment
import com.valmemex.contacto.sugerencia.presentacion.SugerenciaBaseFragment
import com.valmemex.farmacia.ui.BandejaPedidosFragment
import com.valmemex.gestionadministrativa.presentation.AltaGestionAdministrativaFragment
import com.valmemex.jsmovil.R
import com.valmemex.jsmovil.ui.practicasliberadas.detalle.PracticasLiberadasFragment

class FragmentNavigator(activity: BaseActionBar) {
    /**
     * Null when the activity isn't a BaseFragmentActivity; every call through it is null-guarded.
     */
    private val host: ViewStateCallback?
    private val containerId: Int
    private val fragmentManager: FragmentManager

    /**
     * show fragments in the container
     * fragment : fragment to be showned
     * addtobackStack : if yes add it so we can navigate back
     */
    fun showFragment(fragment: Fragment, addtobackStack: Boolean) {
        // The two branches differ only in addToBackStack. With it, the entry is named after the
        // fragment's simple class name and back undoes the add. Without it, the fragment stays
        // until a section method removes it.
        if (addtobackStack) {
            val ft = fragmentManager.beginTransaction()
            ft.setCustomAnimations(
                android.R.animator.fade_in,
                android.R.animator.fade_out
            )
            // This uses add, not replace, so the previous fragment stays in the container
            // underneath the new one.
            ft.add(containerId, fragment)
            ft.setReorderingAllowed(true)
            ft.addToBackStack(fragment.javaClass.simpleName)
            ft.commit()
        } else {
            val ft = fragmentManager.beginTransaction()
            ft.setCustomAnimations(
                android.R.animator.fade_in,
                android.R.animator.fade_out
            )
            ft.add(containerId, fragment)
            ft.setReorderingAllowed(true)
            ft.commit()
        }
    }

    fun showAutorizaciones() {
        // Popping first undoes the transactions that showFragment recorded; removeFragments then
        // drops what is left, including roots added without a back-stack entry. Both are queued
        // and run in call order before the add below.
        clearBackStack()
        removeFragments()
        val ft = fragmentManager.beginTransaction()
        ft.setCustomAnimations(
            android.R.animator.fade_in,
            android.R.animator.fade_out
        )
        ft.add(containerId, AutorizacionesBaseFragment())
        // Unlike the removals, a plain commit throws if the activity has already saved its state.
        // No back-stack entry is kept, so back can't pop this root.
        ft.commit()
    }

    fun showFarmaciaDefault() {
        showFarmacia()
    }

    fun showChat() {
        clearBackStack()
        removeFragments()
        val ft = fragmentManager.beginTransaction()
        ft.setCustomAnimations(
            android.R.animator.fade_in,
            android.R.animator.fade_out
        )
        ft.add(containerId, ChatBaseFragment())
        ft.commit()
    }

    fun showCompras() {
        clearBackStack()
        removeFragments()
        val ft = fragmentManager.beginTransaction()
        ft.setCustomAnimations(
            android.R.animator.fade_in,
            android.R.animator.fade_out
        )
        ft.add(containerId, ComercioHostFragment())
        ft.commit()
    }

    fun showContacto() {
        clearBackStack()
        removeFragments()
        val ft = fragmentManager.beginTransaction()
        ft.setCustomAnimations(
            android.R.animator.fade_in,
            android.R.animator.fade_out
        )
        ft.add(containerId, ContactoBaseFragment())
        ft.commit()
    }

    fun selectHostItem(position: Int) {
        // Passes the position through unchanged; does nothing without a host.
        host?.onStatus(position)
    }

    fun showGestionAdministrativa() {
        clearBackStack()
        removeFragments()
        val ft = fragmentManager.beginTransaction()
        ft.setCustomAnimations(
            android.R.animator.fade_in,
            android.R.animator.fade_out
        )
        ft.add(containerId, AltaGestionAdministrativaFragment())
        ft.commit()
    }

    fun showFarmacia() {
        clearBackStack()
        removeFragments()
        val ft = fragmentManager.beginTransaction()
        ft.setCustomAnimations(
            android.R.animator.fade_in,
            android.R.animator.fade_out
        )
        ft.add(containerId, BandejaPedidosFragment())
        ft.commit()
    }

    fun showPracticasLiberadas() {
        clearBackStack()
        removeFragments()
        val ft = fragmentManager.beginTransaction()
        ft.setCustomAnimations(
            android.R.animator.fade_in,
            android.R.animator.fade_out
        )
        ft.add(containerId, PracticasLiberadasFragment())
        ft.commit()
    }

    fun showSugerencias() {
        clearBackStack()
        removeFragments()
        val ft = fragmentManager.beginTransaction()
        ft.setCustomAnimations(
            android.R.animator.fade_in,
            android.R.animator.fade_out
        )
        ft.add(containerId, SugerenciaBaseFragment())
        ft.commit()
    }

    // pop all the back stack
    private fun clearBackStack() {
        /**
         * This is clearing all fragment back stack
         */
        fragmentManager.popBackStack(
            null,
            FragmentManager.POP_BACK_STACK_INCLUSIVE
        )
    }

    /**
     * Uses one transaction per fragment, each committed with commitAllowingStateLoss so the
     * removal doesn't throw after state is saved.
     */
    private fun removeFragments() {
        /***
         * This is removing all existing fragments from container
         */
        if (fragmentManager.fragments != null) {
            // fragments is a copy: the removals below are committed later, so the loop walks the copy.
            val fragmentos = fragmentManager.fragments
            // Empties the list from the front: with three fragments, this commits three separate
            // remove transactions.
            while (fragmentos.size > 0) {
                //remove fragment from fragment list
                val fragmento = fragmentos.removeAt(0)
                // perform fragment transaction
                val ft = fragmentManager.beginTransaction()
                ft.remove(fragmento)
                ft.commitAllowingStateLoss()
            }
        }
    }

    /**
     * Asks the host to reset; does nothing when the activity has no host.
     */
    fun notifyHost() {
        if (host != null) {
            host.reset()
        }
    }

    init {
        // The safe cast yields null instead of throwing for other activity types;
        // BaseFragmentActivity must implement ViewStateCallback for this assignment to compile.
        host = activity as? BaseFragmentActivity
        containerId = R.id.fragmentContainer
        fragmentManager = activity.supportFragmentManager
    }
}
