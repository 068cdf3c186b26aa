/*
 * Matches a string against a regex read from the activity's string resources.
 */
package com.valmemex.common.presentation.webview

import androidx.fragment.app.FragmentActivity

import com.valmemex.jsmovil.R

import com.valmemex.common.text.PatternMatcher

class ValidadorUrl(val param: FragmentActivity?){
    private val EMAIL_PATTERN = param?.getString(R.string.regexContrasenia)
    fun esEmail(url:String): Boolean? {
        // Returns null when no activity was supplied.
        return EMAIL_PATTERN?.let { PatternMatcher(it).matches(url) }
    }
}
