/*
 * Serves as the first step of a stepper that turns a typed 22-digit CBU into bank, branch,
 * account-type and debit-date data for the parent stepper. onCreateView inflates the layout and
 * watches the CBU field. onActivityCreated then gets the view model and loads the account types. A
 * complete CBU triggers a bank lookup, and the response handlers write the results into the view
 * model: the bank entity, two spinner flags, cbuValidado and modeloAlta. esValidoContinuar reads
 * that state when the stepper asks to advance, and hands modeloAlta to the stepper. The stepper
 * owns progress, notifications, login redirects and refreshes, while the view model runs the
 * queries.
 */
package com.valmemex.gestionadministrativa.presentation.mediospago.cbu

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ArrayAdapter

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.valmemex.common.contracts.NavigationGuard
import com.valmemex.common.helpers.FieldValidator
import com.valmemex.common.notification.type.MessageType
import com.valmemex.gestionadministrativa.R
import com.valmemex.gestionadministrativa.binding.CbuPaymentBinding
import com.valmemex.gestionadministrativa.entity.mediospago.EntidadBancariaModel
import com.valmemex.gestionadministrativa.entity.mediospago.InfoMediosPagosModel
import com.valmemex.gestionadministrativa.enums.DiaVencimiento
import com.valmemex.networkservices.models.estado.Estado
import com.valmemex.networkservices.models.estado.EstadoRespuesta
import com.valmemex.networkservices.models.respuesta.RespuestaServicioModel

/**
 * Acts as the stepper's NavigationGuard: the stepper calls esValidoContinuar and navegarHaciaAtras
 * before changing step, and this step calls back into the stepper for progress, messages and the
 * finished model.
 */
class Paso1_GestionMedioPagoCBUFragment(private val stepper : CBUMedioPagoFragment? = null): Fragment(),
    NavigationGuard {

    /**
     * The stepper given by newInstance, read on first use. The system re-creates this step with the
     * no-argument constructor and no stepper, and the section that held it starts again.
     */
    val pFragment : CBUMedioPagoFragment by lazy { stepper!! }

    companion object {
        private const val BUNDLE_NUMERO_STEP = "BUNDLE_NUMERO_STEP"
        private const val BUNDLE_TOTAL_STEPS = "BUNDLE_TOTAL_STEPS"

        /**
         * Only this factory supplies both the stepper and the arguments Bundle. obtenerParametros
         * reads that Bundle with arguments!!, so a step built any other way fails there.
         */
        fun newInstance(pFragment : CBUMedioPagoFragment, numeroStep: Int, totalSteps: Int): Paso1_GestionMedioPagoCBUFragment {
            val args = Bundle()

            args.putInt(BUNDLE_NUMERO_STEP, numeroStep)
            args.putInt(BUNDLE_TOTAL_STEPS, totalSteps)
            val fragment = Paso1_GestionMedioPagoCBUFragment(pFragment)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Inflated in onCreateView. Every handler and the validator reach the views through it, so
     * none of them may run before onCreateView.
     */
    lateinit var binding : CbuPaymentBinding
    /**
     * Scoped to this fragment in onActivityCreated. It holds all state shared between the two
     * response handlers and esValidoContinuar.
     */
    private lateinit var mViewModel: Paso1_GestionMedioPagoCBUViewModel

    private lateinit var sucursalSpinnerAdapter: ArrayAdapter<String>
    private lateinit var tipoCuentaSpinnerAdapter: ArrayAdapter<String>

    /**
     * The text watcher and validadorCbu share this length, so the lookup fires and passes
     * validation at the same count.
     */
    private val NUMERO_MAXIMO_DIGITOS_CBU = 22

    /**
     * Runs the bank lookup for the field's current text. The LiveData is observed with
     * viewLifecycleOwner, so no further updates are delivered once the view is destroyed.
     */
    private fun consultarCbu() {
        // A re-created step runs this when its restored CBU text is set; it has no stepper and
        // shows no progress, as it is removed before the answer.
        stepper?.mostrarProgreso()
        mViewModel.consultarCbu(binding.etCBU.text.toString()).observe(viewLifecycleOwner,
            Observer<EstadoRespuesta<RespuestaServicioModel.RespuestaServicioObjeto<EntidadBancariaModel>>> {
                    respuesta -> handleResponseConsultarCbu(respuesta)
            })
    }

    /**
     * Hides progress first for every state. CARGANDO then shows it again, so progress stays
     * visible only while the answer is pending. Every state except EXITO with a model returns the
     * user to the CBU entry panel.
     */
    private fun handleResponseConsultarCbu(respuesta : EstadoRespuesta<RespuestaServicioModel.RespuestaServicioObjeto<EntidadBancariaModel>>) {
        pFragment.ocultarProgreso()
        when(respuesta.estado){
            Estado.EXITO ->{
                // A successful call still counts as a failure unless both the response and its
                // Modelo are present.
                if (respuesta.data != null && respuesta.data?.Modelo != null){
                    binding.clIngresarCBU.visibility = View.GONE
                    binding.linDatosEntidad.visibility = View.VISIBLE
                    // Stored for esValidoContinuar, which later reads idTipoCuenta,
                    // NombreTipoCuentaNombre, Sucursal and SucursalesEntidad from it.
                    mViewModel.entidadBancaria = respuesta.data?.Modelo!!
                    // Takes the CBU from the field as it reads when the answer arrives, not as it
                    // read when the query was sent.
                    mViewModel.modeloAlta.cbu = binding.etCBU.text.toString()
                    mViewModel.modeloAlta.codigoEntidad = mViewModel.entidadBancaria.CodigoBanco
                    mViewModel.modeloAlta.idEntidad = mViewModel.entidadBancaria.Id.toString()
                    mViewModel.modeloAlta.nombreEntidad = mViewModel.entidadBancaria.Nombre
                    mViewModel.modeloAlta.tipoEntidad = mViewModel.entidadBancaria.TipoEntidad?.Nombre
                    binding.tvCBUIngresado.text = binding.etCBU.text.toString()
                    // An absent bank name shows as an empty label instead of failing.
                    binding.tvEntidadBancaria.text =
                        if (mViewModel.entidadBancaria.Nombre == null) "" else mViewModel.entidadBancaria.Nombre!!.uppercase()
                    // Without an account type from the bank lookup, the user picks one from the spinner
                    if (mViewModel.entidadBancaria.NombreTipoCuentaNombre.isNullOrEmpty()){
                        // esValidoContinuar reads this flag to decide where the account type comes
                        // from: the spinner position or the bank entity.
                        mViewModel.cargaSpinnerTipoCuenta = true
                        binding.spTipoDeCuenta.visibility = View.VISIBLE
                        binding.tvTipoDeCuenta.visibility = View.GONE
                    } else {
                        mViewModel.cargaSpinnerTipoCuenta = false
                        binding.spTipoDeCuenta.visibility = View.GONE
                        binding.tvTipoDeCuenta.visibility = View.VISIBLE
                        binding.tvTipoDeCuenta.text = if (mViewModel.entidadBancaria.NombreTipoCuentaNombre == null) "" else mViewModel.entidadBancaria.NombreTipoCuentaNombre!!.uppercase()
                    }

                    // Without a named branch, the user picks one of the bank's branches from the spinner
                    if (mViewModel.entidadBancaria.Sucursal == null || mViewModel.entidadBancaria.Sucursal!!.Nombre.isNullOrEmpty()){
                        mViewModel.cargaSpinnerSucursal = true
                        // The adapter keeps the order of SucursalesEntidad, so a spinner position
                        // maps straight to that list. For example, position 1 becomes
                        // SucursalesEntidad[1] in esValidoContinuar. Any branch with a null Nombre
                        // throws here.
                        sucursalSpinnerAdapter = ArrayAdapter<String>(activity!!.applicationContext,
                            R.layout.spinnerItemLayout,
                            mViewModel.entidadBancaria.SucursalesEntidad!!.map { it.Nombre!! })
                        sucursalSpinnerAdapter.setDropDownViewResource(R.layout.spinnerDropDownLayout)
                        binding.spSucursal.adapter = sucursalSpinnerAdapter
                        (binding.spSucursal.adapter as ArrayAdapter<*>).notifyDataSetChanged()
                        binding.spSucursal.visibility = View.VISIBLE
                        binding.tvSucursal.visibility = View.GONE
                    } else {
                        // With a named branch, esValidoContinuar copies Sucursal itself instead of
                        // reading the spinner.
                        mViewModel.cargaSpinnerSucursal = false
                        binding.spSucursal.visibility = View.GONE
                        binding.tvSucursal.visibility = View.VISIBLE
                        binding.tvSucursal.text = if (mViewModel.entidadBancaria.Sucursal == null || mViewModel.entidadBancaria.Sucursal!!.Nombre == null) "" else mViewModel.entidadBancaria.Sucursal!!.Nombre!!.uppercase()
                    }
                    // Set only after every field above is filled. esValidoContinuar refuses to
                    // advance until it is true.
                    mViewModel.cbuValidado = true
                } else {
                    // A successful call with no model is reported like a failed validation, and
                    // the user stays on the entry panel to retry.
                    binding.clIngresarCBU.visibility = View.VISIBLE
                    binding.linDatosEntidad.visibility = View.GONE
                    pFragment.mostrarNotificacion(MessageType.RespuestaServiciosError, getString(
                        R.string.mensajeNoSePudoValidarCBU))
                }
            }
            Estado.SIN_CONEXION_INTERNET ->{
                binding.clIngresarCBU.visibility = View.VISIBLE
                binding.linDatosEntidad.visibility = View.GONE
                pFragment.mostrarNotificacion(MessageType.RespuestaServiciosSinConexion, getString(
                    R.string.verifiqueConexion))
            }
            // Shows the message before redirecting, so the user sees why they were sent to login.
            Estado.NO_AUTENTICADO ->{
                binding.clIngresarCBU.visibility = View.VISIBLE
                binding.linDatosEntidad.visibility = View.GONE
                pFragment.mostrarNotificacion(MessageType.RespuestaServiciosNoAutenticado, getString(R.string.errorAlAutenticar))
                pFragment.redirectToLogin()
            }
            // Undoes the ocultarProgreso call at the top of this handler while the lookup is still
            // running.
            Estado.CARGANDO ->{
                pFragment.mostrarProgreso()
            }
            Estado.ERROR ->{
                binding.clIngresarCBU.visibility = View.VISIBLE
                binding.linDatosEntidad.visibility = View.GONE
                pFragment.mostrarNotificacion(MessageType.RespuestaServiciosError, getString(R.string.errorInconveniente))
            }
        }
    }


    /**
     * Unlike the CBU lookup, progress is hidden here only on EXITO. Every failure path except
     * NO_AUTENTICADO reloads the fragment through refreshFragment instead of letting the user retry.
     */
    private fun handleResponseObtenerInformacionMediosPago(respuesta: EstadoRespuesta<RespuestaServicioModel.RespuestaServicioObjeto<InfoMediosPagosModel>>) {
        when(respuesta.estado){
            Estado.EXITO ->{
                pFragment.ocultarProgreso()
                // An absent or empty TipoCuentaBancaria list is treated as a server error, because
                // the account-type spinner would have nothing to offer.
                if (respuesta.data != null && respuesta.data?.Modelo != null && respuesta.data?.Modelo!!.TipoCuentaBancaria != null && !respuesta.data?.Modelo!!.TipoCuentaBancaria!!.isEmpty()) {
                    mViewModel.infoMediosPagosModel = respuesta.data?.Modelo!!
                    // Descriptions keep the order of TipoCuentaBancaria, so spTipoDeCuenta
                    // position 2 maps to TipoCuentaBancaria[2] in esValidoContinuar. Any null
                    // Descripcion throws here.
                    tipoCuentaSpinnerAdapter = ArrayAdapter<String>(activity!!.applicationContext,
                        R.layout.spinnerItemLayout,
                        mViewModel.infoMediosPagosModel.TipoCuentaBancaria!!.map { it.Descripcion!! })
                    tipoCuentaSpinnerAdapter.setDropDownViewResource(R.layout.spinnerDropDownLayout)
                    binding.spTipoDeCuenta.adapter = tipoCuentaSpinnerAdapter
                    (binding.spTipoDeCuenta.adapter as ArrayAdapter<*>).notifyDataSetChanged()
                } else {
                    pFragment.mostrarNotificacion(MessageType.RespuestaServiciosError, getString(
                        R.string.errorConectarseServidores))
                    // Refreshes through the stepper instead of leaving an unusable spinner on
                    // screen.
                    pFragment.refreshFragment()
                }
            }
            Estado.SIN_CONEXION_INTERNET ->{
                pFragment.mostrarNotificacion(MessageType.RespuestaServiciosError, getString(R.string.errorConectarseServidores))
                pFragment.refreshFragment()
            }
            Estado.NO_AUTENTICADO ->{
                pFragment.mostrarNotificacion(MessageType.RespuestaServiciosNoAutenticado, getString(R.string.errorAlAutenticar))
                pFragment.redirectToLogin()
            }
            Estado.CARGANDO ->{
                pFragment.mostrarProgreso()
            }
            Estado.ERROR ->{
                pFragment.mostrarNotificacion(MessageType.RespuestaServiciosError, getString(R.string.errorConectarseServidores))
                pFragment.refreshFragment()
            }
        }
    }

    private fun obtenerInformacionMediosPago(){
        // A re-created step has no stepper and shows no progress: it is removed before the answer.
        stepper?.mostrarProgreso()
        mViewModel.obtenerInformacionMediosPago().observe(viewLifecycleOwner, Observer<EstadoRespuesta<RespuestaServicioModel.RespuestaServicioObjeto<InfoMediosPagosModel>>> {
                respuesta -> handleResponseObtenerInformacionMediosPago(respuesta)
        })
    }

    /**
     * Copies the step position into the view model, then starts the account-type load. It
     * therefore runs once per onActivityCreated, before any CBU lookup can use that list.
     */
    private fun obtenerParametros() {

        mViewModel.stepNumber = arguments!!.getInt(BUNDLE_NUMERO_STEP)
        mViewModel.totalSteps = arguments!!.getInt(BUNDLE_TOTAL_STEPS)

        obtenerInformacionMediosPago()
    }

    /**
     * Returns FieldValidator's Boolean for an exact length of NUMERO_MAXIMO_DIGITOS_CBU on
     * amountLayout, passing the required-field message. Only a true result reaches consultarCbu.
     */
    private fun validadorCbu(): Boolean {
            return FieldValidator(binding.amountLayout)
            .validateExactLength(NUMERO_MAXIMO_DIGITOS_CBU, getString(R.string.obligatorio))
    }

    private fun validarCbu(){
        if (validadorCbu()){
            consultarCbu()
        }
    }

    /**
     * The first value of the Triple says whether the stepper may advance, and the second holds the
     * message. The third is false on success and true on both refusal paths. Advancing copies
     * account type, branch and debit day into modeloAlta, choosing spinner or entity data by the
     * flags set in handleResponseConsultarCbu.
     */
    override fun esValidoContinuar(): Triple<Boolean, String, Boolean> {
        try {
            if (mViewModel.cbuValidado){
                if (mViewModel.cargaSpinnerTipoCuenta){
                    // With the spinner in use, the selected position indexes TipoCuentaBancaria. A
                    // position of -1 (nothing selected) throws and ends in the catch below.
                    mViewModel.modeloAlta.idTipoCuenta = mViewModel.infoMediosPagosModel.TipoCuentaBancaria!![binding.spTipoDeCuenta.selectedItemPosition].Id
                    mViewModel.modeloAlta.nombreTipoCuenta = mViewModel.infoMediosPagosModel.TipoCuentaBancaria!![binding.spTipoDeCuenta.selectedItemPosition].Descripcion
                } else {
                    mViewModel.modeloAlta.idTipoCuenta = mViewModel.entidadBancaria.idTipoCuenta
                    mViewModel.modeloAlta.nombreTipoCuenta = mViewModel.entidadBancaria.NombreTipoCuentaNombre
                }

                if (mViewModel.cargaSpinnerSucursal){
                    mViewModel.modeloAlta.idSucursal = mViewModel.entidadBancaria.SucursalesEntidad!![binding.spSucursal.selectedItemPosition].Id
                    mViewModel.modeloAlta.nombreSucursal = mViewModel.entidadBancaria.SucursalesEntidad!![binding.spSucursal.selectedItemPosition].Nombre
                    mViewModel.modeloAlta.codigoSucursal = mViewModel.entidadBancaria.SucursalesEntidad!![binding.spSucursal.selectedItemPosition].CodigoSucursalBancaria.toString()
                } else {
                    mViewModel.modeloAlta.idSucursal = mViewModel.entidadBancaria.Sucursal!!.Id
                    mViewModel.modeloAlta.nombreSucursal = mViewModel.entidadBancaria.Sucursal!!.Nombre
                    mViewModel.modeloAlta.codigoSucursal = mViewModel.entidadBancaria.Sucursal!!.CodigoSucursalBancaria.toString()
                }

                // rb2al5 picks Del2Al5. Any other choice, including no selection, falls back to
                // Al10.
                val diaVencimiento = if(binding.rb2al5.isChecked) DiaVencimiento.Del2Al5 else DiaVencimiento.Al10

                // The enum's pair supplies both fields: first becomes idFechaDebito, second
                // becomes fechaDebito.
                mViewModel.modeloAlta.idFechaDebito =  diaVencimiento.value.first
                mViewModel.modeloAlta.fechaDebito =  diaVencimiento.value.second
                // The stepper receives the model only on this successful path.
                pFragment.setViewModelPaso1(mViewModel.modeloAlta)
                return Triple(true, "",false)
            } else {
                return Triple(false, getString(
                    R.string.validarCBUparaContinuar),true)
            }
        } catch(ex: Exception){
            // Any exception while filling the model, such as a null !! or an out-of-range spinner
            // position, becomes a refusal with a generic check-your-data message instead of a
            // crash.
            Log.e("esValidoContinuar","Excepcion al crear el modelo de alta para retornar al pFragment")
            return Triple(false, getString(R.string.comprobarDatosIngresadosParaContinuar), true)
        }
    }

    /**
     * Going back is always allowed, with no message and no extra flag.
     */
    override fun navegarHaciaAtras(): Triple<Boolean, String, Boolean> {
        return Triple(true, "",false)
    }

    fun initView() {
        obtenerParametros()
    }

    /**
     * Runs after onCreateView, so binding already exists when the view model is attached.
     * setLifecycleOwner lets LiveData-bound layout expressions update themselves.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        mViewModel = ViewModelProviders.of(this).get(Paso1_GestionMedioPagoCBUViewModel::class.java)
        binding.setLifecycleOwner(this)
        binding.setViewModel(mViewModel)

        initView()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Inflated with attachToParent false, since the fragment manager adds the returned root to
        // the container.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_gestion_medio_pago_cbu, container, false)
        // Changes the soft-input mode of the whole activity window, and no code here restores the
        // previous mode.
        activity!!.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        binding.etCBU.addTextChangedListener(object: TextWatcher{
            // Queries the bank data as soon as the full CBU has been typed
            override fun afterTextChanged(s: Editable) {
                // Uses equality, so the lookup fires when the text goes from 21 to 22 characters,
                // not on any later length. Deleting a digit and retyping it fires another lookup.
                if (binding.etCBU.text!!.length == NUMERO_MAXIMO_DIGITOS_CBU){
                    validarCbu()
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

        })

        return binding.root
    }

}
