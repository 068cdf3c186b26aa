/*
 * Keeps an upload flow's documents in LiveData, along with an id counter, a pending count and the
 * total size in MB. documentNames holds one name for each attached document, in document order,
 * and nameIndex turns a document position into that name's index. Adding, attaching, resetting and
 * removing must therefore keep both lists aligned. The init block sets every value so that the !!
 * reads do not meet null.
 */
package upload.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.valmemex.common.contracts.UiHelper

import upload.model.UploadDocument

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

open class UploadViewModel(application: Application) : AndroidViewModel(application) {
    private val documentCounter = MutableLiveData<Int>()
    private val currentStep = MutableLiveData<Int>()
    private val maxSteps = MutableLiveData<Int>()
    private val pendingCount = MutableLiveData<Int>()
    private val totalSize = MutableLiveData<Float>()
    private val documents = MutableLiveData<ArrayList<UploadDocument>>()
    private val documentNames = MutableLiveData<ArrayList<String>>()
    /**
     * Construction throws ClassCastException unless the Application implements UiHelper.
     */
    private val app: UiHelper = application as UiHelper

    init {
        this.documentCounter.value = 0
        this.documents.value = ArrayList()
        currentStep.value = 1
        maxSteps.value = 20
        pendingCount.value = 0
        totalSize.value = (0).toFloat()
        documentNames.value = ArrayList()
    }

    private fun decrementPending() {
        pendingCount.value = pendingCount.value!! - 1
    }

    private fun incrementPending() {
        pendingCount.value = pendingCount.value!! + 1
    }

    private fun incrementDocumentCounter() {
        documentCounter.value = documentCounter.value!! + 1
    }

    private fun subtractSize(size: Float) {
        val otherSymbols = DecimalFormatSymbols(Locale.US)
        otherSymbols.groupingSeparator = '.'
        // The fixed US symbols keep '.' as the decimal point, which toFloat needs. The size is
        // rounded to at most two decimals before it is subtracted: 1.236 becomes "1.24" and then
        // 1.24f.
        val f = DecimalFormat("##.##", otherSymbols)
        totalSize.value = totalSize.value!! - f.format(size).toFloat()
    }

    private fun addSize(size: Float) {
        val otherSymbols = DecimalFormatSymbols(Locale.US)
        otherSymbols.groupingSeparator = '.'
        val f = DecimalFormat("##.##", otherSymbols)
        // This uses the same rounding as subtractSize, so adding and then removing one document
        // changes the total by equal amounts.
        totalSize.value = totalSize.value!! + f.format(size).toFloat()
    }

    private fun nameIndex(pos: Int): Int {
        // Counts the attached documents before pos: for [attached, not attached, attached],
        // position 2 gives name index 1.
        return documents.value!!.take(pos).count { it.attached }
    }

    fun addDocument(documento: UploadDocument) {
        incrementDocumentCounter()
        // The counter is raised before it is read and is never lowered, so ids start at 1 and are
        // not reused after a removal.
        documento.id = documentCounter.value!!
        documents.value!!.add(documento)
        incrementPending()
        addSize(documento.sizeMb)
    }

    fun getPendingCount(): MutableLiveData<Int> {
        return pendingCount
    }

    fun getDocumentCounter(): MutableLiveData<Int> {
        return documentCounter
    }

    fun getApp(): UiHelper {
        return app
    }

    fun getDocuments(): MutableLiveData<ArrayList<UploadDocument>> {
        return documents
    }

    fun getDocumentNames(): MutableLiveData<ArrayList<String>>{
        return documentNames
    }

    fun getMaxSteps(): MutableLiveData<Int> {
        return maxSteps
    }

    fun getCurrentStep(): MutableLiveData<Int> {
        return currentStep
    }

    /**
     * Names are kept one per attached document, in the same order as the documents.
     */
    fun addUploadedName(nombreArchivo: String, i: Int) {
        for ((j, document) in documents.value!!.withIndex()) {
            if (document.id == i) {
                val n = nameIndex(j)
                document.attached = true
                // 3 = subidaProgreso
                document.status = 3
                documentNames.value!!.add(n, nombreArchivo)

            }
        }
    }

    fun resetDocument(i: Int) {
        for ((j, value) in documents.value!!.withIndex()) {
            if (value.id == i) {
                if (value.attached) {
                    // A name is removed only if one was stored. The pending count and total size
                    // stay as they are.
                    documentNames.value!!.removeAt(nameIndex(j))
                }
                value.attached = false
                value.status = 0
            }
        }
    }

    fun getUnfinishedNames(): ArrayList<String> {
        val list = ArrayList<String>()

        // n counts the attached documents seen so far, which is the index of the current one's
        // name. With names [a, b] and the second attached document done, only a is returned.
        var n = 0
        for (value in documents.value!!) {
            if (value.attached) {
                if(!value.done){
                    list.add(documentNames.value!![n])
                }
                n++
            }
        }
        return list
    }

    fun getFileApiUrlBase(): String {
        return app.getFileApiURLBase()
    }

    fun getUrlBase(): String {
        return app.getURLBase()
    }

    fun removeDocument(i: Int) {
        var eliminar = false
        var pos = -1

        for ((j, value) in documents.value!!.withIndex()) {
            if (value.id == i) {
                subtractSize(value.sizeMb)
                decrementPending()
                if( value.attached ){
                    eliminar = true
                }
                pos = j
            }
        }

        // An unknown id leaves pos at -1, so nothing is removed, and size and pending were only
        // changed on a match.
        if (pos != -1) {
            if (eliminar) {
                // The name sits after the names of the attached documents before this one.
                documentNames.value!!.removeAt(nameIndex(pos))
            }

            // The removal waits until after the loop, because changing the list while withIndex
            // iterates it would throw ConcurrentModificationException.
            documents.value!!.removeAt(pos)
        }

    }
}
