/*
 * Empty AndroidViewModel that the documents stepper fragment requests from its ViewModel provider.
 */
package com.valmemex.farmacia.documentos

import android.app.Application
import androidx.lifecycle.AndroidViewModel

class DocumentosViewModel (application: Application)  : AndroidViewModel(application){
}
