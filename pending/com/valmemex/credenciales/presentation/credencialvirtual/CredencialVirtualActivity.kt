/*
 * Hosts a virtual credential screen whose container, frmContenidoCredencial, shows one fragment at
 * a time: a photo crop step, the front or back face of the card, or a disconnected or error
 * overlay. Hosted fragments call back through the listener interfaces to flip faces, store the
 * photo bytes and URL, log screens and redirect to login. Photo, flags and token live in
 * CredencialVirtualViewModel, so they outlast each face swap. onCreate must create that view model
 * before showInitialFragment runs, because the first fragment choice reads and writes it.
 */
package com.valmemex.credenciales.presentation.credencialvirtual

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Window
import android.view.WindowManager

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.valmemex.jsmovil.R
import com.valmemex.jsmovil.ui.base.BaseActionBar
import com.valmemex.jsmovil.ui.comun.ErrorFragment

import credencial.CredencialListener

import credencialatras.CredencialAtrasFragment

import credencialfrente.CredencialFrenteFragment

import credencialviewmodel.CredencialVirtualViewModel

import databinding.FragmentCredencialesBinding

import desconectado.DesconectadoFragment

import emoticon.EmoticonCropFragment
import emoticon.EmoticonCropListener

import fragmentos.BackPressedHandler
import fragmentos.FragmentAttachListener
import fragmentos.FragmentRefresher

import sesion.SesionListener

class CredencialVirtualActivity : BaseActionBar(), CredencialListener, SesionListener,
    EmoticonCropListener, FragmentAttachListener {

    private lateinit var binding: FragmentCredencialesBinding
    /**
     * Assigned in onCreate, so calls such as getPhotoData made before onCreate throw
     * UninitializedPropertyAccessException.
     */
    lateinit var credencialVirtualViewModel: CredencialVirtualViewModel

    override fun logScreenView(nombreSeccion: String, nombreClase: String) {
        generarLogFireBase(nombreSeccion, nombreClase)
    }

    /**
     * Stores the photo bytes and the confirmed flag in the view model. getPhotoData reads the
     * bytes back, and showInitialFragment passes the flag to the crop step.
     */
    override fun setPhotoData(nFoto: ByteArray, z:Boolean) {
        credencialVirtualViewModel.foto().value = nFoto
        credencialVirtualViewModel.fotoConfirmada().value = z
    }

    /**
     * Loading changes and the fragment callbacks below are accepted but ignored.
     */
    override fun onLoadingChanged(flag: Boolean) {
    }

    /**
     * A portrait request, such as this one, makes showInitialFragment open the crop step instead
     * of the front card.
     */
    override fun lockPortraitOrientation() {
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    override fun onFragmentAdded(fragment: Fragment) {
    }

    override fun onFragmentRemoved(fragment: Fragment) {
    }

    override fun onFragmentAttached(fragment: Fragment) {
    }

    override fun onFragmentDetached(fragment: Fragment) {
    }

    override fun onFragmentReplaced(fragment: Fragment) {
    }

    override fun getPhotoData(): ByteArray? {
        return credencialVirtualViewModel.foto().value
    }

    override fun saveUrl(url: String) {
        credencialVirtualViewModel.setUrl(url)
    }

    /**
     * Adds the overlay on top of the current face instead of replacing it, with its own back stack
     * entry, so intentarRefrescarDatos can pop it and find the face again underneath.
     */
    fun showDisconnectedFragment() {
        val fragmentInternetCaida = DesconectadoFragment.newInstance()
        // The right-flip pair plays when the transaction is applied, and the left-flip pair plays
        // when its entry is popped.
        supportFragmentManager.beginTransaction()
            .setCustomAnimations(
                R.animator.card_flip_right_in,
                R.animator.card_flip_right_out,
                R.animator.card_flip_left_in,
                R.animator.card_flip_left_out
            )
            .add(R.id.frmContenidoCredencial,fragmentInternetCaida,"DesconectadoFragment")
            .addToBackStack(null)
            .commit()
    }

    override fun showFrontCard(numeroSocio: Int, ordenSocio: Int, idPersonaActual: Int) {
        var frontFragment = CredencialFrenteFragment.newInstance(numeroSocio,ordenSocio,idPersonaActual)
        supportFragmentManager.apply {
            // popBackStack is queued rather than immediate, but queued operations run in order, so
            // the current face's entry is popped before the front face is added; each flip swaps
            // the top entry instead of growing the stack.
            popBackStack()
            beginTransaction()
                .setCustomAnimations(
                    R.animator.card_flip_right_in,
                    R.animator.card_flip_right_out,
                    R.animator.card_flip_left_in,
                    R.animator.card_flip_left_out
                )
                .add(R.id.frmContenidoCredencial, frontFragment, getString(R.string.tituloCredencialParteAdelante))
                .addToBackStack(null)
                .commit()
        }
    }

    override fun actualizarElToken(): Boolean {
        return false
    }

    /**
     * The disconnected or error overlay is popped with popBackStackImmediate, so the next lookup already sees
     * the fragment underneath. Only that fragment is refreshed, and only if it implements
     * FragmentRefresher.
     */
    override fun intentarRefrescarDatos() {
        val fragment = supportFragmentManager.findFragmentById(R.id.frmContenidoCredencial)
        // Only an overlay is popped; if a card face is already on top, it is refreshed directly.
        if (fragment != null && (fragment is DesconectadoFragment || fragment is ErrorFragment)) {
            supportFragmentManager.popBackStackImmediate()
        }
        val fragmentActual = supportFragmentManager.findFragmentById(R.id.frmContenidoCredencial)
        if (fragmentActual is FragmentRefresher) {
            fragmentActual.refreshFragment()
        }
    }

    override fun getTokenValue(): String {
        return credencialVirtualViewModel.token()
    }

    override fun refreshFragment() {
        super.refreshFragment()
    }

    /**
     * Same overlay pattern as showDisconnectedFragment, under the tag "ErrorFragment".
     */
    fun showErrorFragment() {
        val fragment = ErrorFragment.newInstance()
        supportFragmentManager.apply {
            beginTransaction()
                .setCustomAnimations(
                    R.animator.card_flip_right_in,
                    R.animator.card_flip_right_out,
                    R.animator.card_flip_left_in,
                    R.animator.card_flip_left_out
                )
                .add(R.id.frmContenidoCredencial, fragment, "ErrorFragment")
                .addToBackStack(null)
                .commit()
        }

    }

    private fun configureStatusBar() {
        val window: Window = window
        // Limpia la bandera que indica que la barra de estado es translúcida
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        // Añade una bandera para permitir ajustes de color
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // Cambia el color de la barra de estado
        window.statusBarColor = ContextCompat.getColor(this, R.color.colorPrimary)
    }

    /**
     * Does nothing when the intent carries no extras.
     */
    private fun showInitialFragment(){
        if(intent.extras != null){
            credencialVirtualViewModel.tieneCredencial().value = intent!!.extras?.getBoolean("tieneCredencial",false)
            // Missing extras default to 0, so a launch without numeroSocio shows the card with
            // numeroSocio 0.
            val numeroSocio = intent!!.extras?.getInt("numeroSocio",0)
            val ordenSocio = intent!!.extras?.getInt("ordenSocio",0)
            val idPersonaActual = intent!!.extras?.getInt("idPersonaActual",0)
            // Any fragment already in the container, such as one restored after recreation, is
            // removed synchronously with commitNow, so the new fragment is not placed over it.
            supportFragmentManager.findFragmentById(R.id.frmContenidoCredencial)
                ?.let {
                    supportFragmentManager.beginTransaction().remove(it).commitNow()
                }
            // With portrait requested, the crop step comes first; its confirmed argument is true
            // only when the flag holds true, so a null flag counts as false.
            if(requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT){
                supportFragmentManager.beginTransaction()
                    .replace(R.id.frmContenidoCredencial,
                        EmoticonCropFragment().withArguments(
                            credencialVirtualViewModel.fotoConfirmada().value == true,
                            "Credencial",
                            false,
                            credencialVirtualViewModel.rutaFoto().toString()
                        )
                    )
                    .addToBackStack("EmoticonCropFragment")
                    .commit()
            }else{
                showFrontCard(numeroSocio!!,ordenSocio!!,idPersonaActual!!)
            }
        }
    }

    /**
     * The front face acts as the root, so back closes the activity. Any other fragment in the
     * container must implement BackPressedHandler and handles back itself; with an empty
     * container, back is ignored.
     */
    override fun onBackPressed() {
        val fragmento = supportFragmentManager.findFragmentById(R.id.frmContenidoCredencial)
        if (fragmento != null) {
            if (fragmento is CredencialFrenteFragment) {
                finish()
            }else{
                (fragmento as BackPressedHandler).onBackPressed()

            }
        }
    }

    override fun redirectAlLogin() {
        irAlLogin()
    }

    override fun redirectToLogin() {
        navigateToLogin()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val inflater = LayoutInflater.from(baseContext)
        setContentView(R.layout.credencial_virtual_activity)
        binding = FragmentCredencialesBinding.inflate(inflater)
        credencialVirtualViewModel = ViewModelProvider(this)[CredencialVirtualViewModel::class.java]
        // Queues a pop of the top back stack entry before the first fragment is chosen; on a fresh
        // launch the stack is empty and this has no effect.
        supportFragmentManager.popBackStack()
        generarLogFireBase(
            getString(R.string.credencialVirtual),
            getString(R.string.credencialVirtualActivity)
        )
        // Runs last because it needs the view model created above.
        showInitialFragment()
    }

    override fun onStart() {
        super.onStart()
        // sessionMonitor comes from BaseActionBar and is restarted each time the activity becomes
        // visible.
        sessionMonitor.start()
    }

    override fun logScreenEvent(nombreSeccion: String, nombreClase: String) {
        generarLogFireBase(nombreSeccion, nombreClase)
    }

    override fun onResume() {
        super.onResume()
        // Applied on every resume, so the status bar colour is set again whenever the activity
        // returns to the foreground.
        configureStatusBar()
    }

    override fun onFlagChanged(newValue: Boolean) {
    }

    override fun showBackCard(numeroSocio: Int, ordenSocio: Int, idPersonaActual: Int) {
            val backFragment = CredencialAtrasFragment.newInstance(numeroSocio,ordenSocio,idPersonaActual)
            // Mirrors showFrontCard for the back face, but commits with commitAllowingStateLoss,
            // so it does not throw if called after the activity state was saved.
            supportFragmentManager.popBackStack()
            supportFragmentManager.beginTransaction()
                .setCustomAnimations(
                    R.animator.card_flip_right_in,
                    R.animator.card_flip_right_out,
                    R.animator.card_flip_left_in,
                    R.animator.card_flip_left_out
                )
                .add(R.id.frmContenidoCredencial, backFragment, getString(R.string.tituloCredencialParteDeatras))
                .addToBackStack(null) // Para permitir al usuario volver al fragmento anterior
                .commitAllowingStateLoss()
    }

    /**
     * Received bytes are ignored here; photos reach the view model through setPhotoData.
     */
    override fun onPhotoReceived(foto: ByteArray){}

}
