/*
 * Backs a suggestion form: it loads the list of reasons, fills email and member number from the
 * host activity's profile, validates each field as it is edited and sends the suggestion. The
 * reasons request stores its Result in _motivosState, and separate StateFlows fan that out into a
 * success list and one flag per error type. cargarListados and setearItemSeleccionado read those
 * loaded reasons, so they only work after obtenerMotivosSugerencia has produced a Success. Sending
 * reports its outcome through four more flows, one per result type.
 */
package com.valmemex.contacto.sugerencia.presentacion

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.valmemex.common.entity.PerfilSocioModel
import com.valmemex.contacto.sugerencia.entity.MotivoSugerenciaModel
import com.valmemex.contacto.sugerencia.entity.SugerenciaModel
import com.valmemex.jsmovil.domain.Result
import com.valmemex.jsmovil.domain.getData
import com.valmemex.jsmovil.domain.usecase.contacto.EnviarSugerenciaUseCase
import com.valmemex.jsmovil.domain.usecase.contacto.MotivosSugerenciaUseCase
import com.valmemex.jsmovil.ui.base.BaseViewModel

import sesion.SocioActivity

import sharing.defaultSharingStarted

import validacion.Validador

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class EscribinosViewModel(
    val motivosSugerenciaUseCase: MotivosSugerenciaUseCase = MotivosSugerenciaUseCase(),
    val enviarSugerenciaUseCase: EnviarSugerenciaUseCase = EnviarSugerenciaUseCase(),
) :
   BaseViewModel() {

    var perfil: PerfilSocioModel? = null
    var nroSocio: Int? = null
    private val _email = MutableStateFlow("")
    val email: StateFlow<String> = _email
    private val _mensaje = MutableStateFlow("")
    val mensaje: StateFlow<String> = _mensaje
    var motivoSeleccionado: MotivoSugerenciaModel? = null
    /**
     * This placeholder text also marks "nothing chosen"; setearGestionSeleccionada compares
     * against this exact string.
     */
    private val _gestionSeleccionada = MutableStateFlow("Seleccioná una opción")

    val gestionSeleccionada: StateFlow<String> = _gestionSeleccionada
    private val _gestionSeleccionadaValida = MutableStateFlow(true)
    val gestionSeleccionadaValida: StateFlow<Boolean> = _gestionSeleccionadaValida

    /**
     * The validity flags start true, so the form shows no error before the user edits a field.
     */
    private val _emailValido = MutableStateFlow(true)
    val emailValido: StateFlow<Boolean> = _emailValido
    private val _sugerenciaValida = MutableStateFlow(true)
    val sugerenciaValida: StateFlow<Boolean> = _sugerenciaValida

    var altaModel: MutableLiveData<SugerenciaModel>? = MutableLiveData()

    var idMotivo: MutableLiveData<Array<Int>>? = MutableLiveData()
    private val _listaMotivosString = MutableStateFlow<ArrayList<String>?>(null)
    var puedeContinuar:Boolean = false

    val listaMotivosString: StateFlow<ArrayList<String>?> = _listaMotivosString
    var idMotivoSeleccionado: MutableLiveData<Int>? = MutableLiveData()
    private var _motivosState = MutableStateFlow<Result<ArrayList<MotivoSugerenciaModel>>>(Result.Loading)
    /**
     * mapNotNull drops every non-Success result, so after a later error this keeps the last list
     * that loaded.
     */
    val successMotivos = _motivosState.mapNotNull {
        (it as? Result.Success)?.data
    }.stateIn(viewModelScope, defaultSharingStarted(), null)
    /**
     * A Boolean is never null, so each new result sets this flag to true or false.
     */
    val nointernetMotivos = _motivosState.mapNotNull {
        it is Result.Error.NoInternet
    }.stateIn(viewModelScope, defaultSharingStarted(), false)
    var noAuthenticatedMotivos = _motivosState.mapNotNull {
        it is Result.Error.NoAuthenticated
    }.stateIn(viewModelScope, defaultSharingStarted(), false)
    val fatalErrorMotivos = _motivosState.mapNotNull {
        it is Result.Error.FatalError
    }.stateIn(viewModelScope, defaultSharingStarted(), false)

    init {
        altaModel?.value = SugerenciaModel()
        idMotivo?.value = null
        _listaMotivosString.value=null
        idMotivoSeleccionado?.value = null
    }
    fun cargarDatos(activity: FragmentActivity?){

        if (activity != null) {
            // The activity must be a SocioActivity or the cast throws; a null activity leaves
            // every field unchanged.
            perfil = (activity as SocioActivity).obtenerPerfilSocio()

            _email.value = perfil?.stringEmail ?:""
            nroSocio = perfil?.Numero
            _mensaje.value =""
        }
    }

    fun cargarListados(): Boolean {
        try {
            // Any null, whether the list, an id or a name, throws, is caught, and makes this
            // return false. The two lists keep the same order: reasons (3,"Queja") and (7,"Idea")
            // give ids [3,7] and names ["Queja","Idea"].
            idMotivo?.value = successMotivos.value!!.map { it.id!!}.toTypedArray()
            _listaMotivosString.value = ArrayList(successMotivos.value!!.map { it.nombre!! })
            return true
        } catch (e: Exception) {
            return false
        }
    }

    fun enviarSugerencia(){
        val model = SugerenciaModel()
        model.numeroSocio = nroSocio
        model.email = _email.value
        model.apellidoNombre = perfil?.ApellidoNombre
        // This stays null if no reason was chosen; nothing here checks the validity flags before
        // sending.
        model.idMotivo = motivoSeleccionado?.id
        model.mensaje = mensaje.value
        viewModelScope.launch{
            _isLoading.value = true
            when (val result = enviarSugerenciaUseCase.invoke(model)) {
                is Result.Success -> {
                    // Each outcome writes only its own flow, and none is reset, so a flag set by
                    // an earlier send stays set.
                    successEnviarSugerencia.value = result.data
                }
                is Result.Error.NoInternet -> {
                    nointernetEnviarSugerencia.value = true
                }
                is Result.Error.NoAuthenticated -> noAuthenticatedEnviarSugerencia.value = true
                is Result.Error.FatalError -> fatalErrorEnviarSugerencia.value = true
                else -> fatalErrorEnviarSugerencia.value = true
            }
            _isLoading.value = false
        }
    }

    var successEnviarSugerencia = MutableStateFlow<Any?>(null)

    var nointernetEnviarSugerencia = MutableStateFlow<Boolean?>(null)
    var noAuthenticatedEnviarSugerencia = MutableStateFlow<Boolean?>(null)
    var fatalErrorEnviarSugerencia = MutableStateFlow<Boolean?>(null)

    fun obtenerMotivosSugerencia(){
        // This is set before launch, so the UI sees loading at once, and it is cleared only after
        // the result is stored.
        _isLoading.value = true
        viewModelScope.launch{
            val result = motivosSugerenciaUseCase.invoke(Unit)
            _motivosState.value = result
            _isLoading.value = false
        }


    }
    fun setearEmail(editedEmail: String){
        _email.value = editedEmail

        // Validity is recomputed on every edit from the value just stored.
        _emailValido.value = Validador.esEmailValido(_email.value)
    }


    fun setearGestionSeleccionada(gestion: String){
        // An empty string and the placeholder both reset the choice and mark it invalid. Any other
        // name first resolves its reason, then is shown.
        if (gestion == "" || gestion == "Seleccioná una opción"){
            _gestionSeleccionada.value = "Seleccioná una opción"
        } else{
            setearItemSeleccionado(gestion)
            _gestionSeleccionada.value = gestion
        }
        if (_gestionSeleccionada.value != "Seleccioná una opción"){
            _gestionSeleccionadaValida.value = true
        }
        else{
            _gestionSeleccionadaValida.value = false
        }

    }


fun setearItemSeleccionado(item: String){
    // single throws if no loaded reason has this name, or if several do. When getData returns
    // null, motivoSeleccionado becomes null.
    motivoSeleccionado= getData(_motivosState.value)?.single {
        it.nombre == item
    }
}

    fun setearMensaje(msj: String) {
        _mensaje.value=msj
        // isBlank makes a message of only spaces count as invalid, not just an empty one.
        if(msj.isBlank()){
           _sugerenciaValida.value= false
        }else{
            _sugerenciaValida.value= true
        }
    }
}
