package app.upload.vm

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.upload.base.BaseViewModel

class UploadViewModel(application: Application) : BaseViewModel(application) {
    var failedCount = 0
    var uploadedCount = 0
    var maxSteps2 = 0
    var currentStep2 = 0
    var fileName = ""

    val title = MutableLiveData<String>()
    val message = MutableLiveData<String>()
    val stage = MutableLiveData<Int>()
    val progress = MutableLiveData<Int>()
    val busy = MutableLiveData<Boolean>()

    fun setTotalSteps(stage: Int) {}

    fun setStepNumber(stage: Int) {}

    fun setPendingCount(count: Int) {}

    /**
     * Every LiveData gets a non-null default here, so observers never receive null before the
     * first real update. The documents list is inherited from BaseViewModel.
     */
    init{
        title.value = ""
        documents.value = mutableListOf()
        message.value = ""
        stage.value = 0
        progress.value = 0
        busy.value = false
        app.getURLBase()
    }
}
