/*
 * Holds the chosen option; 0 means nothing picked yet.
 */
package app.selector

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class SelectorBottomSheetViewModel : ViewModel() {
  val opcion = MutableLiveData<Int>()
  init {
    opcion.value = 0
  }
}
