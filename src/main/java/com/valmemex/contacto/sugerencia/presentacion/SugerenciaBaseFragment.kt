package com.valmemex.contacto.sugerencia.presentacion

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import app.network.client.auth.IAutenticador
import com.valmemex.common.contracts.BackPressHandler
import com.valmemex.common.contracts.FirebaseLogger
import com.valmemex.common.notifications.NotificationView
import com.valmemex.common.notification.type.MessageType
import com.valmemex.contacto.R
import com.valmemex.contacto.databinding.SugerenciaBaseFragmentBinding
import com.valmemex.contacto.sugerencia.interfaces.INavigateSugerencia

/**
 * SugerenciaBaseFragment
 *
 * Este fragment es el encargado de administrar las transiciones de navegacion sobre las vistas
 *
 * @property NotificationView
 * @property FirebaseLogger
 * @property BackPressHandler
 * @property INavigateSugerencia
 */
class SugerenciaBaseFragment: Fragment(), INavigateSugerencia, BackPressHandler, NotificationView, FirebaseLogger, IAutenticador {

    private lateinit var binding: SugerenciaBaseFragmentBinding
    /**
     * Set in onAttach. The host must implement FirebaseLogger and NotificationView, or the
     * delegating casts throw ClassCastException.
     */
    private lateinit var contexto: Context


    /*  Interface : FirebaseLogger */
    override fun generarLogFireBase(nombreSeccion: String, nombreClase: String) {
        (contexto as FirebaseLogger).generarLogFireBase(nombreSeccion, nombreClase)
    }
    /*  Acaba Interface : FirebaseLogger*/

    /*  Interface : NotificationView */
    override fun mostrarNotificacion(pTipoNotificacion: MessageType, pMensaje: String, pTitulo: String) {
        (contexto as NotificationView).mostrarNotificacion(pTipoNotificacion, pMensaje, pTitulo)
    }
    override fun mostrarNotificacion(pTipoNotificacion: MessageType, pMensaje: String) {
        (contexto as NotificationView).mostrarNotificacion(pTipoNotificacion, pMensaje)
    }
    /*  Acaba Interface : NotificationView */

    override fun actualizarToken(): Boolean = (contexto as IAutenticador).actualizarToken()
    override fun redirectToLogin() = (contexto as IAutenticador).redirectToLogin()

    /**
     * navegarSugerencia
     *
     * Esta función es invocada desde el fragment AltaSugerenciaFragment en el momento que se quiere
     * navegar al fragment de alta administrado por la clase contenedora, en este caso, el fragment actual.
     *
     * implementación de la interfaz INavigateSugerencia
     *
     * @return Unit
     */
    override fun navegarSugerencia() {
        val transaction = childFragmentManager.beginTransaction()
        transaction.setCustomAnimations(
                android.R.animator.fade_in,
                android.R.animator.fade_out
        )
        // Added with no tag and no back stack entry, so a pop on this manager does not remove it.
        transaction.add(R.id.sugerenciaFragmentContainer, AltaSugerenciaFragment(this))
        transaction.commit()
    }

    /**
     * navegarSugerenciaPopBackStack
     *
     *
     * En caso de presionar la acción atras, el flujo de navegación se carga en la pila de back stack,
     * debemos limpiarlo antes de la navegación invocada.
     *
     */
    fun navegarSugerenciaPopBackStack() {
        // Queued before the replace, so it runs first; the replace then leaves a single alta form
        // in the container.
        childFragmentManager.popBackStack()
        val transaction = childFragmentManager.beginTransaction()
        transaction.setCustomAnimations(
                android.R.animator.fade_in,
                android.R.animator.fade_out
        )
        transaction.replace(R.id.sugerenciaFragmentContainer, AltaSugerenciaFragment(this))
        transaction.commit()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        contexto = context
    }

    /**
     * onBackPressed
     *
     * Delega el evento en el primer fragment hijo. Si ese fragment tiene tag y trató el evento,
     * se limpia la pila y se vuelve a mostrar el alta.
     *
     * @return el resultado del fragment hijo, o false si se volvió a mostrar el alta
     */
    override fun onBackPressed() : Boolean {
        // Throws if there is no child fragment. The first child must implement BackPressHandler.
        val listaFragment = childFragmentManager.fragments
        val hidden = ((listaFragment[0]) as BackPressHandler).onBackPressed()
        // navegarSugerencia adds children without a tag, so only a child added elsewhere with a
        // tag triggers the reset.
        if (((childFragmentManager.fragments[0]).tag != null) && hidden) {
            navegarSugerenciaPopBackStack()
            // Returns false even though the child handled the event.
            return false
        }
        return hidden
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        
        binding = DataBindingUtil.inflate(inflater, R.layout.sugerencia_base_fragment, container, false)
        // Drops any leftover child back stack entry before showing the alta form.
        childFragmentManager.popBackStack()
        if (childFragmentManager.fragments.isEmpty()) {
            navegarSugerencia()
        }
        return binding.root
    }
}
