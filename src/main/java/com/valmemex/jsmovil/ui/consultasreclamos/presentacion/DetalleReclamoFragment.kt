package com.valmemex.jsmovil.ui.consultasreclamos.presentacion

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.valmemex.jsmovil.R
import com.valmemex.jsmovil.datos.modelos.consultasreclamos.ConsultaReclamoModel

/**
 * Shows one claim: the same text as its detail row in ConsultasReclamosAdapter.
 */
class DetalleReclamoFragment(reclamo: ConsultaReclamoModel? = null) : Fragment() {

    // The claim travels in the arguments, which the system gives back when it re-creates the
    // screen with the no-argument constructor.
    init { if (reclamo != null) arguments = Bundle().apply { putSerializable("BUNDLE_RECLAMO", reclamo) } }
    private val reclamo: ConsultaReclamoModel by lazy { requireArguments().getSerializable("BUNDLE_RECLAMO") as ConsultaReclamoModel }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            ScrollView(inflater.context).apply {
                setBackgroundColor(ContextCompat.getColor(context, R.color.blanco))
                addView(TextView(context).apply {
                    setPadding(32, 32, 32, 32)
                    text = ConsultasReclamosAdapter.detalle(reclamo)
                })
            }
}
