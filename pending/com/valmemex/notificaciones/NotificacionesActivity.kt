/*
 * Shows the notifications screen and turns a chosen notification type into navigation to the
 * screen that handles it. On creation the activity inflates its layout and adds a
 * NotificacionesFragment into the container, but only on a fresh start. Selection reaches the
 * activity through onTipoNotificacionSelected, which builds one Intent, picks a target class and
 * extras from the type, and starts it in a cleared task. closeActivity is the single exit path,
 * used both by the view interface and by the back button.
 */
package com.valmemex.notificaciones

import android.content.Intent
import android.os.Bundle
import com.valmemex.jsmovil.R
import com.valmemex.jsmovil.ui.base.BaseFragmentActivity
import com.valmemex.jsmovil.ui.cuentacorriente.CuentaCorrienteActivity
import com.valmemex.perfilsocio.PerfilSocioActivityKotlin
import databinding.ActivityNotificacionesBinding
import enums.FragmentId
import enums.TipoNotificacion

/**
 * Implements NotificacionesView, so the view side calls back into onTipoNotificacionSelected and
 * closeActivity rather than starting activities itself.
 */
class NotificacionesActivity : NotificacionesBaseActivity(),
    NotificacionesView {
    /**
     * Assigned in onCreate before setContentView; any access before onCreate throws, because it is
     * lateinit.
     */
    private lateinit var binding: ActivityNotificacionesBinding

    /**
     * The fragment is committed into R.id.fragmentContainerNotificaciones, so the layout inflated
     * in onCreate must already be set as the content view when this runs.
     */
    private fun addNotificacionesFragment() {
        val fragment = NotificacionesFragment()
        val fragmentManager = supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        fragmentTransaction.add(R.id.fragmentContainerNotificaciones, fragment)
        fragmentTransaction.commit()
    }

    /**
     * Every branch that sets a target uses the same pattern: a Bundle carrying an int under
     * "fragmentId" and a true flag under the key from R.string.bundleNotificaciones, plus the
     * flags NEW_TASK and CLEAR_TASK. Only the FragmentId value and, in two cases, the target class
     * differ. For example, ReintegroNuevo opens BaseFragmentActivity with fragmentId =
     * FragmentId.REINTEGROS_FLAG.value and the notification flag set to true.
     */
    override fun onTipoNotificacionSelected(tipoNotificacion: TipoNotificacion) {
        val intent = Intent()
        when (tipoNotificacion) {
            TipoNotificacion.SolicitudReclamo -> {
                intent.setClass(this, BaseFragmentActivity::class.java)
                val bundle = Bundle()
                bundle.putInt("fragmentId", FragmentId.GESTION_SOLICITUDES_FLAG.value)
                // The key is read from a string resource, not a literal, so the receiving screen
                // must look it up through the same resource to find the flag.
                bundle.putBoolean(getString(R.string.bundleNotificaciones), true)
                intent.putExtras(bundle)
                // NEW_TASK together with CLEAR_TASK removes the existing task, this activity
                // included, so the destination becomes the new root and back does not return to
                // the notification list.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }

            // Builds exactly the same intent as SolicitudReclamo, so all four solicitud types land
            // on the GESTION_SOLICITUDES_FLAG screen.
            TipoNotificacion.SolicitudAlta -> {
                intent.setClass(this, BaseFragmentActivity::class.java)
                val bundle = Bundle()
                bundle.putInt("fragmentId", FragmentId.GESTION_SOLICITUDES_FLAG.value)
                bundle.putBoolean(getString(R.string.bundleNotificaciones), true)
                intent.putExtras(bundle)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }

            TipoNotificacion.SolicitudResuelta, TipoNotificacion.SolicitudAnulada -> {
                intent.setClass(this, BaseFragmentActivity::class.java)
                val bundle = Bundle()
                bundle.putInt("fragmentId", FragmentId.GESTION_SOLICITUDES_FLAG.value)
                bundle.putBoolean(getString(R.string.bundleNotificaciones), true)
                intent.putExtras(bundle)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }

            // These three types share AUTORIZACIONES_FLAG_2 with AutorizacionAnulada and with the
            // group at the AutorizacionNueva branch, so seven types in total open the same screen.
            TipoNotificacion.SolicitudSaludNueva, TipoNotificacion.AutorizacionResuelta, TipoNotificacion.AutorizacionModificacionFechaObjetivo -> {
                intent.setClass(this, BaseFragmentActivity::class.java)
                val bundle = Bundle()
                bundle.putInt("fragmentId", FragmentId.AUTORIZACIONES_FLAG_2.value)
                bundle.putBoolean(getString(R.string.bundleNotificaciones), true)
                intent.putExtras(bundle)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK

            }

            TipoNotificacion.AutorizacionAnulada -> {
                intent.setClass(this, BaseFragmentActivity::class.java)
                val bundle = Bundle()
                bundle.putInt("fragmentId", FragmentId.AUTORIZACIONES_FLAG_2.value)
                bundle.putBoolean(getString(R.string.bundleNotificaciones), true)
                intent.putExtras(bundle)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK

            }

            TipoNotificacion.ActualizacionDatosPersonales -> {
                intent.setClass(this, BaseFragmentActivity::class.java)
                val bundle = Bundle()
                bundle.putInt("fragmentId", FragmentId.DATOS_PERSONALES.value)
                bundle.putBoolean(getString(R.string.bundleNotificaciones), true)
                intent.putExtras(bundle)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }

            TipoNotificacion.MiCarpetaMedica -> {
                intent.setClass(this, BaseFragmentActivity::class.java)
                val bundle = Bundle()
                bundle.putInt("fragmentId", FragmentId.MI_CARPETA_MEDICA_FLAG.value)
                bundle.putBoolean(getString(R.string.bundleNotificaciones), true)
                intent.putExtras(bundle)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }

            TipoNotificacion.AyudaEconomicaTransferida -> {
                intent.setClass(this, BaseFragmentActivity::class.java)
                val bundle = Bundle()
                bundle.putInt("fragmentId", FragmentId.AYUDASECONOMICAS_FLAG.value)
                bundle.putBoolean(getString(R.string.bundleNotificaciones), true)
                intent.putExtras(bundle)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }

            TipoNotificacion.ReclamoResuelto -> {
                intent.setClass(this, BaseFragmentActivity::class.java)
                val bundle = Bundle()
                bundle.putInt("fragmentId", FragmentId.RECLAMO_FLAG.value)
                bundle.putBoolean(getString(R.string.bundleNotificaciones), true)
                intent.putExtras(bundle)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }

            // When a type moves to another screen, only the FragmentId value in its branch has to
            // change; the other extras and flags must stay the same as in the other branches.
            TipoNotificacion.AutorizacionNueva, TipoNotificacion.AutorizacionsWsBioquimicos, TipoNotificacion.DocumentacionFaltante, TipoNotificacion.AutorizacionInformeLiberada -> {
                intent.setClass(this, BaseFragmentActivity::class.java)
                val bundle = Bundle()
                bundle.putInt("fragmentId", FragmentId.AUTORIZACIONES_FLAG_2.value)
                bundle.putBoolean(getString(R.string.bundleNotificaciones), true)
                intent.putExtras(bundle)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }

            TipoNotificacion.InformeConsumosNuevo -> {
                intent.setClass(this, BaseFragmentActivity::class.java)
                val bundle = Bundle()
                bundle.putInt("fragmentId", FragmentId.MIS_CONSUMOS_FLAG.value)
                bundle.putBoolean(getString(R.string.bundleNotificaciones), true)
                intent.putExtras(bundle)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }

            TipoNotificacion.ReintegroResuelto, TipoNotificacion.ReintegroNuevo, TipoNotificacion.ReintegroDocumentacionFaltante -> {
                intent.setClass(this, BaseFragmentActivity::class.java)
                val bundle = Bundle()
                bundle.putInt("fragmentId", FragmentId.REINTEGROS_FLAG.value)
                bundle.putBoolean(getString(R.string.bundleNotificaciones), true)
                intent.putExtras(bundle)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }

            // This is the first of two branches that do not target BaseFragmentActivity. It still
            // passes fragmentId CUENTA_CORRIENTE_FLAG and the notification flag to
            // CuentaCorrienteActivity.
            TipoNotificacion.ResumenCuenta, TipoNotificacion.RechazoDeDebito -> {
                intent.setClass(this, CuentaCorrienteActivity::class.java)
                val bundle = Bundle()
                bundle.putInt("fragmentId", FragmentId.CUENTA_CORRIENTE_FLAG.value)
                bundle.putBoolean(getString(R.string.bundleNotificaciones), true)
                intent.putExtras(bundle)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }

            // The three credential types all map to CREDENCIALES_FLAG.
            TipoNotificacion.CredencialEnviada, TipoNotificacion.CredencialNueva, TipoNotificacion.CredencialDenunciaParticipante -> {
                intent.setClass(this, BaseFragmentActivity::class.java)
                val bundle = Bundle()
                bundle.putInt("fragmentId", FragmentId.CREDENCIALES_FLAG.value)
                bundle.putBoolean(getString(R.string.bundleNotificaciones), true)
                intent.putExtras(bundle)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }

            // Opens the member profile with no Bundle at all, so that screen gets neither
            // fragmentId nor the notification flag. It still clears the task, as the other
            // branches do.
            TipoNotificacion.Otro -> {
                intent.setClass(this, PerfilSocioActivityKotlin::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }

            else -> {}
        }
        // Runs after the when for every type, using whatever target class and extras the matching
        // branch set.
        startActivity(intent)
    }

    /**
     * finish() ends only this activity; the fragment it hosts is removed with it.
     */
    override fun closeActivity() {
        finish()
    }

    /**
     * Back is routed through closeActivity, so pressing back and a close request from the view
     * behave the same way.
     */
    override fun onBackPressed() {
        closeActivity()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before setContentView and before the fragment transaction, which
        // needs the container view.
        binding = ActivityNotificacionesBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // On recreation the fragment manager restores the fragment it already had, so adding it
        // again here would stack a second copy in the container.
        if (savedInstanceState == null) {
            addNotificacionesFragment()
        }
    }
}
