/*
 * Shows a PDF viewer fragment for a file path passed in the launching intent. The path is first
 * turned into a Uri the fragment can open.
 */
package com.valmemex.common.presentation.pdfviewer

import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import com.valmemex.jsmovil.R
import java.io.File

class PdfViewerActivity : AppCompatActivity() {

    private fun replaceFragment(fragment: Fragment) {
        with (supportFragmentManager) {
            beginTransaction().apply {
                replace(R.id.fragment_container, fragment)
                setReorderingAllowed(true)
                addToBackStack(null)
                commit()
            }
        }
    }

    /**
     * Back closes the whole activity instead of popping the back stack entry that replaceFragment
     * adds.
     */
    override fun onBackPressed() {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pdf_viewer)
        val filePath = intent.getStringExtra("urlPdfKey")
        // With no path extra, no fragment is added and the container stays empty.
        filePath?.let {pdfPath->
            val file = File(pdfPath)
            // From API 24 the file is wrapped in a content Uri under this FileProvider authority.
            // getUriForFile throws if the file lies outside the provider's configured paths.
            val documentUri: Uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                FileProvider.getUriForFile(this, "com.valmemex.jsmovil.fileprovider", file)
            } else {
                Uri.fromFile(file)
            }
            replaceFragment(PdfViewerFragment.newInstance(documentUri))
        }
    }
}
