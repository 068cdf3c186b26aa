/*
 * Lets a caller get a FragmentManager from its implementer.
 */
package com.valmemex.common.contracts

import androidx.fragment.app.FragmentManager

interface FragmentManagerProvider {
    fun provideFragmentManager(): FragmentManager
}
