/*
 * A document to upload that can be serialized, with its size in MB, a numeric status and three
 * flags. Its id stays 0 until it is assigned.
 */
package upload.model

import java.io.Serializable

class UploadDocument : Serializable {
    var name: String? = null
    var id = 0
    var status: Int = 1
    var sizeMb = 0f
    var selected: Boolean = false
    var attached: Boolean = false
    var done: Boolean = false

    override fun toString(): String {
        return "El documento es: $name con un tamaño de $sizeMb MB"
    }
}
