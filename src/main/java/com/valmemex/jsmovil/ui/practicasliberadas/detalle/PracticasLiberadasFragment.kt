/*
 * Lets the user pick a health plan from a spinner, choose a practice through a separate search
 * screen, and see that practice's status and details, with an optional PDF download.
 * onActivityCreated creates the ViewModel, stores the base URL and loads the plans, and
 * actualizarPlanes fills the spinner from them. A search result comes back through
 * onActivityResult, which loads the practice, and actualizarPractica then renders it and calls
 * actualizarColoresPractica to colour it by status. The plan id, the loaded practice and the base
 * URL live in the ViewModel, so the download button can reuse them. The host context is cast to
 * several interfaces, so the hosting activity must implement every one of them.
 */
package com.valmemex.jsmovil.ui.practicasliberadas.detalle

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.valmemex.common.contracts.BackPressHandler
import com.valmemex.common.contracts.FragmentNavigator
import com.valmemex.common.contracts.FragmentRefresher
import com.valmemex.common.contracts.LocationCallbacks
import com.valmemex.common.contracts.PermissionHandler
import com.valmemex.common.contracts.UiHelper
import com.valmemex.common.enums.EstadoPermiso
import com.valmemex.common.notification.type.MessageType
import com.valmemex.common.notifications.NotificationView
import com.valmemex.gestordocumentos.service.DownloadService
import com.valmemex.jsmovil.R
import com.valmemex.jsmovil.binding.PracticaLiberadaBaseBinding
import com.valmemex.jsmovil.ui.practicasliberadas.modelo.CatalogItem
import com.valmemex.jsmovil.ui.practicasliberadas.modelo.LiberatedPractice
import com.valmemex.jsmovil.ui.practicasliberadas.modelo.PracticeSummary
import com.valmemex.jsmovil.ui.practicasliberadas.buscador.BuscadorPracticasFragment
import app.network.client.auth.IAutenticador
import com.valmemex.networkservices.models.estado.Estado
import com.valmemex.networkservices.models.estado.EstadoRespuesta
import com.valmemex.networkservices.models.respuesta.RespuestaServicioModel
import com.valmemex.networkservices.utils.conexion.ConexionUtil

/**
 * Each host-facing call goes through a cast of contexto, so a host missing any of the cast
 * interfaces fails with ClassCastException at the first such call rather than when the fragment is
 * attached.
 */
class PracticasLiberadasFragment : Fragment(),
    BackPressHandler,
    NotificationView,
    LocationCallbacks {

    /**
     * Holds the plan list, the selected plan id, the loaded practice and the base URL that the
     * rendering and download steps share; it is assigned in onActivityCreated, so any earlier
     * access throws.
     */
    private lateinit var mViewModel: DetalleViewModel
    /**
     * Set in onAttach and used both as a plain Context (colours, connectivity, permissions) and as
     * the host for every interface cast.
     */
    private lateinit var contexto: Context
    private lateinit var binding: PracticaLiberadaBaseBinding
    /**
     * Rebuilt from scratch on each successful plans load and installed as the spinner adapter.
     */
    private lateinit var spinnerAdapterPlanes: ArrayAdapter<String?>
    /**
     * The permissions checked before the download button starts a download.
     */
    private val permisosRequeridos =
        arrayListOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
        )

    //LocationCallbacks

    override fun buscarPorUbicacion() {
        //No aplica para esta opción
    }

    /**
     * Empty like buscarPorUbicacion, so calling it has no effect.
     */
    override fun buscarPorUbicacionSinGPS() {
        //No aplica para esta opción
    }


    //BackPressHandler
    override fun onBackPressed(): Boolean {
        // Returns true unconditionally; what the host does with that value is set by the
        // BackPressHandler contract.
        return true
    }

    //NotificationView

    override fun mostrarNotificacion(pTipoNotificacion: MessageType, pMensaje: String) {
        (contexto as NotificationView).mostrarNotificacion(pTipoNotificacion, pMensaje)
    }

    /**
     * Forwards to the host activity, adding a title to the notification.
     */
    override fun mostrarNotificacion(pTipoNotificacion: MessageType, pMensaje: String, pTitulo:String) {
       (contexto as NotificationView).mostrarNotificacion(pTipoNotificacion, pMensaje, pTitulo)

    }

    /**
     * Only request code 1 with RESULT_OK is handled, and it expects a PracticeSummary under the
     * "practicaSeleccionada" extra; a missing extra makes the let block skip silently.
     */
    override fun onActivityResult(requestCode: Int,resultCode: Int,data: Intent?){
        //Se valida el caso en que se tenga la practica solicitada
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            val practicaSolicitada = data?.getParcelableExtra<PracticeSummary>("practicaSeleccionada")
            practicaSolicitada?.let {
                //Busco la seleccionada en el spinner de planes
                val nombrePlan = binding.spPlan.selectedItem.toString()
                // Resolves the plan id by matching the spinner's selected name against the loaded
                // plans, ignoring case; single throws when no plan matches or when several do, for
                // example two plans named "Plan A" and "plan a".
                mViewModel.idPlan?.value = mViewModel.planes?.value!!.single{ s -> s.name?.lowercase() == nombrePlan.lowercase()}.id
                // The code is trimmed for the query, while the search field below shows it
                // untrimmed.
                val codigoConsulta = it.code!!.trim()
                // The observation is bound to viewLifecycleOwner, so it stops delivering once the
                // view is destroyed.
                mViewModel.obtenerPractica(codigoConsulta, mViewModel.idPlan?.value!!).observe(viewLifecycleOwner){
                    actualizarPractica(it)
                }
                // Shows the choice as code and short description, e.g. "123 - Consulta" for code
                // "123".
                binding.etBuscador.setText("${it.code} - ${it.shortDescription}")
            }

        }

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Stored before onCreateView runs, so every later cast and colour lookup can use it.
        contexto = context

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(inflater,R.layout.practicas_layout,container, false)
        // Lets bindings in the layout observe LiveData with the fragment's lifecycle.
        binding.lifecycleOwner = this

        // Resizes the window so the soft keyboard does not cover the search field and results.
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        // Pull-to-refresh reloads the plans, and the CARGANDO state of that reload clears the
        // current search.
        binding.swipePracticas.setOnRefreshListener {         observarPlanes()  }

        // The checks run in order: connectivity first, then permissions, and only then the
        // download.
        binding.btnDescargarPractica.setOnClickListener {
            if (!ConexionUtil.isConnected(contexto)) {
                val message = getString(R.string.mensajeSinConexionInternet)
                mostrarNotificacion(pTipoNotificacion = MessageType.ValidacionesUiError, pMensaje = message)
            }else{
                // When any permission is missing, only the request flow runs; the user has to tap
                // again to download.
                if(!permisosOtorgados(contexto,permisosRequeridos)) analizarPermisos() else descargarPDF()
            }
        }


        // Changing the plan hides the result card and clears the search, so a practice shown for
        // one plan is never left under another.
        binding.spPlan.onItemSelectedListener = object :
            AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?,
                                        view: View?, position: Int, id: Long,) {
                //Cuando cambia el plan de salud se oculta la info
                binding.carConsultaPractica.visibility = View.GONE
                binding.etBuscador.setText("")

            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        }

        return binding.root
    }


    /**
     * The ViewModel must exist before urlBase is set and before initView and observarPlanes run,
     * since both paths read it.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

          mViewModel = ViewModelProviders.of(this).get(DetalleViewModel::class.java)

        // Through the safe call, the value is written only if urlBase is non-null; descargarPDF
        // later reads it with !!.
        mViewModel.urlBase?.value = (contexto as UiHelper).getURLBase()

        initView()
        observarPlanes()
    }

    private fun initView(){
        // Tapping the search field opens the search fragment and passes this fragment to it.
        binding.etBuscador.setOnClickListener{
            (contexto as FragmentNavigator).showFragment(BuscadorPracticasFragment.newInstance(this)
            )
        }
    }

    /**
     * Progress is shown at once and hidden by actualizarPlanes on EXITO, ERROR or NO_AUTENTICADO.
     */
    private fun observarPlanes(){
        (contexto as UiHelper).mostrarProgreso()
        mViewModel.obtenerPlanes().observe(viewLifecycleOwner){
            actualizarPlanes(it)
        }
    }

    /**
     * A null response or any state other than these four leaves the screen unchanged.
     */
    private fun actualizarPlanes(respuesta: EstadoRespuesta<RespuestaServicioModel.RespuestaServicioObjeto<ArrayList<CatalogItem>>>?){
        when(respuesta?.estado){
            Estado.EXITO ->{
                //Mostrar datos
                mViewModel.planes?.value = (respuesta.data?.Modelo as ArrayList<CatalogItem>).map{ CatalogItem(
                    id = it.id,
                    name = it.name,
                    deregistrationDate = it.deregistrationDate
                )} as ArrayList<CatalogItem>

                // Builds one name per plan in the same order, so three plans give a three-entry
                // array; a plan with a null name leaves a null entry.
                val nombresPlanes = arrayOfNulls<String>(mViewModel.planes?.value?.size!!)
                for (i in mViewModel.planes?.value?.indices!!) {
                    nombresPlanes[i] = mViewModel.planes?.value?.get(i)?.name
                }


                // Uses one layout for the collapsed selection and another for the dropdown rows.
                spinnerAdapterPlanes = ArrayAdapter<String?>(
                    requireActivity().applicationContext,
                    R.layout.spinner_item_seleccionado, nombresPlanes)
                spinnerAdapterPlanes.setDropDownViewResource(R.layout.spinner_item)

                binding.spPlan.adapter = spinnerAdapterPlanes
                (binding.spPlan.adapter as ArrayAdapter<*>).notifyDataSetChanged()

                // On success the practice area is shown, and the no-connection and error panels
                // are hidden.
                binding.swipePracticas.isRefreshing = false
                binding.linearPractica.visibility = View.VISIBLE
                binding.linSinConexion.visibility = View.GONE
                binding.linError.visibility = View.GONE
                (contexto as UiHelper).ocultarProgreso()

            }
            // An error reuses the no-connection panel rather than linError.
            Estado.ERROR ->{
                //Mostrar error
                binding.linSinConexion.visibility = View.VISIBLE
                binding.linearPractica.visibility = View.GONE
                binding.linError.visibility = View.GONE
                binding.swipePracticas.isRefreshing = false
                (contexto as UiHelper).ocultarProgreso()
            }
            // Shows the same panels as ERROR, then asks the host to redirect to login.
            Estado.NO_AUTENTICADO ->{
                //Redireccionar a login
                binding.linSinConexion.visibility = View.VISIBLE
                binding.linearPractica.visibility = View.GONE
                binding.linError.visibility = View.GONE
                binding.swipePracticas.isRefreshing = false
                (contexto as UiHelper).ocultarProgreso()
                (contexto as IAutenticador).redirectToLogin()
            }
            // While plans load, the search and the result card are cleared so an old practice is
            // not shown with the new plan list.
            Estado.CARGANDO ->{
                //Mostrar progreso
                (contexto as UiHelper).mostrarProgreso()
                binding.etBuscador.setText("")
                binding.carConsultaPractica.visibility = View.GONE
            }
            else -> {}
        }
    }

    /**
     * Renders a loaded practice into the cards; ERROR and SIN_CONEXION_INTERNET both fall back to
     * the no-connection panel.
     */
    private fun actualizarPractica(respuesta: EstadoRespuesta<RespuestaServicioModel.RespuestaServicioObjeto<LiberatedPractice>>?){
        when(respuesta?.estado){
            Estado.EXITO ->{
                //Mostrar datos
                respuesta.data?.let{
                    binding.linearPractica.visibility = View.VISIBLE

                    // The model must be non-null here; it is stored in the ViewModel so that
                    // actualizarColoresPractica and descargarPDF can read it.
                    mViewModel.detallePractica?.value = it.Modelo!!
                    binding.tvTituloCodigoDescripcionPractica.text =  resources.getString(R.string.tituloResultadoPractica)
                    // The group title is formatted with groupCategory and groupTypeCode, and the
                    // maternal card titles below reuse the same format.
                    binding.tvTituloGrupoPractica.text = getString(R.string.tituloGrupoPractica,mViewModel.detallePractica?.value!!.groupCategory,mViewModel.detallePractica?.value!!.groupTypeCode)
                    binding.tvDescripcionPractica.text = mViewModel.detallePractica?.value!!.practiceInfo
                    binding.tvTituloCoseguro.text = getString(R.string.tituloCoseguro,mViewModel.detallePractica?.value!!.groupCategory)

                    binding.carResultadoPractica.visibility = View.VISIBLE
                    //coseguro maternal
                    if(mViewModel.detallePractica?.value!!.maternalProgramInfo.isNotEmpty()){
                        binding.linearPracticaProgramaMaterno.visibility = View.VISIBLE
                        binding.carResultadoInfoProgramaMaternoMadre.visibility = View.VISIBLE
                        binding.carResultadoInfoProgramaMaternoHijo.visibility = View.GONE
                        binding.tvTituloPracticaProgramaMaternoMadre.text = getString(R.string.tituloGrupoPractica,mViewModel.detallePractica?.value!!.groupCategory,mViewModel.detallePractica?.value!!.groupTypeCode)
                        binding.tvInfoPracticaProgramaMaternoMadre.text = mViewModel.detallePractica?.value!!.maternalProgramInfo[0]

                        if(mViewModel.detallePractica?.value!!.maternalProgramInfo.size > 1){
                            binding.carResultadoInfoProgramaMaternoHijo.visibility = View.VISIBLE
                            binding.tvTituloPracticaProgramaMaternoHijo.text = getString(R.string.tituloGrupoPractica,mViewModel.detallePractica?.value!!.groupCategory,mViewModel.detallePractica?.value!!.groupTypeCode)
                            binding.tvInfoPracticaProgramaMaternoHijo.text = mViewModel.detallePractica?.value!!.maternalProgramInfo[1]
                        }
                    }else{
                        binding.linearPracticaProgramaMaterno.visibility = View.GONE
                        binding.carResultadoInfoProgramaMaternoHijo.visibility = View.GONE
                        binding.carResultadoInfoProgramaMaternoMadre.visibility = View.GONE
                    }

                    // The download button appears only for practices whose inVademecum is true; a
                    // null inVademecum throws here.
                    if(mViewModel.detallePractica?.value!!.inVademecum!!)
                        binding.btnDescargarPractica.visibility = View.VISIBLE
                    else
                        binding.btnDescargarPractica.visibility = View.GONE


                    // Visibility of the coinsurance card is decided afterwards by
                    // actualizarColoresPractica, not here.
                    binding.tvInfoCoseguro.text = mViewModel.detallePractica?.value!!.coinsuranceInfo
                    //colorear
                    actualizarColoresPractica()
                }

                // The hint is cleared because the field now holds the selected practice text.
                binding.etBuscador.hint = ""
                binding.swipePracticas.isRefreshing = false
                binding.carConsultaPractica.visibility = View.VISIBLE
                (contexto as UiHelper).ocultarProgreso()
            }
            // Hides the practice, maternal and result sections together so no partial result stays
            // on screen.
            Estado.ERROR ->{
                //Mostrar error
                binding.linSinConexion.visibility = View.VISIBLE
                binding.linearPractica.visibility = View.GONE
                binding.linearPracticaProgramaMaterno.visibility = View.GONE
                binding.carConsultaPractica.visibility = View.GONE
                binding.linError.visibility = View.GONE
                binding.swipePracticas.isRefreshing = false
                (contexto as UiHelper).ocultarProgreso()
            }
            Estado.SIN_CONEXION_INTERNET ->{
                //mostrar sin conexion
                binding.linSinConexion.visibility = View.VISIBLE
                binding.linearPractica.visibility = View.GONE
                binding.linearPracticaProgramaMaterno.visibility = View.GONE
                binding.linError.visibility = View.GONE
                binding.swipePracticas.isRefreshing = false
                binding.carConsultaPractica.visibility = View.GONE
                (contexto as UiHelper).ocultarProgreso()
            }
            // Only progress is shown; the previous result stays visible until the new state
            // arrives.
            Estado.CARGANDO ->{
                //Mostrar progreso
                (contexto as UiHelper).mostrarProgreso()

            }
            else -> {}
        }
    }

    /**
     * Precedence runs as follows: a practice not in the vademecum goes red, hides coinsurance and
     * returns before the maternal and coinsurance steps. Otherwise a practice that is liberated or
     * needs no authorization goes green, and one that needs authorization and is not liberated
     * goes yellow. For example, liberated=true with requiresAuthorization=true stays green,
     * because both later blocks require !liberated.
     */
    private fun actualizarColoresPractica(){

        // Colorea el resultado segun vademecum, liberacion, autorizacion, programa materno y coseguro
        if(!mViewModel.detallePractica?.value!!.inVademecum!!){
            binding.carResultadoPractica.setCardBackgroundColor(ContextCompat.getColor(contexto, R.color.rojoFondoCardPracticaVademecum))
            binding.tvTituloGrupoPractica.setTextColor(ContextCompat.getColor(contexto, R.color.rojoTextoPracticaVademecum))
            binding.tvDescripcionPractica.setTextColor(ContextCompat.getColor(contexto, R.color.rojoTextoPracticaVademecum))
            binding.carResultadoInfoCoseguro.visibility = View.GONE
            return
        }

        if(mViewModel.detallePractica?.value!!.liberated!!){
            binding.carResultadoPractica.setCardBackgroundColor(ContextCompat.getColor(contexto, R.color.verdeFondoCardPracticaLiberada))
            binding.tvTituloGrupoPractica.setTextColor(ContextCompat.getColor(contexto, R.color.verdeTextoPracticaLiberada))
            binding.tvDescripcionPractica.setTextColor(ContextCompat.getColor(contexto, R.color.verdeTextoPracticaLiberada))
        }

        // These two blocks are exclusive on requiresAuthorization and both skip liberated
        // practices, so each vademecum case sets exactly one card colour.
        if(!mViewModel.detallePractica?.value!!.requiresAuthorization!!){
            if(!mViewModel.detallePractica?.value!!.liberated!!){
                binding.carResultadoPractica.setCardBackgroundColor(ContextCompat.getColor(contexto, R.color.verdeFondoCardPracticaLiberada))
                binding.tvTituloGrupoPractica.setTextColor(ContextCompat.getColor(contexto, R.color.verdeTextoPracticaLiberada))
                binding.tvDescripcionPractica.setTextColor(ContextCompat.getColor(contexto, R.color.verdeTextoPracticaLiberada))
            }
        }


        if(mViewModel.detallePractica?.value!!.requiresAuthorization!!){
            if(!mViewModel.detallePractica?.value!!.liberated!!){
                binding.carResultadoPractica.setCardBackgroundColor(ContextCompat.getColor(contexto, R.color.amarilloFondoCardPracticaRequiereAutorizacion))
                binding.tvTituloGrupoPractica.setTextColor(ContextCompat.getColor(contexto, R.color.amarilloTextoPracticaRequiereAutorizacion))
                binding.tvDescripcionPractica.setTextColor(ContextCompat.getColor(contexto, R.color.amarilloTextoPracticaRequiereAutorizacion))
            }
        }

        // Both maternal cards are tinted blue whenever any maternal info exists; which of them is
        // visible was already set in actualizarPractica.
        if(mViewModel.detallePractica?.value!!.maternalProgramInfo.isNotEmpty()){
            //azul
            binding.carResultadoInfoProgramaMaternoHijo.setCardBackgroundColor(ContextCompat.getColor(contexto, R.color.azulFondoCardPracticaCoseguro))
            binding.tvTituloPracticaProgramaMaternoHijo.setTextColor(ContextCompat.getColor(contexto, R.color.azulTextoPracticaCoseguro))
            binding.tvInfoPracticaProgramaMaternoHijo.setTextColor(ContextCompat.getColor(contexto, R.color.azulTextoPracticaCoseguro))

            binding.carResultadoInfoProgramaMaternoMadre.setCardBackgroundColor(ContextCompat.getColor(contexto, R.color.azulFondoCardPracticaCoseguro))
            binding.tvTituloPracticaProgramaMaternoMadre.setTextColor(ContextCompat.getColor(contexto, R.color.azulTextoPracticaCoseguro))
            binding.tvInfoPracticaProgramaMaternoMadre.setTextColor(ContextCompat.getColor(contexto, R.color.azulTextoPracticaCoseguro))
        }else{
            binding.carResultadoInfoProgramaMaternoHijo.visibility = View.GONE
            binding.carResultadoInfoProgramaMaternoMadre.visibility = View.GONE
        }

        // The coinsurance card shows only when hasCoinsurance is true and the text is non-empty; a
        // null hasCoinsurance throws.
        if(mViewModel.detallePractica?.value!!.hasCoinsurance!! && !mViewModel.detallePractica?.value!!.coinsuranceInfo.isNullOrEmpty()){
            binding.carResultadoInfoCoseguro.visibility = View.VISIBLE
            binding.carResultadoInfoCoseguro.setCardBackgroundColor(ContextCompat.getColor(contexto, R.color.azulFondoCardPracticaCoseguro))
            binding.tvTituloCoseguro.setTextColor(ContextCompat.getColor(contexto, R.color.azulTextoPracticaCoseguro))
            binding.tvInfoCoseguro.setTextColor(ContextCompat.getColor(contexto, R.color.azulTextoPracticaCoseguro))
        }else{
            binding.carResultadoInfoCoseguro.visibility = View.GONE
        }
    }

    /**
     * Maps the host's permission state to a request; only the manual-activation state passes true
     * as the third argument.
     */
    private fun analizarPermisos(){
        when ((contexto as PermissionHandler).analizarPermisos(activity!!,permisosRequeridos)){
            EstadoPermiso.SOLICITAR_PERMISOS_RACIONALMENTE.value ->{
                (contexto as PermissionHandler).solicitarPermisos(activity!!,permisosRequeridos,false)
            }
            EstadoPermiso.SOLICITAR_PERMISOS_ACTIVACION_MANUAL.value -> {
                (contexto as PermissionHandler).solicitarPermisos(activity!!,permisosRequeridos,true)
            }
            EstadoPermiso.SOLICITAR_PERMISOS.value ->{
                (contexto as PermissionHandler).solicitarPermisos(activity!!,permisosRequeridos,false)
            }
            else ->{
                // buscarPorUbicacion has an empty body, so this branch makes no request.
                buscarPorUbicacion()
            }
        }
    }

    /**
     * Returns false as soon as any listed permission is not granted, and true for an empty list; a
     * null context or a null entry throws.
     */
    private fun permisosOtorgados(context: Context?, permiso: List<String?>):Boolean{
        var permisosOtorgados = true
        permiso.forEach { p -> if(ContextCompat.checkSelfPermission(context!!, p!!) != PackageManager.PERMISSION_GRANTED) permisosOtorgados = false }

        return permisosOtorgados
    }


    /**
     * Needs a base URL, a loaded practice and a plan id, all of which are set only after a
     * practice has been chosen and loaded.
     */
    private fun descargarPDF(){
        val url = mViewModel.urlBase?.value!!
        // The URL is formatted from the base URL, the trimmed practice code and the plan id, while
        // the file name below uses the untrimmed code.
        val ulrPDF = getString(R.string.rutaDescargarPracticaPdf,
            url,
            mViewModel.detallePractica?.value!!.code.trim(),
            mViewModel.idPlan?.value!!)

        // The download itself runs in DownloadService, which receives the notification title, the
        // file name and the URL as extras.
        val downloadIntent = Intent(activity, DownloadService::class.java)
        downloadIntent.putExtra("tituloNotificacionArchivo", getString(R.string.descarga_practica_pdf))
        downloadIntent.putExtra("nombreArchivo", getString(R.string.nombre_archivo_practica, mViewModel.detallePractica?.value!!.code))
        downloadIntent.putExtra("url",ulrPDF)
        requireActivity().startService(downloadIntent)
    }
}
