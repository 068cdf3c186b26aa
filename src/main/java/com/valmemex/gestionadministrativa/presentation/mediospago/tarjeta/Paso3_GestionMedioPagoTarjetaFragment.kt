/*
 * Shows the third step of a multi-step form. It inflates a data-bound layout holding an
 * observations field, binds its own view model, and copies the step number and total from its
 * arguments into that view model. When the host calls esValidoContinuar, the field text goes to
 * the parent fragment through setViewModelPaso3; navegarHaciaAtras only returns a fixed answer.
 * Build it through newInstance, and let onCreateView run before onActivityCreated, since the
 * latter needs the binding and the arguments.
 */
package com.valmemex.gestionadministrativa.presentation.mediospago.tarjeta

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
import com.valmemex.gestionadministrativa.binding.GestionMedioPagoBindingBase
import com.valmemex.gestionadministrativa.interfaces.mediospago.AltaMedioPagoTarjetaView

class Paso3_GestionMedioPagoTarjetaFragment(pFragment: Fragment? = null) : Fragment(), NavigationGuard {

    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding : GestionMedioPagoBindingBase

    /**
     * The cast happens on first use, so the parent must implement AltaMedioPagoTarjetaView or that
     * use throws ClassCastException. The system re-creates this step with the no-argument
     * constructor, and the section that held it starts again.
     */
    val interfaceViewModel : AltaMedioPagoTarjetaView by lazy { pFragment as AltaMedioPagoTarjetaView }

    private lateinit var mViewModel: Paso3_GestionMedioPagoTarjetaViewModel

    companion object {
        private const val BUNDLE_NUMERO_STEP : String  = "BUNDLE_NUMERO_STEP"
        private const val BUNDLE_TOTAL_STEPS : String = "BUNDLE_TOTAL_STEPS"

        /**
         * Stores the numbers in the arguments, which the framework keeps across re-creation, so
         * newInstance(parent, 3, 4) later yields stepNumber 3 and totalSteps 4.
         */
        fun newInstance (pFragment: Fragment,
            numeroStep: Int, totalSteps: Int) : Paso3_GestionMedioPagoTarjetaFragment {

            val mFragment =
                Paso3_GestionMedioPagoTarjetaFragment(pFragment)

            val args = Bundle().apply {
                putInt(BUNDLE_NUMERO_STEP, numeroStep)
                putInt(BUNDLE_TOTAL_STEPS, totalSteps)
            }

            mFragment.arguments = args
            return mFragment
        }
    }

    private fun obtenerParametros() {
        mViewModel.stepNumber = arguments!!.getInt(BUNDLE_NUMERO_STEP)
        mViewModel.totalSteps = arguments!!.getInt(BUNDLE_TOTAL_STEPS)
    }

    override fun esValidoContinuar(): Triple<Boolean, String, Boolean> {

        // Reads the binding, so this works only after onCreateView; the first call also runs the
        // lazy cast.
        interfaceViewModel.setViewModelPaso3(binding.observacionesEditText.text.toString())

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
        // Scoped to this fragment, so the view model outlives configuration changes;
        // lifecycleOwner lets LiveData in the layout refresh the views.
        mViewModel = ViewModelProviders.of(this).get(Paso3_GestionMedioPagoTarjetaViewModel::class.java)
        binding.lifecycleOwner = this
        binding.viewModel = mViewModel
        initView()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        binding = DataBindingUtil.inflate(inflater, GestionResources.layoutMedioPagoTarjeta, container, false)
        // Redimensiona el fragmento cuando aparece el teclado
        activity!!.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        return binding.root
    }
}
