/*
 * Holds the shown image's id and path as LiveData for ImageViewerFragment.
 */
package app.imageviewer

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class ImageViewerViewModel : ViewModel() {
	val  path:MutableLiveData<String> = MutableLiveData()
	val id: MutableLiveData<Int> = MutableLiveData()
}
