package com.valmemex.jsmovil.ui.cuentacorriente;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.valmemex.common.enums.CredencialEstado;
import com.valmemex.common.enums.MedioPago;
import com.valmemex.common.enums.PagoEstado;
import com.valmemex.common.helpers.SpanishDateFormatter;
import com.valmemex.jsmovil.R;
import com.valmemex.jsmovil.datos.modelos.cuentacorriente.CuentaCorrienteModel;
import com.valmemex.jsmovil.datos.modelos.cuentacorriente.CuentaCorrientePersonaModel;
import com.valmemex.jsmovil.support.NotificationHelper;
import com.valmemex.jsmovil.support.SessionInfo;
import com.valmemex.jsmovil.ui.listas.ExpandableListViewAnimada;
import com.valmemex.jsmovil.ui.listas.ItemAnidado;
import com.valmemex.jsmovil.ui.listas.ItemLista;
import com.valmemex.jsmovil.ui.listas.ListItemType;
import com.valmemex.jsmovil.ui.todopago.TodoPagoActivity;

import java.util.HashMap;
import java.util.List;

public class CuentaCorrienteAdapter extends ExpandableListViewAnimada.AdaptadorExpandible {
	private Context context;
	/**
	 * Group items in display order; each one's id is the key into elementosPorGrupo.
	 */
	private List<ItemLista> grupos; 
	/**
	 * Child items keyed by group id; a group id with no entry makes getChild, getRealChildrenCount
	 * and getRealChildView throw a NullPointerException.
	 */
	private HashMap<Integer, List<ItemAnidado>> elementosPorGrupo;	
	
	public CuentaCorrienteAdapter(Context context, List<ItemLista> cuentasCorrientes, HashMap<Integer, List<ItemAnidado>> elementosPorGrupo) {
		this.context = context;
		this.grupos = cuentasCorrientes;
		this.elementosPorGrupo = elementosPorGrupo;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Children are found through the group's id, not its position, so group 2 with id 57 reads
		// elementosPorGrupo.get(57).
		return elementosPorGrupo.get(this.grupos.get(groupPosition).id).get(childPosition);
	}



	@Override
	public Object getGroup(int groupPosition) {
		return this.grupos.get(groupPosition);
	}


	@Override
	public int getGroupCount() {
		return this.grupos.size();
	}


	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {	
		
		final String nombre = ((ItemLista) getGroup(groupPosition)).nombre;
		final String descripcion = ((ItemLista) getGroup(groupPosition)).descripcion;

		LayoutInflater inflater;
		// The account model comes from the activity at the same position as the grupos entry and
		// is used here only to pick the colour.
		final CuentaCorrienteModel cuenta = ((CuentaCorrienteActivity)this.context).getCuentaCorriente(groupPosition);
		
		// Group rows recycle convertView and inflate only when none is supplied, since every group
		// uses the same layout.
		if (convertView == null) {
			inflater = (LayoutInflater) this.context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.fragment_nombre_item,
					null);
		}

		TextView textoNombre = (TextView) convertView.findViewById(R.id.texNombre);
		TextView textoDescripcion = (TextView) convertView.findViewById(R.id.texDescripcion);

		textoNombre.setTypeface(null, Typeface.BOLD);

		
		
		textoNombre.setText(nombre);
		textoDescripcion.setText(descripcion);
		textoDescripcion.setTypeface(null, Typeface.BOLD);
		// An account that is not settled gets an orange description; a settled one gets green.
		if(!cuenta.getSaldado()){
			textoDescripcion.setTextColor(context.getResources().getColor(R.color.naranjaClaro));
		}
		else{
			textoDescripcion.setTextColor(context.getResources().getColor(R.color.verdeClaro));
		}

		return convertView;
	}

	@Override
	public View getRealChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		
		// Child rows ignore convertView and inflate a new layout on each call, because the layout
		// depends on the child's type.
		LayoutInflater inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		// The child's grupo field chooses the branch; a type matching none of the four branches
		// returns the supplied convertView unchanged.
		ListItemType tipo = elementosPorGrupo.get(this.grupos.get(groupPosition).id).get(childPosition).grupo;
		
		if(tipo == ListItemType.Blanco){
			// White and grey rows differ only in layout; the title is trimmed before display.
			String texto = ((ItemAnidado)getChild(groupPosition, childPosition)).titulo;					
			convertView = inflater.inflate(R.layout.fragment_blanco_item, null);
			((TextView)convertView.findViewById(R.id.texDetalle)).setText(texto.trim());		
		}
		else if(tipo == ListItemType.Gris){
			String texto = ((ItemAnidado)getChild(groupPosition, childPosition)).titulo;		
			convertView = inflater.inflate(R.layout.fragment_gris_item, null);
			((TextView)convertView.findViewById(R.id.texDetalle)).setText(texto.trim());					
		}
		else if(tipo == ListItemType.CuentaCorrientePersona){		
			convertView = inflater.inflate(R.layout.fragment_blanco_detallado, null);
			
			String texto = ((ItemAnidado)getChild(groupPosition, childPosition)).titulo;	
			
			// For person rows the title holds a number, parsed and passed to
			// getCuentaCorrientePersona; a non-numeric title throws NumberFormatException.
			final CuentaCorrientePersonaModel cuentaCorrientePersona = ((CuentaCorrienteActivity)this.context).getCuentaCorriente(groupPosition).getCuentaCorrientePersona(Integer.parseInt(texto));			
			String nombreApellido = cuentaCorrientePersona.nombreApellidoVencimiento();
			String estadoMonto = cuentaCorrientePersona.getEstadoMonto();
			String observacion = cuentaCorrientePersona.getObservacion();
			
			TextView textoDetalle = (TextView) convertView.findViewById(R.id.texDetalle);
			TextView textoDescripcion = (TextView) convertView.findViewById(R.id.texDescripcion);
			TextView textoObservacion = (TextView) convertView.findViewById(R.id.texObservacion);
			
			textoDetalle.setText(nombreApellido);
			textoDescripcion.setText(estadoMonto);	
			
			// An empty observation hides its view with GONE, so it takes no space in the row.
			if(observacion.length() <= 0)
				textoObservacion.setVisibility(View.GONE);
			else
				textoObservacion.setText(observacion);
			
			// Unsettled entries show the amount in warning orange, settled ones in success green.
			if(!cuentaCorrientePersona.getSaldado()){
				textoDescripcion.setTextColor(context.getResources().getColor(R.color.naranjaAdvertencia));
			}
			else{
				textoDescripcion.setTextColor(context.getResources().getColor(R.color.verdeExito));
			}
			
		}
		else if(tipo == ListItemType.Opciones){
			convertView = inflater.inflate(R.layout.fragment_opciones_estado_item, null);
			
			final CuentaCorrienteModel cuenta = ((CuentaCorrienteActivity)this.context).getCuentaCorriente(groupPosition);
			
			ImageView imgAdjuntar = (ImageView) convertView.findViewById(R.id.imgAdjuntar);
			ImageView imgDescargar = (ImageView) convertView.findViewById(R.id.imgDescargar);
			ImageView imgCodigoBarras = (ImageView) convertView.findViewById(R.id.imgCodigoBarras);
			ImageView imgTodoPago = (ImageView) convertView.findViewById(R.id.imgTodoPago);
			final TextView textoEstadoTodoPago = (TextView) convertView.findViewById(R.id.texEstadoTodoPago);
			
			// The attach icon is always hidden in this row.
			imgAdjuntar.setVisibility(View.GONE);
			
			// The download icon gets a click action only when the account has printed vouchers;
			// otherwise it is hidden.
			final List<CuentaCorrientePersonaModel> comprobantes = cuenta.comprobantesImpresos();			
			if(comprobantes != null && comprobantes.size() > 0) {
				imgDescargar.setOnClickListener(new View.OnClickListener() {
			        @Override
			        public void onClick(View v) {
			        	
			        	// The download goes ahead only when showNotificationSuggestion returns
			        	// false.
			        	if(!NotificationHelper.showNotificationSuggestion(context)){
				        	// With several vouchers a picker dialog lists one row per person; with
				        	// exactly one the download starts directly.
				        	if(comprobantes.size() > 1) {
				        		LayoutInflater inflater = ((CuentaCorrienteActivity)context).getLayoutInflater();
				        		View dialoglayout = inflater.inflate(R.layout.dialog_personalizado, null);	
				        		
				        		AlertDialog.Builder builder = new AlertDialog.Builder(
				        				  context, R.style.AppCompatAlertDialogStyle);

				        		final LinearLayout layout = (LinearLayout) dialoglayout.findViewById(R.id.linOpciones);
				        		
				        		final TextView texTitulo = (TextView) dialoglayout.findViewById(R.id.texTitulo);
				        		texTitulo.setVisibility(View.VISIBLE);				        		
				        		texTitulo.setText(context.getString(R.string.cualDescargar));
				        		
				        		TextView texto;
				        		// Each row gets its index as view id and captures it in posicion,
				        		// so with three vouchers rows 0, 1 and 2 each download their own
				        		// voucher.
				        		for(int i = 0; i < comprobantes.size(); i++){
				        			texto = new TextView(context);
				        			texto.setText(comprobantes.get(i).NombreApellido.toUpperCase());
				        			texto.setId(i);
				        			texto.setTextColor(context.getResources().getColor(R.color.negro));
				        			texto.setTextSize(15);
				        			texto.setPadding(15, 15, 15, 15);
				        			texto.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				        			final int posicion = i;
				        			texto.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) { 								        			
											
						        			// The task needs contexto, esAlternativo (from
						        			// getEsResumen) and idCuenta (from IdComprobante) set
						        			// before execute.
						        			CuentaCorrienteTask tarea = new CuentaCorrienteTask();    									
						        			tarea.contexto = context;
						        			tarea.esAlternativo = comprobantes.get(posicion).getEsResumen(); 
						        			tarea.idCuenta = comprobantes.get(posicion).IdComprobante; 
						        			tarea.execute();
				        			
										}   				        			
				        			});
				        			layout.addView(texto);
				        		}
				        		
				        		// The Cancel listener is empty; AlertDialog closes itself when one
				        		// of its buttons is pressed.
				        		builder.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
				        	    	public void onClick(DialogInterface dialog, int id) {
				        		    }
				        		});
				        		
				        		builder.setView(dialoglayout);
				        		builder.show();	
				        	}
				        	else if(comprobantes.size() == 1){	        		
			        			CuentaCorrienteTask tarea = new CuentaCorrienteTask();    									
			        			tarea.contexto = context;
			        			tarea.esAlternativo = comprobantes.get(0).getEsResumen(); 
			        			tarea.idCuenta = comprobantes.get(0).IdComprobante; 
			        			tarea.execute();
				        	}			        	
			        	}
			        }             
			    });       
			}
			else{
				imgDescargar.setVisibility(View.GONE);
			}
			
			// The barcode icon is shown only when some person has a summary that has not expired;
			// with none, its visibility stays as the layout sets it.
			final List<CuentaCorrientePersonaModel> cuentasNoVencidas = cuenta.cuentasConResumenNoVencido();			
			if(cuentasNoVencidas != null && cuentasNoVencidas.size() > 0) {
				
				imgCodigoBarras.setVisibility(View.VISIBLE);
				imgCodigoBarras.setOnClickListener(new View.OnClickListener() {
			        @Override
			        public void onClick(View v) {
			        	// Several candidates open a picker, and a single one goes straight to
			        	// CodigoBarrasActivity.
			        	if(cuentasNoVencidas.size() > 1) {
			        		LayoutInflater inflater = ((CuentaCorrienteActivity)context).getLayoutInflater();
			        		View dialoglayout = inflater.inflate(R.layout.dialog_personalizado, null);	
			        		
			        		AlertDialog.Builder builder = new AlertDialog.Builder(
			        				  context, R.style.AppCompatAlertDialogStyle);

			        		final LinearLayout layout = (LinearLayout) dialoglayout.findViewById(R.id.linOpciones);

			        		final TextView texTitulo = (TextView) dialoglayout.findViewById(R.id.texTitulo);
			        		texTitulo.setVisibility(View.VISIBLE);				        		
			        		texTitulo.setText(context.getString(R.string.cualVer));
			        		
			        		TextView texto;
			        		for(int i = 0; i < cuentasNoVencidas.size(); i++){
			        			texto = new TextView(context);
			        			texto.setText(cuentasNoVencidas.get(i).NombreApellido.toUpperCase());
			        			texto.setId(i);
			        			texto.setTextColor(context.getResources().getColor(R.color.negro));
			        			texto.setTextSize(15);
			        			texto.setPadding(15, 15, 15, 15);
			        			texto.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			        			final int posicion = i;
			        			texto.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										// The barcode screen gets the account's month and year and
										// the chosen person's barcode as extras.
										Intent intentDetalle = new Intent().setClass(context, CodigoBarrasActivity.class);
										intentDetalle.putExtra("mesAnio", cuenta.getMesAnio());
										intentDetalle.putExtra("codigoBarras", cuentasNoVencidas.get(posicion).getCodigoBarra());
										
										context.startActivity(intentDetalle);								        			
									}   				        			
			        			});
			        			layout.addView(texto);
			        		}
			        		
			        		builder.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
			        	    	public void onClick(DialogInterface dialog, int id) {
			        		    }
			        		});
			        		
			        		builder.setView(dialoglayout);
			        		builder.show();	
			        	}
			        	else if(cuentasNoVencidas.size() == 1){
			        		Intent intentDetalle = new Intent().setClass(context, CodigoBarrasActivity.class);
			        		intentDetalle.putExtra("mesAnio", cuenta.getMesAnio());
			        		intentDetalle.putExtra("codigoBarras", cuentasNoVencidas.get(0).getCodigoBarra());
							
							context.startActivity(intentDetalle);
			        	}
			        }             
			    });				
			}	
			
			cuenta.cuentasConResumenNoVencido();
			
			textoEstadoTodoPago.setText(String.valueOf(cuenta.EstadoTodoPago));
			int estadoTodoPago = cuenta.EstadoTodoPago;
			// States 0 to 3 append the matching CredencialEstado name to the label; only state 2
			// also turns the text green, and any other value clears it.
			switch (estadoTodoPago) {
				case 0:
					textoEstadoTodoPago.setText(context.getResources().getString(R.string.estadoTodoPago) + CredencialEstado.Habilitado.name());
					break;		
				case 1:
					textoEstadoTodoPago.setText(context.getResources().getString(R.string.estadoTodoPago) + CredencialEstado.Pendiente.name());
					break;			
				case 2:
					textoEstadoTodoPago.setText(context.getResources().getString(R.string.estadoTodoPago) + CredencialEstado.Aprobado.name());
					textoEstadoTodoPago.setTextColor(context.getResources().getColor(R.color.verdeExito));

					break;	
				case 3:
					textoEstadoTodoPago.setText(context.getResources().getString(R.string.estadoTodoPago) + CredencialEstado.Rechazado.name());
					break;					
				default:
					textoEstadoTodoPago.setText("");
					break;
			}		
			
			textoEstadoTodoPago.setVisibility(View.GONE);
			
			if(cuenta.isMostrarBotonTodoPago()){
				imgTodoPago.setVisibility(View.VISIBLE);
				imgTodoPago.setOnClickListener(new View.OnClickListener() {
					@Override
			        public void onClick(View v) {				
						final SessionInfo sesion = new SessionInfo(context);						
						// Session values are parsed as integers, so non-numeric values throw; the
						// flow goes on only when the member number is positive and the order is 0,
						// and otherwise the tap does nothing.
						if(Integer.parseInt(sesion.getNumeroSocio()) > 0 && Integer.parseInt(sesion.getOrdenSocio()) == 0){
							
					        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
					        // Connectivity is checked when the icon is tapped, and the result is
					        // captured for use in the confirmation dialog.
					        final boolean conectado = ((connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnectedOrConnecting()));
					        
							if(conectado){								
								AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);						
								builder.setTitle(context.getResources().getString(R.string.tituloOperatoriaTodoPago));
								builder.setMessage(context.getResources().getString(R.string.mensajeOperatoriaTodoPago));

								builder.setPositiveButton(context.getResources().getString(R.string.continuar), new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										
										ConnectivityManager connectivityManager = ((ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE));
										// On confirmation, Wi-Fi must be connected and the earlier
										// check must have passed; otherwise the activity's
										// desconectado handling runs.
										if ( connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected() && conectado)
										{	
											// The payment always uses the person entry obtained
											// with index 0.
											CuentaCorrientePersonaModel cuentaSeleccionada = cuenta.getCuentaCorrientePersona(Integer.parseInt("0"));
											
											Intent intent = new Intent().setClass(context, TodoPagoActivity.class);		
											
								    		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
											intent.putExtra("idPersona", Integer.valueOf(sesion.getPersonaId()));
											intent.putExtra("idComprobante", cuentaSeleccionada.IdComprobante);

											intent.putExtra("mes", SpanishDateFormatter.INSTANCE.monthToNumber(cuenta.Mes));
											intent.putExtra("anio", cuenta.getAnio());
											
											context.startActivity(intent);	
											((CuentaCorrienteActivity)context).finish();
										}
										else{
											((CuentaCorrienteActivity)context).desconectado(CuentaCorrienteActivity.class, context);
										}
									}
								});
								
								builder.setNegativeButton(context.getResources().getString(R.string.cancelar), new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int id) {
										dialog.dismiss();
									}
								});
								
								builder.setCancelable(true);
								builder.show();
							}
							else{
								// With no connection a dialog offers to open the system Wi-Fi
								// settings instead.
								AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
								builder.setTitle(context.getString(R.string.sinConexion));
								builder.setMessage(context.getString(R.string.sugerenciaWifi));

								builder.setPositiveButton(context.getString(R.string.ajustes), new DialogInterface.OnClickListener() {
								       public void onClick(DialogInterface dialog, int id) {		
				
								    	    Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
											context.startActivity(intent);
											dialog.dismiss();
								       }
								});
								
								builder.setNegativeButton(context.getString(R.string.cancelar), new DialogInterface.OnClickListener() {
								       public void onClick(DialogInterface dialog, int id) {
								            dialog.dismiss();
								       }
								});

								builder.show();								
							}
						}
					}
				});
			}
			
			if(cuenta.getIdFormaPago() == MedioPago.Caja.getValue() && (cuenta.EstadoId == PagoEstado.Pendiente.getValue() && !cuenta.getSaldado()) && (cuenta.getEstadoTodoPago() == CredencialEstado.Aprobado.getValue() || cuenta.getEstadoTodoPago() == CredencialEstado.Pendiente.getValue())) {
				textoEstadoTodoPago.setVisibility(View.VISIBLE);
				
				textoEstadoTodoPago.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						
						AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
						builder.setTitle(context.getResources().getString(R.string.titulotransaccionTodoPago));
						
						if(cuenta.getEstadoTodoPago() == CredencialEstado.Aprobado.getValue()){
							builder.setMessage(context.getResources().getString(R.string.mensajeTransaccionTodoPagoAprobado));
						}
						else{
							builder.setMessage(context.getResources().getString(R.string.mensajeTransaccionTodoPagoPendiente));
						}
												

						// A null listener means the button only closes the dialog.
						builder.setPositiveButton(context.getResources().getString(R.string.entendidoMayusculas), null);
						
						builder.show();
					}
				});
			}
			
		}
		
		return convertView;
	}

	@Override
	public int getRealChildrenCount(int groupPosition) {
		// The child count uses the same id lookup as getChild, so both read the same list.
		return this.elementosPorGrupo.get(this.grupos.get(groupPosition).id).size();
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids are their positions, matching hasStableIds returning false.
		return childPosition;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Every child row reports itself as selectable.
		return true;
	}


}
