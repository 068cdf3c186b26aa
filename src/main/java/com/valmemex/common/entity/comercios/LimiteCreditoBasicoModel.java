package com.valmemex.common.entity.comercios;

import java.io.Serializable;

/**
 * Credit limits and balances in plain doubles: total and monthly values, the mutual share, and the
 * bonus balance.
 */
public class LimiteCreditoBasicoModel implements Serializable
{
	public double Limite;
	public double LimiteMensual;
	public double Saldo;
	public double SaldoMensual;
	public double Disponible;
	public double LimiteMutual;
	public double LimiteMutualMensual;
	public double SaldoBonificado;
	public double SaldoMutualMensual;
	public double SaldoMutual;
	
	
	public LimiteCreditoBasicoModel()
	{
		
	}
}
