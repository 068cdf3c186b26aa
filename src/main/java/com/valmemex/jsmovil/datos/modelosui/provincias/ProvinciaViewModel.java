/*
 * Plain data holder carrying one public integer field, IdPais, with no behavior.
 */
package com.valmemex.jsmovil.datos.modelosui.provincias;

public class ProvinciaViewModel {
	public int IdPais;
}
