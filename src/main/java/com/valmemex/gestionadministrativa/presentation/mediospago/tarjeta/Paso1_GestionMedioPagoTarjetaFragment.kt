/*
 * Runs the first step of a credit-card payment wizard. It collects the card type, number and
 * expiry and hands them to the parent stepper. When the view is ready, it reads the step arguments
 * and requests the payment options. A successful answer fills the card-type spinner. Listeners
 * keep the card preview, number formatting and expiry label in sync as the user edits. When the
 * stepper asks to continue, esValidoContinuar checks the expiry before the number, and only then
 * stores the values in the ViewModel and passes the ViewModel's modelo to the parent.
 */
package com.valmemex.gestionadministrativa.presentation.mediospago.tarjeta

import android.os.AsyncTask
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.valmemex.common.contracts.NavigationGuard
import com.valmemex.common.notification.type.MessageType
import com.valmemex.gestionadministrativa.GestionResources
import com.valmemex.gestionadministrativa.GestionStringResources
import com.valmemex.gestionadministrativa.IdsIconoRecursos
import com.valmemex.gestionadministrativa.binding.CardPaymentBinding
import com.valmemex.gestionadministrativa.entity.mediospago.FormaPagoPlanoModel
import com.valmemex.gestionadministrativa.entity.mediospago.InfoMediosPagosModel
import com.valmemex.gestionadministrativa.enums.TipoTarjeta
import com.valmemex.networkservices.models.estado.Estado
import com.valmemex.networkservices.models.estado.EstadoRespuesta
import com.valmemex.networkservices.models.respuesta.RespuestaServicioModel
import java.util.Calendar
import java.util.Locale

/**
 * The stepper arrives through the constructor from newInstance, and the step number, total and
 * holder name arrive in the arguments bundle.
 */
class Paso1_GestionMedioPagoTarjetaFragment (private val stepper: TarjetaMedioPagoFragment? = null) : Fragment(), NavigationGuard {

    /**
     * The stepper given by newInstance, read on first use. The system re-creates this step with the
     * no-argument constructor and no stepper, and the section that held it starts again.
     */
    val pFragment: TarjetaMedioPagoFragment by lazy { stepper!! }
    /**
     * Scoped to this fragment, and holds the selected card type, the card list and the data passed
     * on at continue.
     */
    private lateinit var mViewModel: Paso1_GestionMedioPagoTarjetaViewModel
    lateinit var binding: CardPaymentBinding

    /**
     * Built only from a successful payment-options response, so it must not be read before one
     * arrives.
     */
    lateinit var spinnerAdapterTarjeta:ArrayAdapter<String>

    /**
     * Both limits are 16, so esNumeroDeTarjetaValido accepts only numbers of exactly 16 digits.
     */
    val NUMERO_MAXIMO_DIGITOS_TARJETA_CREDITO = 16
    val NUMERO_MINIMO_DIGITOS_TARJETA_CREDITO = 16

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, GestionResources.fragmentPaso1Tarjeta, container, false)

        // Resizing the window for the soft keyboard keeps the input fields reachable while typing.
        activity!!.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The ViewModel is fetched here rather than in onCreateView, and initView runs last
        // because it reads both the binding and mViewModel.
        mViewModel = ViewModelProviders.of(this).get(Paso1_GestionMedioPagoTarjetaViewModel::class.java)

        // Setting the lifecycle owner lets LiveData bound in the layout update the views.
        binding.lifecycleOwner = this
        binding.viewModel = mViewModel

        initView()
    }

    /**
     * Wires the spinner, both number pickers and the card-number field, so their changes update
     * the preview and the ViewModel.
     */
    private fun bindearControles() {

        binding.spTipoTarjetaDeCredito.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // The position indexes listadoTarjetas, which matches the adapter order because
                // the adapter is built from that same list's names.
                val idTipoTarjetaSeleccionada = mViewModel.listadoTarjetas[position].Id
                mViewModel.idTipoTarjeta = idTipoTarjetaSeleccionada
                mViewModel.idTipoFormaPago = mViewModel.listadoTarjetas[position].IdTipoFormaPago
                mViewModel.nombreTipoTarjeta = mViewModel.listadoTarjetas[position].Nombre!!



                if(idTipoTarjetaSeleccionada == TipoTarjeta.ArgenCard.value){
                    binding.cardImage.setImageResource(android.R.color.transparent)
                }else if(idTipoTarjetaSeleccionada == TipoTarjeta.Cabal.value){
                    binding.cardImage.setImageResource(IdsIconoRecursos.iconoPrimero)
                } else if(idTipoTarjetaSeleccionada == TipoTarjeta.NativaMaster.value){
                    binding.cardImage.setImageResource(IdsIconoRecursos.iconoSegundo)
                } else if(idTipoTarjetaSeleccionada == TipoTarjeta.NativaVisa.value){
                    binding.cardImage.setImageResource(IdsIconoRecursos.iconoTercero)
                } else if(idTipoTarjetaSeleccionada == TipoTarjeta.MarcosJuarez.value){
                    binding.cardImage.setImageResource(android.R.color.transparent)
                } else if(idTipoTarjetaSeleccionada == TipoTarjeta.Visa.value){
                    binding.cardImage.setImageResource(IdsIconoRecursos.iconoCuarto)
                } else{
                    binding.cardImage.setImageResource(android.R.color.transparent)
                    mViewModel.idTipoTarjeta = TipoTarjeta.Default.value
                    mViewModel.idTipoFormaPago = TipoTarjeta.Default.value
                    mViewModel.nombreTipoTarjeta = ""
                }

            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        }

        // Both pickers rebuild the label from the current values of both, so the label reads like
        // 3/2030 whichever picker changed.
        binding.npMes.setOnValueChangedListener { numberPicker, oldVal, newVal ->
            binding.tvFechaVencimiento.text = "${binding.npMes.value.toString()}/${binding.npAnio.value.toString()}"
        }

        binding.npAnio.setOnValueChangedListener { numberPicker, oldVal, newVal ->
            binding.tvFechaVencimiento.text = "${binding.npMes.value.toString()}/${binding.npAnio.value.toString()}"
        }

        binding.etNumeroTarjeta.addTextChangedListener(object : TextWatcher {
            // Holds the last formatted text, so the edit made below does not loop: the replace
            // fires afterTextChanged again with text equal to current, which this check skips.
            private var current = ""
            override fun afterTextChanged(s: Editable?) {

                if (s.toString() != current) {
                    // Strips everything but digits, so pasted dashes or spaces are re-spaced; for
                    // example 4111-1111 becomes 4111 1111.
                    var digits = s.toString().replace("[^\\d]".toRegex(), "")

                    // With more than 16 digits, current keeps its previous value, so the replace
                    // below restores the earlier text and the extra digit is dropped.
                    if (digits.length <= NUMERO_MAXIMO_DIGITOS_TARJETA_CREDITO) { // Si el string es menor o igual a 16
                        val formatted = formatearNumeroTarjeta(digits)
                        current = formatted
                        // Clearing the filters lets the replace below write spaced text that an
                        // input filter could otherwise block.
                        s?.filters = arrayOf()
                    }
                    s?.replace(0, s.length, current)
                    // Mirrors the formatted number onto the card preview.
                    binding.tvNumeroTarjeta.text = binding.etNumeroTarjeta.text.toString()

                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })

    }

    /**
     * Inserts a space before every fourth digit after the first, so 4111111111111111 becomes 4111
     * 1111 1111 1111, with no trailing space.
     */
    private fun formatearNumeroTarjeta(digitos: String) : String{
        val formatted = StringBuilder()

        for (i in 0..digitos.length - 1) {
            if (i % 4 == 0 && i > 0) formatted.append(" ")
            formatted.append(digitos[i])
        }
        return  formatted.toString()
    }

    private fun obtenerInformacionMediosPago() {

        // A re-created step has no stepper and shows no progress: it is removed before the answer.
        stepper?.mostrarProgreso()
        // The observer is tied to the view lifecycle, so answers arriving after the view is
        // destroyed are not delivered.
        mViewModel.obtenerInformacionMediosPago()
                .observe(viewLifecycleOwner, object : Observer<EstadoRespuesta<RespuestaServicioModel.RespuestaServicioObjeto<InfoMediosPagosModel>>> {
                    override fun onChanged(respuesta: EstadoRespuesta<RespuestaServicioModel.RespuestaServicioObjeto<InfoMediosPagosModel>>) {
                        handleResponseObtenerInformacionMediosPago(respuesta)
                    }
                })
    }

    private fun handleResponseObtenerInformacionMediosPago(respuesta: EstadoRespuesta<RespuestaServicioModel.RespuestaServicioObjeto<InfoMediosPagosModel>>?) {
        // Missing data, no connection and error show the same message and refresh the parent; not
        // authenticated goes to login; a null response matches no branch.
        if (respuesta?.estado == Estado.EXITO) {
            // Uses pFragment, which throws if no stepper was given.
            pFragment.ocultarProgreso()

            val datosRespuesta = respuesta.data
            if(datosRespuesta != null && datosRespuesta.Modelo != null){
                mViewModel.infoMediosPagosModel = datosRespuesta.Modelo!!

                // The first card becomes the selection until the spinner reports one.
                mViewModel.listadoTarjetas = mViewModel.infoMediosPagosModel.TarjetaCredito as ArrayList<FormaPagoPlanoModel>
                mViewModel.idTipoTarjeta = mViewModel.listadoTarjetas[0].Id
                mViewModel.idTipoFormaPago = mViewModel.listadoTarjetas[0].IdTipoFormaPago
                mViewModel.nombreTipoTarjeta = mViewModel.listadoTarjetas[0].Nombre!!
                // The application context is used for the adapter, and the spinner shows only the
                // card names.
                spinnerAdapterTarjeta = ArrayAdapter(activity!!.applicationContext,GestionResources.itemSpinner, mViewModel.listadoTarjetas.map{it.Nombre})
                spinnerAdapterTarjeta.setDropDownViewResource(GestionResources.itemSpinnerDropdown)

                binding.spTipoTarjetaDeCredito.adapter = spinnerAdapterTarjeta
                (binding.spTipoTarjetaDeCredito.adapter as ArrayAdapter<String>).notifyDataSetChanged()
            }else{
                pFragment.mostrarNotificacion(MessageType.RespuestaServiciosError, getString(GestionStringResources.errorConectarseServidores))
                pFragment.refreshFragment()
            }
        }
        else if (respuesta?.estado == Estado.SIN_CONEXION_INTERNET) {
            pFragment.mostrarNotificacion(MessageType.RespuestaServiciosError, getString(GestionStringResources.errorConectarseServidores))
            pFragment.refreshFragment()
        }
        else if ( respuesta?.estado == Estado.NO_AUTENTICADO) {
            pFragment.mostrarNotificacion(MessageType.RespuestaServiciosNoAutenticado, getString(com.valmemex.gestionadministrativa.R.string.errorAlAutenticar))
            pFragment.redirectToLogin()
        }
        else if (respuesta?.estado == Estado.CARGANDO) {
            pFragment.mostrarProgreso()
        }
        else if (respuesta?.estado == Estado.ERROR) {
            pFragment.mostrarNotificacion(MessageType.RespuestaServiciosError, getString(GestionStringResources.errorConectarseServidores))
            pFragment.refreshFragment()
        }
    }
    
    /**
     * Months run 1 to 12, and years run from the current year to 15 years ahead. Wrapping lets the
     * wheel roll from 12 back to 1.
     */
    private fun setPropiedadesNumberPicker() {
        binding.npMes.minValue = 1
        binding.npMes.maxValue = 12
        binding.npAnio.minValue = Calendar.getInstance().get(Calendar.YEAR)
        binding.npAnio.maxValue = Calendar.getInstance().get(Calendar.YEAR) + 15

        binding.npMes.wrapSelectorWheel = true
        binding.npAnio.wrapSelectorWheel = true
    }

    /**
     * Attaches the adapter only when the spinner has none, so an existing selection is not reset.
     */
    fun bindearAdapters(){

        if(binding.spTipoTarjetaDeCredito.adapter == null){
            binding.spTipoTarjetaDeCredito.adapter = spinnerAdapterTarjeta
            (binding.spTipoTarjetaDeCredito.adapter as ArrayAdapter<String>).notifyDataSetChanged()
        }
    }

    private fun obtenerParametros(){
        // These keys are written by newInstance, and a fragment created without arguments throws
        // here.
        mViewModel.stepNumber = arguments!!.getInt(BUNDLE_NUMERO_STEP)
        mViewModel.totalSteps = arguments!!.getInt(BUNDLE_TOTAL_STEPS)

        var apellidoNombre =  arguments!!.getString(BUNDLE_APELLIDONOMBRE) ?: ""

        mViewModel.setearApellidoNombreTitular(apellidoNombre)
        // Shows the holder name in upper case for the default locale on the card preview.
        binding.tvNombreApellido.text = mViewModel.apellidoNombreTitularTarjeta.uppercase(Locale.getDefault())

        // The request starts only after the arguments are read, because the response handler
        // relies on them being set.
        obtenerInformacionMediosPago()
    }

    /**
     * The background step does nothing, so onPostExecute runs bindearAdapters on the main thread.
     */
    inner class setAdapterTask : AsyncTask<Void, Void, String>(){

        override fun doInBackground(vararg params: Void?): String {
            return ""
        }

        override fun onPreExecute() {
            super.onPreExecute()
        }
        override fun onPostExecute(result: String?) {
            bindearAdapters()
        }


    }

    override fun onResume() {
        super.onResume()
        setAdapterTask()

    }

    fun esNumeroDeTarjetaValido() : Boolean {
        // Only the spaces added by the formatter are removed before the length and checksum
        // checks.
        val number: String? = binding.etNumeroTarjeta.text.toString().replace(" ", "")


        if(number != null && number.length >= NUMERO_MINIMO_DIGITOS_TARJETA_CREDITO &&
                number.length <= NUMERO_MAXIMO_DIGITOS_TARJETA_CREDITO) {
            // Algoritmo de Luhn
            var sum = 0
            // Digits at odd positions from the right are added unchanged. For 4111111111111111
            // these are eight 1s, so the sum is 8.
            for (i in number.length - 1 downTo 0 step 2) {
                sum += number[i] - '0'
            }
            // Every other digit is doubled, and 9 is subtracted from results above 9. In the
            // example, seven 1s give 14 and the leading 4 gives 8, for a total of 30. Since 30 %
            // 10 is 0, the number passes.
            for (i in number.length - 2 downTo 0 step 2) {
                var n = (number[i] - '0') * 2
                if (n > 9) n -= 9
                sum += n
            }
            return sum % 10 == 0
        }

        return false

    }

    /**
     * The card stays valid through its expiry month. If the current month is 5 of this year,
     * picking 5 passes and picking 4 fails. Any later year passes whatever month is picked, and
     * the error row is shown or hidden to match the result.
     */
    private fun validarFechaTarjetaCredito() : Boolean{
        val anioSeleccionado = binding.npAnio.value
        val mesSeleccionado = binding.npMes.value
        val anioActual = Calendar.getInstance().get(Calendar.YEAR)
        val mesActual = Calendar.getInstance().get(Calendar.MONTH) + 1 // Por una decisión del destino, Enero es 0, Febrero es 1, Marzo es 2, etc... así que hay que sumarle 1.

        if(anioSeleccionado > anioActual) {
            binding.llFechaVtoError.visibility = View.GONE
            return true
        }
        else if(anioSeleccionado == anioActual) {
            if(mesSeleccionado >= mesActual) {
                binding.llFechaVtoError.visibility = View.GONE
                return true
            }
        }

        binding.llFechaVtoError.visibility = View.VISIBLE
        return false
    }

    /**
     * Returns false when either the card id or the payment-form id equals -1.
     */
    fun tipoTarjetaSeleccionadoValido(): Boolean{
        return !(mViewModel.idTipoTarjeta == -1 || mViewModel.idTipoFormaPago == -1);
    }

    fun initView() {

        // Obtener los parametros con los que se inicializó el fragment
        obtenerParametros()

        // Bindear los controles.
        bindearControles()

        setPropiedadesNumberPicker()
    }

    /**
     * Método de la interface [NavigationGuard]
     * Indica si el formulario es válido para continuar.
     */
    override fun esValidoContinuar() : Triple<Boolean, String, Boolean> {

        // The expiry is checked before the number, so a bad date is reported even when the number
        // is also bad. A failure returns false, the message and true.
        if(!validarFechaTarjetaCredito())
            return Triple(false, getString(GestionStringResources.verifiqueFechaVencimiento), true)

        if(!esNumeroDeTarjetaValido())
            return Triple(false, getString(GestionStringResources.numeroTarjetaNoValido), true)

        val tarjetaSeleccionada = binding.etNumeroTarjeta.text.toString()
        // The stored number keeps its formatting spaces.
        mViewModel.setearDatosTarjeta(tarjetaSeleccionada, mViewModel.idTipoTarjeta, mViewModel.nombreTipoTarjeta)



        val mesSeleccionado = binding.npMes.value
        val anioSeleccionado = binding.npAnio.value

        mViewModel.setearFechaVencimiento(mesSeleccionado, anioSeleccionado)

        // Hands the filled model to the parent only after both checks pass.
        pFragment.setViewModelPaso1(mViewModel.modelo)

        return Triple(true, "", false)
    }

    companion object {

        private val BUNDLE_TOTAL_STEPS = "BUNDLE_TOTAL_STEPS"
        private val BUNDLE_NUMERO_STEP = "BUNDLE_NUMERO_STEP"
        private val BUNDLE_APELLIDONOMBRE = "BUNDLE_APELLIDONOMBRE"


        /**
         * The stepper goes to the constructor, while the other three values go into the arguments
         * bundle read by obtenerParametros.
         */
        fun newInstance(
                pFragment: TarjetaMedioPagoFragment,
                apellidoNombre: String,
                numeroStep: Int,
                totalSteps: Int): Paso1_GestionMedioPagoTarjetaFragment {
            val bundle = Bundle().apply {
                this.putInt(BUNDLE_NUMERO_STEP, numeroStep)
                this.putInt(BUNDLE_TOTAL_STEPS, totalSteps)
                this.putString(BUNDLE_APELLIDONOMBRE, apellidoNombre)
            }

            return Paso1_GestionMedioPagoTarjetaFragment (pFragment).apply { arguments = bundle
            }
        }
    }

    /**
     * This step never blocks going back, and no form state is checked.
     */
    override fun navegarHaciaAtras(): Triple<Boolean, String, Boolean> {
        return Triple(true, "", false)
    }
}
