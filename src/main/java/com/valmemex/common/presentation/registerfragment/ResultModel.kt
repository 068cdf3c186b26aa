/*
 * Holds an integer funcion code and a json string, which the fragment keeps until permissions are
 * granted and then hands back.
 */
package com.valmemex.common.presentation.registerfragment

class ResultModel(var funcion : Int = 0, var json: String = "")
