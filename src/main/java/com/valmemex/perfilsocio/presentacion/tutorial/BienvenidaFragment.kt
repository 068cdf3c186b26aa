/*
 * Welcome page whose start button asks the host activity to save the app version and then to
 * finish the tutorial.
 */
package com.valmemex.perfilsocio.presentacion.tutorial

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.valmemex.jsmovil.R

/**
 * Welcome page. The button records the tutorial as done and closes it through the host.
 */
class BienvenidaFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_bienvenida, container, false)
        view.findViewById<View>(R.id.btnComenzarTutorial)!!.setOnClickListener {
            // The host activity must implement BienvenidaFragmentListener, or the cast throws
            // ClassCastException on the tap.
            val listener = requireActivity() as BienvenidaFragmentListener
            // The version is saved before the tutorial is finished.
            listener.saveAppVersion()
            listener.finishTutorial()
        }
        return view
    }
}
