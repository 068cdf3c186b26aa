/*
 * Fragment that shows the fragment_error layout and lets the user retry by pulling down. The pull
 * asks the host activity to refresh its fragment. onBackPressed always returns true.
 */
package com.valmemex.jsmovil.ui.comun

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.valmemex.jsmovil.R
import com.valmemex.common.contracts.BackPressHandler
import com.valmemex.common.contracts.FragmentRefresher

class ErrorFragment() : Fragment(),
        BackPressHandler {

    private lateinit var swipeRefreshLayout: SwipeRefreshLayout

    override fun onBackPressed(): Boolean {
        return true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_error, container, false)

        // The layout must contain swipe_refresh_layout, and the !! makes a missing view fail right
        // at inflation.
        this.swipeRefreshLayout = view.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)!!

        // The cast of activity is unchecked, so a host that does not implement FragmentRefresher
        // throws ClassCastException on the first pull.
        this.swipeRefreshLayout.setOnRefreshListener {
            // Solo se pide el refresco si el fragmento sigue asociado a un contexto
            if (context != null) {
                (activity as FragmentRefresher).refreshFragment()
            }
        }

        return view
    }

    companion object {

        private val TAG = ErrorFragment::class.simpleName

        fun newInstance(): ErrorFragment {
            return ErrorFragment()
        }
    }
}
