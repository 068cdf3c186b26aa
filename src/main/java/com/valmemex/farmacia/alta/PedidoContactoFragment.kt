/*
 * This fragment is the contact step of a multi-step order flow. It collects a phone and an email,
 * and it lets the user pick a member and a pharmacy from spinners. Those spinners are filled from
 * the initial-data service response. The call order is: onAttach keeps the host context,
 * onCreateView inflates the binding and sets listeners, and onActivityCreated creates
 * InicioViewModel and starts observing datosIniciales. When the host asks to continue,
 * esValidoContinuar validates the fields. It then either sends the selection to the parent
 * fragment or first asks for confirmation of a pharmacy change. The host context must implement
 * UiHelper and FragmentNavigator, and the parent fragment must implement PedidoActionListener and
 * Refreshable.
 */
package com.valmemex.farmacia.alta

import android.content.Context
import android.content.DialogInterface
import android.os.AsyncTask
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.valmemex.common.contracts.FragmentNavigator
import com.valmemex.common.contracts.NavigationGuard
import com.valmemex.common.contracts.UiHelper
import com.valmemex.common.helpers.FieldValidator
import com.valmemex.farmacia.AppStrings
import com.valmemex.farmacia.LayoutIds
import com.valmemex.farmacia.DialogIconResId
import com.valmemex.farmacia.DialogThemeResId
import com.valmemex.farmacia.bindings.PedidoSocioBinding
import com.valmemex.farmacia.entity.ArticuloModel
import com.valmemex.farmacia.entity.DatosInicialesModel
import com.valmemex.farmacia.interfaces.PedidoActionListener
import com.valmemex.farmacia.interfaces.Refreshable
import com.valmemex.networkservices.models.estado.Estado
import com.valmemex.networkservices.models.estado.EstadoRespuesta
import com.valmemex.networkservices.models.respuesta.RespuestaServicioModel

/**
 * Instances are meant to come from newInstance, which attaches the arguments bundle that
 * obtenerParametros later reads.
 */
class PedidoContactoFragment
    /**
     *
     *
     * Constructor de la clase.
     *
     * @param pFragment Fragmento padre
     */
internal constructor(pFragment: Fragment? = null) : Fragment(), NavigationGuard {
    // Viewmodel
    private lateinit var mViewModel: InicioViewModel

    // Binding
    private lateinit var binding: PedidoSocioBinding

    // Contendedor
    private lateinit var contexto: Context

    // Assigned in onAttach by casting the host context, so a host without FragmentNavigator fails
    // with a ClassCastException there.
    lateinit var activityCallbacks: FragmentNavigator

    /*
    * ------------------------
    * VARIABLES
    * ------------------------
    */
    lateinit var spinnerAdapterSocios: ArrayAdapter<String>
    // Both adapters are assigned only after a successful service response, which is why onResume
    // checks isInitialized before rebinding.
    lateinit var spinnerAdapterFarmacias: ArrayAdapter<String>

    // A new builder is created on every mostrarAlertaCambioFarmacia call, so no dialog state
    // carries over between calls.
    lateinit var alerta: AlertDialog.Builder

    // Holds the id of the pharmacy currently picked in the spinner, and stays -1 until a response
    // arrives. The confirmed choice lives separately in idFarmaciaSeleccionada, and comparing the
    // two detects a pending pharmacy change.
    private var farmaciaInicial = -1
    // Cast to PedidoActionListener when data is sent and to Refreshable after a confirmed change,
    // so a null or non-implementing parent throws at those points.
    val pFragment: Fragment? = pFragment
    /*FIN VARIABLES*/

    /*
    * ------------------------
    * MÉTODOS INTERNOS
    * ------------------------
     */

    /**
     * <p>
     * Se encarga de procesar la respuesta del servicio invocado.
     *
     * Como resultado o efecto secundario settea los datos iniciales para el usuario seleccionado.
     * @param respuestaServicio Respuesta del llamado al servicio de obtener datos iniciales.
     */
    private fun procesarRespuesta(respuestaServicio: EstadoRespuesta<RespuestaServicioModel.RespuestaServicioObjeto<DatosInicialesModel>>?) {
        // A null response gives a null estado, which falls into the empty else branch and leaves
        // the progress indicator as it was.
        when (respuestaServicio?.estado) {
            // Short-circuit order means cargarDatos runs only when both lists are non-empty. If
            // any check fails or cargarDatos returns false, the else branch only hides progress
            // and the spinners stay without adapters.
            Estado.EXITO -> if (respuestaServicio.data != null &&
                respuestaServicio.data!!.Modelo != null &&
                respuestaServicio.data.Modelo!!.listaSocios!!.isNotEmpty() &&
                respuestaServicio.data.Modelo!!.farmaciasHabilitadas!!.isNotEmpty() &&
                    mViewModel.cargarDatos(respuestaServicio.data.Modelo!!)){
                // The adapters are backed by the view-model lists that cargarDatos filled, using
                // the application context.
                spinnerAdapterSocios = ArrayAdapter(activity!!.applicationContext, LayoutIds.SPINNER_ITEM, mViewModel.apellidoNombre.value!!)
                spinnerAdapterSocios.setDropDownViewResource(LayoutIds.SPINNER_DROPDOWN)
                binding.spPedidoParaSocio.adapter = spinnerAdapterSocios
                (binding.spPedidoParaSocio.adapter as ArrayAdapter<*>).notifyDataSetChanged()

                spinnerAdapterFarmacias = ArrayAdapter(activity!!.applicationContext, LayoutIds.SPINNER_ITEM, mViewModel.descripcionFarmacias.value!!)
                spinnerAdapterFarmacias.setDropDownViewResource(LayoutIds.SPINNER_DROPDOWN)
                binding.spFarmaciaPedido.adapter = spinnerAdapterFarmacias
                (binding.spFarmaciaPedido.adapter as ArrayAdapter<*>).notifyDataSetChanged()

                (contexto as UiHelper).ocultarProgreso()

                // Defaults to the first pharmacy. For example, with ids [12, 7] the value is 12
                // until the user selects another item.
                farmaciaInicial = mViewModel.idFarmacias.value!![0]

                // With only one member the spinner is hidden and the name is shown as text
                // instead. The member's name and order are written straight into the view model so
                // enviarViewModel has them.
                if (mViewModel.apellidoNombre.value!!.size > 1){
                    binding.spPedidoParaSocio.visibility = View.VISIBLE
                    binding.tvPedidoParaSocio.visibility = View.GONE
                } else {
                    binding.spPedidoParaSocio.visibility = View.GONE
                    mViewModel.nombreBuscado?.value = mViewModel.apellidoNombre.value!![0]
                    binding.tvPedidoParaSocio.visibility = View.VISIBLE
                    mViewModel.ordenSocioSeleccionado?.value = mViewModel.ordenSocio.value!![0]
                }

                // With one pharmacy only visibility changes, because farmaciaInicial already holds
                // index 0's id.
                if (mViewModel.descripcionFarmacias.value!!.size > 1){
                    binding.spFarmaciaPedido.visibility = View.VISIBLE
                    binding.tvFarmaciaSeleccionada.visibility = View.GONE
                } else {
                    binding.spFarmaciaPedido.visibility = View.GONE
                    binding.tvFarmaciaSeleccionada.visibility = View.VISIBLE
                }
            }
            else (contexto as UiHelper).ocultarProgreso()
            // Every terminal state hides the progress indicator; only CARGANDO shows it.
            Estado.SIN_CONEXION_INTERNET, Estado.NO_AUTENTICADO -> (contexto as UiHelper).ocultarProgreso()
            Estado.ERROR -> (contexto as UiHelper).ocultarProgreso()
            Estado.CARGANDO -> (contexto as UiHelper).mostrarProgreso()
            else -> {
            }
        }
    }

    /**
     * <P>
     * Muestra el progreso y observa [mViewModel.datosIniciales] para procesar la respuesta
     * del servicio.
     */
    private fun observeDatosIniciales() {
        (contexto as UiHelper).mostrarProgreso()
        // The observer is tied to viewLifecycleOwner, so updates stop when the view is destroyed
        // and a new observer is added each time onActivityCreated runs.
        mViewModel.datosIniciales.observe(viewLifecycleOwner, Observer { respuestaServicio -> procesarRespuesta(respuestaServicio) })
    }

    /**
     * <P>
     * Verifica la validez del teléfono y actualiza el TextInputLayout.
     *
     * Considera inválido un teléfono vacío o menor a 5 caracteres.
     *
     * @return true si el teléfono cumple con los requisitos; de lo contrario, false.
     */
    private fun validarTelefono(): Boolean {
        // Fewer than five characters fails. For example, "1234" puts the CINCO_DIGITOS message on
        // tilTelefono.
        return FieldValidator(binding.tilTelefono)
            .validateMinLength(5, getString(AppStrings.CINCO_DIGITOS_TELEFONICO))
    }

    // ordenSocioSeleccionado and idFarmaciaSeleccionada must already be set, or the !! throws.
    // Both callers set the pharmacy id just before calling, and the member order comes from the
    // member listener or the single-member branch.
    private fun enviarViewModel(){
        (pFragment as PedidoActionListener).
        onAccionPedido(mViewModel.nombreBuscado?.value.toString(),
                        mViewModel.ordenSocioSeleccionado?.value!!,
                        mViewModel.idFarmaciaSeleccionada?.value!!,
                        mViewModel.email?.value.toString(),
                        mViewModel.mensaje?.value ?: null.toString())
    }

    /**
     * <P>
     * Setea los listeners de los dropdowns de seleccionar socio y farmacia
     */
    private fun iniciarListeners(){
        // The same position indexes ordenSocio and apellidoNombre, so the two lists must stay
        // parallel.
        binding.spPedidoParaSocio.onItemSelectedListener = object :
            AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>) {

            }
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                mViewModel.ordenSocioSeleccionado?.value = mViewModel.ordenSocio.value!![position]
                mViewModel.nombreBuscado?.value = mViewModel.apellidoNombre.value!![position]
            }
        }
        binding.spFarmaciaPedido.onItemSelectedListener = object :
            AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>) {

            }
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                // Only farmaciaInicial changes here; idFarmaciaSeleccionada is updated when the
                // user continues or confirms the dialog.
                farmaciaInicial = mViewModel.idFarmacias.value!![position]

                // The banner shows only when a pharmacy was already confirmed, the new pick
                // differs, and either article list is non-empty. For example, confirmed 12 and
                // picked 7 with two articles shows it, while picking 12 again hides it.
                if(mViewModel.idFarmaciaSeleccionada?.value != null) {
                    if (farmaciaInicial != mViewModel.idFarmaciaSeleccionada?.value!! && (mViewModel.articulos?.value!!.size != 0 || mViewModel.articulosBusqueda?.value!!.size != 0)) {
                        binding.clMensajeInfoFarmacias.visibility = View.VISIBLE
                    } else {
                        binding.clMensajeInfoFarmacias.visibility = View.GONE
                    }
                } else {
                    binding.clMensajeInfoFarmacias.visibility = View.GONE
                }
            }
        }
    }

    // Keys match those written by newInstance. Missing ints read as 0, and missing strings become
    // "".
    private fun obtenerParametros(){
        mViewModel.stepNumber?.value = arguments!!.getInt("BUNDLE_NUMERO_STEP")
        mViewModel.totalSteps?.value = arguments!!.getInt("BUNDLE_TOTAL_STEPS")
        mViewModel.email?.value = arguments!!.getString("BUNDLE_EMAIL") ?: ""
        mViewModel.mensaje?.value = arguments!!.getString("BUNDLE_TELEFONO") ?: ""
    }

    /**
     * <P>
     * Verifica la validez del email y actualiza el TextInputLayout.
     *
     * Considera inválido un email vacio o con mal formato.
     *
     * @return true si el email cumple con los requisitos; de lo contrario, false.
     */
    private fun validarEmail(): Boolean {
        // The format check runs only after the required check passes, so an empty field shows only
        // the CAMPO_VACIO message.
        val validador = FieldValidator(binding.tilEmail)
        return validador.validateRequired(getString(AppStrings.CAMPO_VACIO)) &&
            validador.validateEmail(getString(AppStrings.FORMATO_INCORRECTO))
    }

    // A shared stateless listener for the negative button; it closes the dialog without touching
    // either pharmacy id.
    private object CancelDialogListener: DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
            dialog!!.cancel()
        }
    }

    // Confirming commits the spinner's pharmacy, sends the data to the parent, hides the banner
    // and asks the parent to refresh.
    fun mostrarAlertaCambioFarmacia(){
        alerta = AlertDialog.Builder(contexto, DialogThemeResId.RES_ID)
        alerta.setTitle(AppStrings.TITULO)
        alerta.setMessage(AppStrings.MENSAJE)
        alerta.setCancelable(true)
        alerta.setIcon(DialogIconResId.RES_ID)

        alerta.setPositiveButton(getString(AppStrings.CONFIRMAR), object: DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface?, which: Int) {
                dialog!!.cancel()
                mViewModel.idFarmaciaSeleccionada?.value = farmaciaInicial
                enviarViewModel()
                binding.clMensajeInfoFarmacias.visibility = View.GONE
                (pFragment as Refreshable).actualizar()
            }
        })

        alerta.setNegativeButton(getString(AppStrings.CANCELAR), CancelDialogListener)
        alerta.create().show()
    }

    // These setters feed the article lists that decide whether a pharmacy change needs
    // confirmation. They store the same list object that the given LiveData holds.
    fun setArticulosPrincipales(articulos: MutableLiveData<ArrayList<ArticuloModel>>){
        mViewModel.articulos?.value = ArrayList()
        mViewModel.articulos.value = articulos.value
    }

    fun setArticulosAdicionales(articulos: MutableLiveData<ArrayList<ArticuloModel>>){
        mViewModel.articulosBusqueda?.value = ArrayList()
        mViewModel.articulosBusqueda.value = articulos.value
    }

    // Only spinners without an adapter are rebound. Both lateinit adapters must exist, which
    // onResume checks before this runs.
    fun bindearAdapters(){
        if(binding.spFarmaciaPedido.adapter == null) {
            binding.spFarmaciaPedido.adapter = spinnerAdapterFarmacias
            (binding.spFarmaciaPedido.adapter as ArrayAdapter<*>).notifyDataSetChanged()
        }

        if(binding.spPedidoParaSocio.adapter == null) {
            binding.spPedidoParaSocio.adapter = spinnerAdapterSocios
            (binding.spPedidoParaSocio.adapter as ArrayAdapter<*>).notifyDataSetChanged()
        }
    }

    /*FIN MÉTODOS INTERNOS*/

    /*
    * ------------------------
    * MÉTODOS PÚBLICOS
    * ------------------------
    */

    override fun esValidoContinuar(): Triple<Boolean, String, Boolean> {
        // The phone is validated first; if it fails, the email is not validated and shows no
        // error. A failure returns the contact-data message with a true third flag.
        return if (validarTelefono() && validarEmail()) {
            // A confirmed pharmacy that differs from the spinner's, with articles present, needs
            // confirmation. The method returns false so the flow waits, and the dialog's confirm
            // button sends the data instead.
            if (mViewModel.idFarmaciaSeleccionada?.value != null && mViewModel.idFarmaciaSeleccionada?.value!! != farmaciaInicial && (mViewModel.articulos?.value!!.size != 0 || mViewModel.articulosBusqueda?.value!!.size != 0)){
                mostrarAlertaCambioFarmacia()
                Triple(false, "", false)
            } else {
                // With no pending change, the spinner's pharmacy is committed and sent
                // immediately.
                mViewModel.idFarmaciaSeleccionada?.value = farmaciaInicial
                enviarViewModel()
                Triple(true, "", false)
            }
        } else
            Triple(false, "Por favor asegúrese de ingresar los datos de contacto.", true)
    }

    // Going back is always allowed, with no message.
    override fun navegarHaciaAtras(): Triple<Boolean, String, Boolean> {
        return Triple(true, "", true)
    }

    companion object FACTORY {
        /**
         * Packs the step numbers and contact values under the keys obtenerParametros reads, and
         * keeps the parent for later callbacks.
         */
        fun newInstance(
            pFragment: Fragment,
            numeroStep: Int,
            totalSteps: Int,
            email: String,
            telefono: String
        ): PedidoContactoFragment {
            val bundle = Bundle()
            bundle.putInt("BUNDLE_NUMERO_STEP", numeroStep)
            bundle.putInt("BUNDLE_TOTAL_STEPS", totalSteps)
            bundle.putString("BUNDLE_EMAIL", email)
            bundle.putString("BUNDLE_TELEFONO", telefono)
            val fragment = PedidoContactoFragment(pFragment)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * <P>
     * Configura el fragmento
     */
    fun initView() {
        obtenerParametros()
        observeDatosIniciales()
    }
    /*FIN MÉTODOS PÚBLICOS*/

    /*
    * ------------------------
    * MÉTODOS DE CICLO DE VIDA
    * ------------------------
    */

    /**
     * <P>
     * Eventos de creación de la actividad
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The ViewModel is scoped to this fragment. The binding already exists here because
        // onCreateView runs before onActivityCreated.
        mViewModel = ViewModelProviders.of(this).get(InicioViewModel::class.java)
        binding.viewModel = mViewModel //Se liga el ViewModel recien creado con el binding
        initView()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.contexto = context
        // The same context is later cast to UiHelper for showing and hiding progress.
        this.activityCallbacks =  context as FragmentNavigator
    }

    /**
     * <P>
     * Crea el binding y configura este para que siga al lifecycle. Luego retorna la vista raiz de
     * de este binding inicializado.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        //Creo el Binding
        binding = DataBindingUtil.inflate(inflater, LayoutIds.PEDIDO_SOCIO, container,false)
        //El binding va a estar atento a los cambios del lifecycleOwner
        binding.lifecycleOwner = this
        // The resize mode is applied to the whole activity window, not only to this fragment.
        activity!!.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        // The listeners read mViewModel only when a selection fires. That happens after adapters
        // are set, which occurs after onActivityCreated.
        iniciarListeners()

        return binding.root
    }

    override fun onResume() {
        super.onResume()

        // Adapters exist only after a successful response; spinners in a recreated view may lack
        // them, so they are rebound here.
        if (::spinnerAdapterFarmacias.isInitialized && ::spinnerAdapterSocios.isInitialized) {
            BindAdaptersTask().execute()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // doInBackground does no work; the task only defers bindearAdapters to onPostExecute, which
    // runs on the main thread.
    inner class BindAdaptersTask : AsyncTask<Void, Void, String>(){

        override fun onPreExecute() {
            super.onPreExecute()
        }

        override fun doInBackground(vararg params: Void?): String {
            return ""
        }

        override fun onPostExecute(result: String?) {
            bindearAdapters()
        }
    }


    //Fin Metodos de ciclo de vida
}
