/*
 * Monthly account statement: period, amount, closing date, status, payment options, and the
 * documents of each person in CuentasPersonas. The two filter methods and the indexed getter all
 * read CuentasPersonas. The constructor makes that list empty but non-null, while
 * setCuentasPersonas can replace it with any list, null included. The getters format fields for
 * display and substitute text for null status or date.
 */
package com.valmemex.common.entity.cuentacorrienteold;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CuentaCorrienteModel implements Serializable
{
    public int IdResumenCaja;
	public int IdMes;
	public String Mes;
	public int Anio;
	public double Importe;
	public Date FechaCierre;
	public String Estado;
	public String FormaPago;
	public int IdFormaPago;
	public List<CuentaCorrientePersonaModel> CuentasPersonas;
	public int IdPersona;
	public boolean ResaltarInformeGanancias;
	public boolean TieneDeuda;
	public int EstadoId;
	public boolean Saldado;
    public boolean MostrarBotonAutogestionDeuda;
	public boolean MostrarBotonMercadoPago;
	public int IdEstadoMercadoPago;
	public List<Integer> ListadoIdsBoletasMercadoPago;

	public CuentaCorrienteModel()
	{
		this.CuentasPersonas = new ArrayList<>();
	}

    /**
     * Returns a new list holding only the entries flagged as printed, in their original order. The
     * source list is not changed.
     */
    public List<CuentaCorrientePersonaModel> comprobantesImpresos() {
        List<CuentaCorrientePersonaModel> comprobantesImpresos = new ArrayList<>();

        for (CuentaCorrientePersonaModel cuentaCorrientePersonaModel : CuentasPersonas) {
            if (cuentaCorrientePersonaModel.getComprobanteImpreso()) {
                comprobantesImpresos.add(cuentaCorrientePersonaModel);
            }
        }

        return comprobantesImpresos;
    }

    /**
     * Keeps entries that are statements and not yet due. An entry with no due date counts as due
     * in estaVencido, so it is left out.
     */
    public List<CuentaCorrientePersonaModel> cuentasConResumenNoVencido() {
        List<CuentaCorrientePersonaModel> cuentas = new ArrayList<>();

        for (CuentaCorrientePersonaModel cuentaCorrientePersonaModel : CuentasPersonas) {
            if (cuentaCorrientePersonaModel.getEsResumen() && !cuentaCorrientePersonaModel.estaVencido()) {
                cuentas.add(cuentaCorrientePersonaModel);
            }
        }

        return cuentas;
    }

	public int getAnio()
	{
		return Anio;
	}
	
	public CuentaCorrientePersonaModel getCuentaCorrientePersona(int index)
	{
		// A null or empty list gives a new blank entry instead of throwing. On a non-empty list
		// the index must still be in range.
		if (this.CuentasPersonas != null && this.CuentasPersonas.size() > 0)
		{
			return this.CuentasPersonas.get(index);
		}
		else
		{
			return new CuentaCorrientePersonaModel();
		}
	}
	
	public List<CuentaCorrientePersonaModel> getCuentasPersonas()
	{
		return this.CuentasPersonas;
	}
	
	public String getEstado()
	{
		// Null status is shown as "PENDIENTE". Other values are trimmed and upper-cased, so "
		// pagado " becomes "PAGADO".
		if (this.Estado == null)
		{
			return "PENDIENTE";
		}
		else
		{
			return Estado.trim().toUpperCase();
		}
	}
	
	public String getFechaCierre()
	{
		String fecha;
		// A missing closing date is shown as "-".
		if (this.FechaCierre == null)
		{
			fecha = "-";
		}
		else
		{
			SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
			fecha = sdf.format(this.FechaCierre);
		}
		
		return fecha;
	}
	
	public String getFormaPago()
	{
		return FormaPago;
	}
	
	public int getIdEstadoMercadoPago() {
		return this.IdEstadoMercadoPago;
	}

	public int getIdFormaPago()
	{
		return this.IdFormaPago;
	}
	
	public String getImporte()
	{
		// "#.00" has no required integer digit, so 0.5 prints as ".50", while 1234.5 prints as
		// "1234.50"; the separator follows the default locale.
		DecimalFormat df = new DecimalFormat("#.00");
		return df.format(this.Importe);
	}
	
	public String getMes()
	{
		return this.Mes;
	}
	
	/**
	 * Joins the month text, " / " and the year; a null Mes appears as the text "null".
	 */
	public String getMesAnio()
	{
		StringBuilder mesAnio = new StringBuilder();
		mesAnio.append(this.Mes);
		mesAnio.append(" / ");
		mesAnio.append(this.Anio);
		
		return mesAnio.toString();
	}
	
	public boolean getSaldado()
	{
		return this.Saldado;
	}

	public boolean isMostrarBotonAutogestionDeuda() {
		return this.MostrarBotonAutogestionDeuda;
	}

	public boolean isMostrarBotonMercadoPago() {
		return this.MostrarBotonMercadoPago;
	}
	
	public void setCuentasPersonas(List<CuentaCorrientePersonaModel> cuentasPersonas) {
		this.CuentasPersonas = cuentasPersonas;
	}
}
