/*
 * Gson writes and reads each type as the string "0" through "3".
 */
package com.valmemex.common.messages

import com.google.gson.annotations.SerializedName

enum class NotificationType {
    @SerializedName("0")
    Exito,
    @SerializedName("1")
    Error,
    @SerializedName("2")
    Advertencia,
    @SerializedName("3")
    Informacion
}
