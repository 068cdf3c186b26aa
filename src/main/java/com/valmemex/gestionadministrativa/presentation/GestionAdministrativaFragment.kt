/*
 * Loads the starting data for an administrative request, fills three spinners from it, and passes
 * the user's choices to the enclosing fragment. A ViewModel LiveData of response states drives
 * renderEstado, which shows one of four panels (loading, no connection, error or no requests) or
 * the request form, and builds the spinner adapters. The spinner listeners write the chosen
 * request type, payment option and partner into the ViewModel. The continue button validates those
 * values and forwards them through onMedioPagoSeleccionado. Lifecycle order matters: onAttach
 * stores the context, onCreateView builds the binding, and onActivityCreated creates the ViewModel
 * and starts loading.
 */
package com.valmemex.gestionadministrativa.presentation

import android.content.Context
import android.os.AsyncTask
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.valmemex.common.enums.TipoCambioSolicitud
import com.valmemex.common.notifications.NotificationView
import com.valmemex.common.notification.type.MessageType
import com.valmemex.common.contracts.BackPressHandler
import com.valmemex.common.contracts.ProfileStore
import com.valmemex.common.contracts.UiHelper
import com.valmemex.gestionadministrativa.R
import com.valmemex.gestionadministrativa.binding.ActivityBaseBinding
import com.valmemex.gestionadministrativa.entity.DatosInicialesGestionAdministrativaModel
import com.valmemex.gestionadministrativa.interfaces.SeleccionMedioPagoListener
import app.network.client.auth.IAutenticador
import com.valmemex.networkservices.models.estado.Estado
import com.valmemex.networkservices.models.estado.EstadoRespuesta
import com.valmemex.networkservices.models.respuesta.RespuestaServicioModel

/**
 * Every cast in this class is a precondition. baseFragment must implement IAutenticador,
 * NotificationView and SeleccionMedioPagoListener. The host context must implement UiHelper
 * and IPerfilSocioModel, or the cast throws ClassCastException.
 */
class GestionAdministrativaFragment(baseFragmentReference: AltaGestionAdministrativaFragment? = null) : Fragment(), BackPressHandler, SeleccionMedioPagoListener {

    // The section root that adds this screen, or, when the system re-creates it, the parent that holds it
    private val baseFragment: Fragment by lazy { baseFragmentReference ?: requireParentFragment() }

    /**
     * Set in onAttach, and cast to UiHelper or ProfileStore on each use; reading it before attach
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var hostContext: Context
    /**
     * Created in onActivityCreated, which runs after onCreateView, so the spinner listeners
     * registered there only read it once selections happen.
     */
    private lateinit var viewModel: GestionAdministrativaViewModel
    /**
     * Inflated in onCreateView; renderEstado and every listener assume it is already set.
     */
    private lateinit var binding: ActivityBaseBinding

    // Evita reintentar la renovación del token más de una vez
    private var tokenRefreshed = false

    /**
     * The three adapters are built only in a successful render with loaded lists;
     * spinnerAdapterSocios is built only when there is more than one partner label.
     */
    lateinit var spinnerAdapter : ArrayAdapter<String>
    lateinit var spinnerAdapterFormaPago : ArrayAdapter<String>
    lateinit var spinnerAdapterSocios : ArrayAdapter<String>

    /**
     * Maps one response state onto the four panels and the spinner form; each branch that finishes
     * shows at most one panel and ends the loading indicators.
     */
    private fun renderEstado(respuesta : EstadoRespuesta<RespuestaServicioModel.RespuestaServicioObjeto<DatosInicialesGestionAdministrativaModel>>){

        // A null response or any state not listed falls to the empty else branch and leaves the
        // screen unchanged.
        when(respuesta?.estado){
            Estado.CARGANDO ->{
                (hostContext as UiHelper).mostrarProgreso()
            }
            // Shows the no-connection panel and hides the form, then stops both the progress
            // dialog and the swipe spinner, so a pull-to-refresh can retry.
            Estado.SIN_CONEXION_INTERNET -> {
                binding.linSinConexion.visibility = View.VISIBLE
                binding.linError.visibility = View.GONE
                binding.linSinGestiones.visibility = View.GONE

                binding.clListadoGestionesFragment.visibility = View.GONE

                (hostContext as UiHelper).ocultarProgreso()
                binding.swipeSeleccionGestionAdministrativa.isRefreshing = false
            }
            // Same layout as the no-connection case, but the error panel is the visible one.
            Estado.ERROR -> {
                binding.linError.visibility = View.VISIBLE
                binding.linSinGestiones.visibility = View.GONE
                binding.linSinConexion.visibility = View.GONE

                binding.clListadoGestionesFragment.visibility = View.GONE

                (hostContext as UiHelper).ocultarProgreso()
                binding.swipeSeleccionGestionAdministrativa.isRefreshing = false
            }
            // Hides every panel before choosing between one token retry and the login redirect.
            Estado.NO_AUTENTICADO -> {

                binding.linSinConexion.visibility = View.GONE
                binding.linError.visibility = View.GONE
                binding.linSinGestiones.visibility = View.GONE

                binding.clListadoGestionesFragment.visibility = View.GONE

                // One retry per fragment instance: on the first NO_AUTENTICADO, if actualizarToken
                // returns true, the flag is set and loading starts again. The return leaves the
                // progress dialog up for that new load. A later NO_AUTENTICADO, or a failed
                // refresh, hides progress and redirects to login.
                if(!tokenRefreshed){
                    if((baseFragment as IAutenticador).actualizarToken()){

                        tokenRefreshed = true

                        loadDatosIniciales()

                        return
                    }
                }

                (hostContext as UiHelper).ocultarProgreso()
                binding.swipeSeleccionGestionAdministrativa.isRefreshing = false
                (baseFragment as IAutenticador).redirectToLogin()
            }
            // Success with no model, or with an empty partner list or an empty request list,
            // counts as "no requests". For example, one partner and zero request types shows the
            // no-requests panel.
            Estado.EXITO -> {

                if(respuesta.data?.Modelo == null || respuesta.data?.Modelo!!.listaSocios.isEmpty() || respuesta.data?.Modelo!!.listaGestiones.isEmpty()){

                    binding.linError.visibility = View.GONE
                    binding.linSinConexion.visibility = View.GONE
                    binding.linSinGestiones.visibility = View.VISIBLE

                    binding.clListadoGestionesFragment.visibility = View.GONE
                }
                else {

                    binding.clListadoGestionesFragment.visibility = View.VISIBLE
                    binding.linSinConexion.visibility = View.GONE
                    binding.linError.visibility = View.GONE
                    binding.linSinGestiones.visibility = View.GONE

                    // Partners and request types go into the ViewModel, and cargarListados derives
                    // the parallel lists the spinners and listeners read: names, ids,
                    // descriptions, payment options and partner labels.
                    viewModel.socios = respuesta.data.Modelo!!.listaSocios
                    viewModel.tiposGestiones.value = respuesta.data?.Modelo!!.listaGestiones

                    // A false result means the derived lists could not be built, and the screen
                    // falls back to the no-requests panel.
                    val cargoListas = viewModel.cargarListados()

                    if(cargoListas){
                        // Adapters use the application context and need the fragment to still be
                        // attached; otherwise activity!! throws.
                        spinnerAdapter = ArrayAdapter<String>(activity!!.applicationContext, R.layout.spinner_item, viewModel.nombresTipos.value!!)
                        spinnerAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item)

                        binding.spGestionAdministrativa!!.adapter = this.spinnerAdapter

                        (binding.spGestionAdministrativa!!.adapter as ArrayAdapter<String>).notifyDataSetChanged()

                        spinnerAdapterFormaPago = ArrayAdapter<String>(activity!!.applicationContext, R.layout.spinner_item, viewModel.cbuOpciones.value!!)
                        spinnerAdapterFormaPago.setDropDownViewResource(R.layout.spinner_dropdown_item)

                        binding.spOpcionesFormaPago!!.adapter = this.spinnerAdapterFormaPago

                        (binding.spOpcionesFormaPago!!.adapter as ArrayAdapter<String>).notifyDataSetChanged()

                        // With two or more partner labels the user picks one from the spinner.
                        // With exactly one, the selection is fixed to the first order and label.
                        // For example, labels ["A"] and orders [3] give selectedPosition 3 and
                        // selectedText "A".
                        if(viewModel.etiquetasSocios.value!!.size > 1){
                            spinnerAdapterSocios = ArrayAdapter<String>(activity!!.applicationContext, R.layout.spinner_item, viewModel.etiquetasSocios.value!!)
                            spinnerAdapterSocios.setDropDownViewResource(R.layout.spinner_dropdown_item)

                            binding.spGestionParaSocio!!.adapter = this.spinnerAdapterSocios

                            (binding.spGestionParaSocio!!.adapter as ArrayAdapter<String>).notifyDataSetChanged()
                        }
                        else{
                            viewModel.selectedPosition = viewModel.ordenesSocios.value!!.first()
                            viewModel.selectedText = viewModel.etiquetasSocios.value!!.first()
                        }
                    }
                    else{
                        binding.linError.visibility = View.GONE
                        binding.linSinConexion.visibility = View.GONE
                        binding.linSinGestiones.visibility = View.VISIBLE

                        binding.clListadoGestionesFragment.visibility = View.GONE
                    }
                }

                (hostContext as UiHelper).ocultarProgreso()
                binding.swipeSeleccionGestionAdministrativa.isRefreshing = false
            }

            else ->{}
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        this.hostContext = context
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {

        super.onActivityCreated(savedInstanceState)

        // Scoped to this fragment, so the same ViewModel and its LiveData are returned after a
        // configuration change.
        viewModel = ViewModelProviders.of(this).get(GestionAdministrativaViewModel::class.java)

        // The host must implement ProfileStore. selectedText defaults to the partner's full name,
        // or "" when it is null, until a partner spinner choice or the single-partner case in
        // renderEstado overwrites it.
        val perfilSocio = (hostContext as ProfileStore).obtenerPerfilSocio()

        viewModel.selectedText = perfilSocio.ApellidoNombre ?: ""
        viewModel.employerId = perfilSocio.Numero

        loadDatosIniciales()
    }

    /**
     * Shows progress, then observes the response LiveData with the view's lifecycle. A newly added
     * observer also gets the latest stored value once active, so a swipe or token retry renders
     * the current state again.
     */
    private fun loadDatosIniciales(){

        (hostContext as UiHelper).mostrarProgreso()

        viewModel.estadoRespuesta.observe(viewLifecycleOwner, Observer {
            renderEstado(it)
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        super.onCreateView(inflater, container, savedInstanceState)

        // Inflated with attachToRoot false, because the fragment manager attaches the returned
        // root itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_seleccion_gestion_administrativa, container, false)

        binding.spGestionAdministrativa!!.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {

            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {

                // position indexes idsTipos and descriptions in parallel with nombresTipos, the
                // list in the spinner adapter, so these lists must keep the same order and length.
                val idTipo = viewModel.idsTipos.value!![position]

                // Each request type id is compared with the first element of the matching
                // TipoCambioSolicitud value. The two certificate types show their description,
                // hide the payment fields, and show the partner picker only when there is more
                // than one partner label.
                if((idTipo == TipoCambioSolicitud.EnvioCertificadoEstudiosNegatividad.value.first) || (idTipo == TipoCambioSolicitud.EnvioCertificadoEmbarazo.value.first)){
                    binding.tvDescripcionGestionAdministrativa!!.visibility = View.VISIBLE
                    binding.tvDescripcionGestionAdministrativa!!.text = viewModel.descripcionesTipos.value!![position]

                    binding.tvTipoFormaPago.visibility = View.GONE
                    binding.spOpcionesFormaPago!!.visibility = View.GONE
                    binding.tvDescripcionFormaPago!!.visibility = View.GONE

                    viewModel.selectedTypeId.value = viewModel.idsTipos.value!![position]

                    if(viewModel.etiquetasSocios.value!!.size > 1){
                        binding.spGestionParaSocio.visibility = View.VISIBLE
                        binding.tvSocio.visibility = View.VISIBLE
                    }
                    else{
                        binding.spGestionParaSocio.visibility = View.GONE
                        binding.tvSocio.visibility = View.GONE
                    }
                }
                else if(idTipo == TipoCambioSolicitud.CambioEmpleador.value.first){
                    binding.tvDescripcionGestionAdministrativa!!.visibility = View.VISIBLE
                    binding.tvDescripcionGestionAdministrativa!!.text = viewModel.descripcionesTipos.value!![position]

                    binding.tvTipoFormaPago.visibility = View.GONE
                    binding.spOpcionesFormaPago!!.visibility = View.GONE
                    binding.tvDescripcionFormaPago!!.visibility = View.GONE

                    viewModel.selectedTypeId.value = viewModel.idsTipos.value!![position]

                    binding.spGestionParaSocio.visibility = View.GONE
                    binding.tvSocio.visibility = View.GONE
                }
                else if(idTipo == TipoCambioSolicitud.CambioFormaPago.value.first){
                    binding.tvDescripcionGestionAdministrativa!!.visibility = View.GONE
                    binding.tvDescripcionGestionAdministrativa!!.text = ""

                    binding.tvTipoFormaPago.visibility = View.VISIBLE
                    binding.spOpcionesFormaPago!!.visibility = View.VISIBLE
                    binding.tvDescripcionFormaPago!!.visibility = View.VISIBLE

                    viewModel.selectedTypeId.value = viewModel.idsTipos.value!![position]

                    binding.spGestionParaSocio.visibility = View.GONE
                    binding.tvSocio.visibility = View.GONE
                }
                else{
                    viewModel.selectedTypeId.value = -1

                    binding.tvDescripcionGestionAdministrativa!!.visibility = View.GONE

                    binding.tvTipoFormaPago.visibility = View.GONE
                    binding.spOpcionesFormaPago!!.visibility = View.GONE
                    binding.tvDescripcionFormaPago!!.visibility = View.GONE

                    binding.spGestionParaSocio.visibility = View.GONE
                    binding.tvSocio.visibility = View.GONE
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>) {}
        }

        binding.spOpcionesFormaPago!!.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {

            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {

                // descripcionesOpciones and tiposIdsDefault are read by the same position as
                // cbuOpciones, the list in the adapter. The chosen value goes to cantidad, which
                // is later passed on as the payment-method type.
                binding.tvDescripcionFormaPago!!.text = viewModel.descripcionesOpciones.value!![position]

                viewModel.cantidad.value = viewModel.tiposIdsDefault.value!![position]
            }

            override fun onNothingSelected(parent: AdapterView<*>) {}
        }

        binding.spGestionParaSocio.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {

            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {

                // Maps the spinner position to the partner's order value, which can differ from
                // the position, and keeps the shown label as the selected text.
                viewModel.selectedPosition = viewModel.ordenesSocios.value!![position]
                viewModel.selectedText = viewModel.etiquetasSocios.value!![position]
            }

            override fun onNothingSelected(parent: AdapterView<*>) {}
        }

        binding.continuarButton.setOnClickListener(object : View.OnClickListener {

            override fun onClick(view: View?) {
                // first is the pass flag and second is the warning text; on failure the warning is
                // shown through the enclosing fragment's NotificationView.
                val validacion = validateSelections()

                if(validacion.first){
                    onMedioPagoSeleccionado(viewModel.selectedTypeId.value!!, viewModel.cantidad.value!!, viewModel.selectedPosition, viewModel.selectedText)
                }
                else{
                    (baseFragment as NotificationView).mostrarNotificacion(MessageType.ValidacionesUiAdvertencia, validacion.second)
                }
            }
        })

        // Pull-to-refresh runs the same load path as the first load; every render branch except a
        // token retry clears isRefreshing.
        binding.swipeSeleccionGestionAdministrativa.setOnRefreshListener {
            loadDatosIniciales()
        }

        // The refresh spinner cycles through these three colors in this order.
        binding.swipeSeleccionGestionAdministrativa.setColorSchemeResources(R.color.colorPrincipal, R.color.colorTerciario, R.color.colorSecundario)

        return binding.root
    }

    override fun onResume() {
        super.onResume()

        BindAdaptersTask()
    }

    /**
     * The three ViewModel checks run in a fixed order and the first failure wins. For example, if
     * the first two pass and requiereCertificado returns false, the result is (false,
     * debeSeleccionarSocio).
     */
    private fun validateSelections(): Pair<Boolean, String> {
        if (!viewModel.validarCambioFormaPago())
            return Pair(false, getString(R.string.debeSeleccionarGestion))

        if (!viewModel.validarFormaPago())
            return Pair(false, getString(R.string.debeSeleccionarFormaPago))

        if (!viewModel.requiereCertificado())
            return Pair(false, getString(R.string.debeSeleccionarSocio))

        return Pair(true, "")
    }

    /**
     * Implements the listener only to hand all four values to the enclosing fragment unchanged.
     */
    override fun onMedioPagoSeleccionado(idGestion: Int, tipoFormaPago: Int, posicionSocio: Int, socioSeleccionado: String) {
        (baseFragment as SeleccionMedioPagoListener).onMedioPagoSeleccionado(idGestion, tipoFormaPago, posicionSocio, socioSeleccionado)
    }

    /**
     * Assigns a stored adapter only to a spinner that has none, so adapters already set by
     * renderEstado are not replaced. It reads the lateinit adapters, so they must already have
     * been built.
     */
    fun bindearAdapters(){
        if(binding.spGestionAdministrativa!!.adapter == null) {
            binding.spGestionAdministrativa!!.adapter = this.spinnerAdapter

            (binding.spGestionAdministrativa!!.adapter as ArrayAdapter<String>).notifyDataSetChanged()
        }

        if(binding.spOpcionesFormaPago!!.adapter == null) {
            binding.spOpcionesFormaPago!!.adapter = this.spinnerAdapterFormaPago

            (binding.spOpcionesFormaPago!!.adapter as ArrayAdapter<String>).notifyDataSetChanged()
        }

        if(binding.spGestionParaSocio.adapter == null) {
            binding.spGestionParaSocio.adapter = this.spinnerAdapterSocios

            (binding.spGestionParaSocio.adapter as ArrayAdapter<String>).notifyDataSetChanged()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Reports the back press as handled in every case, with no state change here.
     */
    override fun onBackPressed(): Boolean {
        return true
    }

    /**
     * doInBackground does no work; the task exists so that onPostExecute, which AsyncTask runs on
     * the main thread, calls bindearAdapters.
     */
    inner class BindAdaptersTask() : AsyncTask<Void, Void, String>() {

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
}
