/*
 * Shows a camera barcode scanning screen whose decoding runs through a CaptureManager bound to the
 * layout's barcode view, with a torch toggle button. onCreate sets the content view, creates the
 * capture manager, configures the flash button and starts collecting flash state, in that order.
 * The flash state comes from the view model: a click asks the view model to toggle, and each
 * emitted value switches the torch and swaps the button icon in updateFlashIcon. Every lifecycle,
 * permission and state-saving callback is forwarded to the same CaptureManager.
 */
package com.valmemex.qr.scanner

import android.content.pm.PackageManager
import android.os.Bundle
import android.os.PersistableBundle
import android.view.KeyEvent
import android.view.View

import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import com.valmemex.jsmovil.R
import com.journeyapps.barcodescanner.CaptureManager

import com.valmemex.jsmovil.databinding.ScannerActivityBinding

import kotlinx.coroutines.launch

class CustomScannerActivity : ScannerBaseActivity() {

    /**
     * Lazy, so the layout is inflated on first use in onCreate, once the activity's layoutInflater
     * is available.
     */
    private val binding by lazy { ScannerActivityBinding.inflate(layoutInflater) }

    /**
     * Assigned in initBarcodeCapture from onCreate; every later callback dereferences it, so none
     * may run before onCreate has set it.
     */
    private lateinit var capture: CaptureManager

    val viewModel: ScannerViewModel by viewModels()

    private fun hasFlashlight() = applicationContext.packageManager
        .hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)

    private fun iniciarCollects() = lifecycleScope.launch {
        // Collection is cancelled when the activity stops and restarted on each start, so torch
        // updates run only while the screen is visible.
        repeatOnLifecycle(Lifecycle.State.STARTED) {
            viewModel.flashState.collect { updateFlashIcon(it) }
        }
    }

    private fun setupFlashButton() = binding.fabFlashlight.run {
        // Devices without a camera flash get no button, so toggleFlash can only be called on
        // devices that have one.
        visibility = if(hasFlashlight()) View.VISIBLE else View.GONE
        setOnClickListener { viewModel.toggleFlash() }
    }

    private fun initBarcodeCapture(bundle: Bundle?) {
        capture = CaptureManager(this, binding.barcodeView)
        // Reads the scan settings from the launching intent and restores any saved state from the
        // bundle.
        capture.initializeFromIntent(intent, bundle)
        capture.setShowMissingCameraPermissionDialog(false)
        // Starts a single decode; CaptureManager delivers the result to the caller when a code is
        // read.
        capture.decode()
    }

    private fun updateFlashIcon(on: Boolean) {
        if (on) {
            // torch on, button offers switching it off
            binding.barcodeView.setTorchOn()
            binding.fabFlashlight.setImageDrawable(
                ContextCompat.getDrawable(
                    this,
                    R.drawable.flashlight_off_24
                )
            )
        } else {
            // torch off, button offers switching it on
            binding.barcodeView.setTorchOff()
            binding.fabFlashlight.setImageDrawable(
                ContextCompat.getDrawable(
                    this,
                    R.drawable.flashlight_on_24
                )
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initBarcodeCapture(savedInstanceState)
        setupFlashButton()
        iniciarCollects()
    }

    override fun onDestroy() {
        super.onDestroy()
        capture.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The barcode view gets the key first, and the default activity handling runs only if it
        // returns false.
        return binding.barcodeView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        super.onPause()
        capture.onPause()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        capture.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onResume() {
        super.onResume()
        capture.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        capture.onSaveInstanceState(outState)
    }

    /**
     * Both save overloads forward to the capture manager, so its state is saved whichever one the
     * system calls.
     */
    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        super.onSaveInstanceState(outState, outPersistentState)
        capture.onSaveInstanceState(outState)
    }
}
