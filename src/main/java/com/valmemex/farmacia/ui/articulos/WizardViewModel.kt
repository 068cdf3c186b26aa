/*
 * Holds wizard-wide state as LiveData: the article list, step number and total, item limits and
 * counts, quantity, title and a loading flag, plus a plain, non-observable list of FtpModel
 * entries.
 */
package com.valmemex.farmacia.ui.articulos

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.valmemex.farmacia.entity.ArticuloModel
import com.valmemex.farmacia.entity.FtpModel

class WizardViewModel(application: Application) : AndroidViewModel(application) {

    val articles = MutableLiveData<ArrayList<ArticuloModel>>()

    val stepNumber = MutableLiveData<Int>()

    val totalSteps = MutableLiveData<Int>()

    val maxItems = MutableLiveData<Int>()

    val selectedIndex = MutableLiveData<Int?>()


    val itemCount = MutableLiveData<Int>()

    val quantity = MutableLiveData<Int>()

    val titulo = MutableLiveData<String>()

    var ftpModels = arrayListOf<FtpModel>()

    val loading = MutableLiveData<Boolean>()

    /**
     * Only these two get an initial value, so their observers receive false and null at once; the
     * other LiveData stay unset until assigned.
     */
    init {
        loading.value = false
        selectedIndex.value = null
    }

}
