/*
 * Lets a signed-in member send a suggestion: the reasons are loaded from AltaSugerenciaViewModel
 * into a spinner, the member's number, name and email come from the ProfileStore host, and the
 * email and message fields are validated before the suggestion is posted. Each network call
 * returns LiveData of EstadoRespuesta that is observed with the view lifecycle. Two handlers map
 * each Estado to a progress change, a notification, a retry, a login redirect or a panel swap. The
 * host context must implement UiHelper, FragmentRefresher and ProfileStore. onAttach, onCreateView
 * and onActivityCreated must run in that order first, as they set contexto, binding and
 * mViewModel.
 */
package com.valmemex.contacto.sugerencia.presentacion

import android.content.Context
import android.os.AsyncTask
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.valmemex.common.contracts.BackPressHandler
import com.valmemex.common.contracts.FirebaseLogger
import com.valmemex.common.contracts.FragmentRefresher
import com.valmemex.common.contracts.ProfileStore
import com.valmemex.common.contracts.UiHelper
import com.valmemex.common.helpers.FieldValidator
import com.valmemex.common.notification.type.MessageType
import com.valmemex.common.notifications.NotificationView
import com.valmemex.contacto.R
import com.valmemex.contacto.databinding.AltaSugerenciaFragmentBinding
import com.valmemex.contacto.sugerencia.entity.MotivoSugerenciaModel
import com.valmemex.networkservices.models.estado.Estado
import com.valmemex.networkservices.models.estado.EstadoRespuesta
import com.valmemex.networkservices.models.respuesta.RespuestaServicioModel
import app.network.client.auth.IAutenticador

class AltaSugerenciaFragment(baseFragmentReference: Fragment? = null) : Fragment(), BackPressHandler {

	private lateinit var binding: AltaSugerenciaFragmentBinding
	private lateinit var mViewModel: AltaSugerenciaViewModel
	private lateinit var contexto: Context
	lateinit var spinnerAdapterMotivos : ArrayAdapter<String>
	/**
	 * The host passed in, or the parent fragment when the system re-creates this one with no
	 * arguments. pFragment must implement NotificationView, IAutenticador and FirebaseLogger, as
	 * it is cast to each.
	 */
	private val pFragment: Fragment by lazy { baseFragmentReference ?: requireParentFragment() }
	/**
	 * Set after the first token refresh, so a second NO_AUTENTICADO on a send goes to login
	 * instead of retrying. It is never reset, so any later failed send in this instance also goes
	 * straight to login.
	 */
	private var solicitudAutenticacionEnviada: Boolean = false
	companion object {
		/**
		 * Passes the host in directly, so pFragment does not need the parent-fragment lookup.
		 */
		fun newInstance(baseFragmentReference: SugerenciaBaseFragment): AltaSugerenciaFragment {
			return AltaSugerenciaFragment(baseFragmentReference)
		}
	}

	/**
	 * Maps each state of the send request to the UI. On EXITO the host context is asked to refresh
	 * the fragment after the success notice. A null response or any other state does nothing.
	 */
	private fun handleResponseEnviarSugerencia(respuesta: EstadoRespuesta<RespuestaServicioModel.RespuestaServicioObjeto<Any>>?) {
		when (respuesta?.estado) {
			Estado.EXITO -> {
				(contexto as UiHelper).ocultarProgreso()
				(pFragment as NotificationView).mostrarNotificacion(MessageType.RespuestaServiciosExito,getString(R.string.sugerenciaEnviadaConExito))
				(contexto as FragmentRefresher).refreshFragment()

			}
			Estado.SIN_CONEXION_INTERNET -> {
				(contexto as UiHelper).ocultarProgreso()
				(pFragment as NotificationView).mostrarNotificacion(MessageType.RespuestaServiciosSinConexion, getString(R.string.verifiqueConexion))
			}
			Estado.NO_AUTENTICADO -> {
				// Retries once. Because && short-circuits, actualizarToken is only called while no
				// retry has happened, and a true result repeats the send with a new observer. A
				// false result, or a second failure, hides progress and redirects to login.
				if (!solicitudAutenticacionEnviada && (pFragment as IAutenticador).actualizarToken()) {
					solicitudAutenticacionEnviada = true
					enviarSugerencia()
				}
				else {
					(contexto as UiHelper).ocultarProgreso()
					(pFragment as NotificationView).mostrarNotificacion(MessageType.RespuestaServiciosNoAutenticado, getString(R.string.errorAlAutenticar))
					(pFragment as IAutenticador).redirectToLogin()
				}
			}
			Estado.CARGANDO -> {
				(contexto as UiHelper).mostrarProgreso()
			}
			Estado.ERROR -> {
				(contexto as UiHelper).ocultarProgreso()
				(pFragment as NotificationView).mostrarNotificacion(MessageType.RespuestaServiciosError, getString(R.string.errorGenerarSolicitud))
			}
			else -> {
			}
		}

	}

	/**
	 * The spinner is filled on EXITO only when the data and its Modelo are both non-null and
	 * cargarListados returns true after listaMotivos is set. Progress is hidden in every EXITO
	 * case.
	 */
	private fun handleResponseObtenerMotivos(respuesta: EstadoRespuesta<RespuestaServicioModel.RespuestaServicioObjeto<ArrayList<MotivoSugerenciaModel>>>?) {
		when (respuesta?.estado) {
			Estado.EXITO -> {
				val model = respuesta.data
				if(model != null) {
					if(model.Modelo != null) {
						mViewModel.listaMotivos?.value = model.Modelo!!
						if (mViewModel.cargarListados()) {
							// nombreMotivo must hold a list here, as !! throws on null.
							spinnerAdapterMotivos = ArrayAdapter(activity!!.applicationContext, R.layout.spinner_item_seleccionado, mViewModel.nombreMotivo?.value!!)
							spinnerAdapterMotivos.setDropDownViewResource(R.layout.spinner_item)
							binding.spTipoSugerencia.adapter = spinnerAdapterMotivos
							(binding.spTipoSugerencia.adapter as ArrayAdapter<String>).notifyDataSetChanged()
						}
					}
				}
				(contexto as UiHelper).ocultarProgreso()
			}
			// The no-connection and error states each show their own panel and hide the form and
			// the other panel. obtenerMotivosSugerencia shows the form again on the next load or
			// pull to refresh.
			Estado.SIN_CONEXION_INTERNET -> {
				binding.swipeAltaSugerencia.isRefreshing = false
				binding.linSinConexionSwipe.visibility = View.VISIBLE
				binding.clSugerencia.visibility = View.GONE
				binding.linErrorSwipe.visibility = View.GONE
				(contexto as UiHelper).ocultarProgreso()
			}
			Estado.NO_AUTENTICADO -> {
				(contexto as UiHelper).ocultarProgreso()
				(pFragment as NotificationView).mostrarNotificacion(MessageType.RespuestaServiciosNoAutenticado, getString(R.string.errorAlAutenticar))
				(pFragment as IAutenticador).redirectToLogin()
			}
			Estado.CARGANDO -> {
				(contexto as UiHelper).mostrarProgreso()
			}
			Estado.ERROR -> {
				binding.swipeAltaSugerencia.isRefreshing = false
				binding.linSinConexionSwipe.visibility = View.GONE
				binding.clSugerencia.visibility = View.GONE
				binding.linErrorSwipe.visibility = View.VISIBLE
				(contexto as UiHelper).ocultarProgreso()
			}
			else -> {
			}
		}
	}

	private fun iniciarListeners() {
		binding.spTipoSugerencia.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
			override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
				// Takes the id at the same position as the chosen name, so position 2 takes
				// idMotivo's third entry. This throws if idMotivo holds no list.
				mViewModel.idMotivoSeleccionado?.value = mViewModel.idMotivo?.value!![position]
			}

			override fun onNothingSelected(parent: AdapterView<*>) {}
		}

		binding.btnEnviarSugerencia.setOnClickListener{
			// The message is validated only after the email passes, because && short-circuits.
			if (validarEmail() && validarMensaje()) {
				// Copies the reason, email and message into altaModel just before sending. If
				// altaModel holds no value, the safe calls skip these assignments, but the send
				// still runs.
				mViewModel.altaModel?.value?.idMotivo = mViewModel.idMotivoSeleccionado?.value
				mViewModel.altaModel?.value?.email = mViewModel.emailSocio?.value
				mViewModel.altaModel?.value?.mensaje = mViewModel.mensaje?.value
				enviarSugerencia()
			} else {
				(pFragment as NotificationView).mostrarNotificacion(MessageType.ValidacionesUiAdvertencia, getString(R.string.mensajeError))
			}
		}

	}

	private fun validarEmail(): Boolean {
		// The required check runs first, so an empty field gets the empty-field text and never the
		// format text.
		val email = FieldValidator(binding.tiEmailSocio)
		if (!email.validateRequired (getString(R.string.campoVacio))) {
			return false
		}

		if (!email.validateEmail (getString(R.string.formatoIncorrecto))) {
			return false
		}
		return true
	}
	private fun validarMensaje(): Boolean {
		val email = FieldValidator(binding.tiMensaje)
		if (!email.validateRequired (getString(R.string.campoVacio))) {
			return false
		}
		return true
	}

	fun bindearAdapters(){

		// Attaches the adapter only if none is set, so an adapter set by a load is kept.
		// spinnerAdapterMotivos must already be initialized, or reading it throws
		// UninitializedPropertyAccessException.
		if(binding.spTipoSugerencia.adapter == null) {
			binding.spTipoSugerencia.adapter = spinnerAdapterMotivos
			(binding.spTipoSugerencia.adapter as ArrayAdapter<String>).notifyDataSetChanged()
		}
	}

	fun enviarSugerencia() {
		(contexto as UiHelper).mostrarProgreso()
		// Each call adds a new observer to the LiveData returned by the ViewModel. Its states
		// reach handleResponseEnviarSugerencia until the view is destroyed.
		mViewModel.enviarSugerencia().observe(viewLifecycleOwner,Observer  { respuesta ->
			handleResponseEnviarSugerencia(respuesta)
		})
	}


	fun obtenerDatosSocio(){

		// A null profile leaves altaModel and emailSocio unchanged. A missing name or email
		// becomes an empty string.
		if ((contexto as ProfileStore).obtenerPerfilSocio() != null ) {
			mViewModel.altaModel?.value?.numeroSocio = (contexto as ProfileStore).obtenerPerfilSocio().Numero
			mViewModel.altaModel?.value?.apellidoNombre = ((contexto as ProfileStore).obtenerPerfilSocio().ApellidoNombre) ?: ""
			mViewModel.emailSocio?.value = ((contexto as ProfileStore).obtenerPerfilSocio().MailRegistro) ?: ""
		}
	}

	fun obtenerMotivosSugerencia(){
		(contexto as UiHelper).mostrarProgreso()
		// Shows the form and hides both status panels before the request, so a pull to refresh
		// after an error clears the error panel.
		binding.swipeAltaSugerencia.isRefreshing = false
		binding.linSinConexionSwipe.visibility = View.GONE
		binding.clSugerencia.visibility = View.VISIBLE
		binding.linErrorSwipe.visibility = View.GONE
		mViewModel.obtenerMotivosSugerencia().observe(viewLifecycleOwner,Observer { respuesta ->
			handleResponseObtenerMotivos(respuesta)
		})
	}

	override fun onActivityCreated(savedInstanceState: Bundle?) {
		super.onActivityCreated(savedInstanceState)
		// The ViewModel is scoped to this fragment, so it outlives configuration changes of the
		// fragment.
		mViewModel = ViewModelProvider(this).get(AltaSugerenciaViewModel::class.java)
		binding.mViewModel = mViewModel
		iniciarListeners()
		binding.swipeAltaSugerencia.setOnRefreshListener {
			obtenerMotivosSugerencia()
		}
		// Both loads need mViewModel and binding, which are set above, so they must stay after
		// those lines.
		obtenerMotivosSugerencia()
		obtenerDatosSocio()

	}

	override fun onAttach(context: Context) {
		super.onAttach(context)
		// Kept for the casts to UiHelper, FragmentRefresher and ProfileStore in the handlers.
		contexto = context
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		super.onCreateView(inflater, container, savedInstanceState)
		// Setting lifecycleOwner lets the layout's bindings to mViewModel's LiveData update the
		// views.
		binding = DataBindingUtil.inflate(inflater, R.layout.alta_sugerencia_fragment, container, false)
		binding.lifecycleOwner = this
		// The window resizes when the soft keyboard opens.
		activity!!.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		(pFragment as FirebaseLogger).generarLogFireBase("Sugerencia", "AltaSugerenciaFragment.kt")
		return binding.root
	}

	inner class  setAdapterTask : AsyncTask<Void, Void, String>(){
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

	override fun onResume() {
		super.onResume()
		// The task is only created, never executed
		setAdapterTask()
	}

	override fun onBackPressed(): Boolean {
		// True if the back press is intercepted by the fragment
		return true
	}



}
