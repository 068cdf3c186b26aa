/*
 * Hosts a welcome tutorial, starting with BienvenidaFragment, and implements the listener
 * callbacks that drive it. saveAppVersion stores the launch intent's version through JsMovil only
 * when one arrived. finishTutorial reports a tutorialRealizado result, opens PerfilSocioActivity
 * when nothing awaits that result, and then closes.
 */
package com.valmemex.perfilsocio.presentacion.tutorial

import android.content.Intent
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import com.valmemex.jsmovil.JsMovil
import com.valmemex.jsmovil.R
import com.valmemex.jsmovil.ui.perfilsocio.activity.PerfilSocioActivity

class BienvenidoTutorialActivity : AppCompatActivity(), BienvenidaFragmentListener {
    /**
     * -1 means no versionApp extra was supplied, so saveAppVersion records nothing.
     */
    private var appVersion: Int = -1

    override fun saveAppVersion() {
        if (appVersion != -1) {
            JsMovil.setTutorialRealizado(appVersion)
        }
    }

    override fun finishTutorial() {
        val intent = Intent()
        intent.putExtra("tutorialRealizado", true)
        // Result code 1245 returns the flag to a caller that started this activity for a result.
        setResult(1245, intent)
        // Opened from the splash screen, not for a result: the home screen follows.
        if (callingActivity == null) {
            startActivity(Intent(this, PerfilSocioActivity::class.java))
        }
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        appVersion = intent.getIntExtra("versionApp", -1)
        setContentView(R.layout.activity_bienvenido_tutorial)

        // Going back also closes the tutorial as completed
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                finishTutorial()
            }
        })

        val bienvenidaFragment = BienvenidaFragment()
        supportFragmentManager.beginTransaction().replace(R.id.flFragmentContainer, bienvenidaFragment).commit()
    }
}
