/*
 * Destination option for an aid, as an id and its description.
 */
package com.valmemex.common.entity.ayudaseconomicasold;

import java.io.Serializable;

public class DestinosAyudasModel implements Serializable
{
	public int Id;
	public String Descripcion;
	
	public DestinosAyudasModel()
	{
		
	}
}
