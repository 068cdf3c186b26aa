/*
 * Shows one step of a multi-step form. It inflates a data-bound layout with an observations field,
 * binds that layout to its own view model, and copies the step number and step total from its
 * arguments into the view model. The host calls esValidoContinuar to move on, which passes the
 * field text to the parent fragment through setViewModelPaso2, and calls navegarHaciaAtras to go
 * back. The fragment must be built with newInstance, and onCreateView must run before
 * onActivityCreated, because the latter reads both the binding and the arguments.
 */
package com.valmemex.gestionadministrativa.presentation.mediospago.cbu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.valmemex.common.contracts.NavigationGuard
import com.valmemex.gestionadministrativa.GestionResources
import com.valmemex.gestionadministrativa.binding.GestionMedioPagoCbuBinding
import com.valmemex.gestionadministrativa.interfaces.mediospago.AltaMedioPagoCbuView

/**
 * Only the lazy cast below holds pFragment. It is not written to the arguments, so it does not
 * survive re-creation.
 */
class Paso2_GestionMedioPagoCBUFragment(pFragment: Fragment? = null) : Fragment(), NavigationGuard  {

    lateinit var binding : GestionMedioPagoCbuBinding

    /**
     * The cast runs on first use. A pFragment that does not implement AltaMedioPagoCbuView throws
     * ClassCastException then. The system re-creates this step with the no-argument constructor,
     * and the section that held it starts again.
     */
    val interfaceViewModel : AltaMedioPagoCbuView by lazy { pFragment as AltaMedioPagoCbuView }

    private lateinit var mViewModel: Paso2_GestionMedioPagoCBUViewModel

    companion object {
        private const val BUNDLE_NUMERO_STEP : String  = "BUNDLE_NUMERO_STEP"
        private const val BUNDLE_TOTAL_STEPS : String = "BUNDLE_TOTAL_STEPS"

        fun newInstance (pFragment: Fragment,
            numeroStep: Int, totalSteps: Int) : Paso2_GestionMedioPagoCBUFragment {

            val mFragment  =
                Paso2_GestionMedioPagoCBUFragment(pFragment)

            val args = Bundle().apply {
                putInt(BUNDLE_NUMERO_STEP, numeroStep)
                putInt(BUNDLE_TOTAL_STEPS, totalSteps)
            }

            mFragment.arguments = args
            return mFragment
        }
    }

    private fun obtenerParametros() {
        // Throws NullPointerException if the fragment was not built through newInstance; a missing
        // key reads as 0.
        mViewModel.stepNumber = arguments!!.getInt(BUNDLE_NUMERO_STEP)
        mViewModel.totalSteps = arguments!!.getInt(BUNDLE_TOTAL_STEPS)
    }

    /**
     * Returns the same Triple on every call, whatever the text holds, empty text included. The
     * text is passed on unchanged.
     */
    override fun esValidoContinuar(): Triple<Boolean, String, Boolean> {

        interfaceViewModel.setViewModelPaso2(binding.etObservaciones.text.toString())

        return Triple(true, "", false)
    }

    fun initView () {
        obtenerParametros()
    }

    override fun navegarHaciaAtras(): Triple<Boolean, String, Boolean> {
        return Triple(true, "", false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        mViewModel = ViewModelProviders.of(this).get(Paso2_GestionMedioPagoCBUViewModel::class.java)
        binding.lifecycleOwner = this
        binding.viewModel = mViewModel
        initView()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        binding = DataBindingUtil.inflate(inflater, GestionResources.layoutMedioPagoCbu, container, false)
        // Redimensiona el fragmento cuando aparece el teclado
        activity!!.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        return binding.root
    }
}
