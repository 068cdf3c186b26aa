package com.valmemex.qr.scanner

import androidx.appcompat.app.AppCompatActivity

/**
 * Base of the scanner screens, written from its one subclass (CustomScannerActivity): an
 * AppCompat activity, so that view models, the lifecycle scope and the permission callbacks
 * are at hand.
 */
open class ScannerBaseActivity : AppCompatActivity()
