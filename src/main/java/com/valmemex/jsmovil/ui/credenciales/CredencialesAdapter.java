/*
 * Feeds an expandable list of credentials. Each group is an ItemLista, and its children are found
 * in hijosPorGrupo by the group's id, not its position. The header colour and the child actions
 * depend on the ICredencialProvisorio that the activity returns for the same group position, so
 * the activity's list must stay in step with grupos. Children are inflated by their ListItemType:
 * styled text rows, a button that starts CredencialVirtualTask, and an options row. That row's
 * icons either request a provisional certificate after a confirmation dialog or download one, each
 * through a new CertificadoProvisorioFragment.
 */
package com.valmemex.jsmovil.ui.credenciales;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.valmemex.jsmovil.R;
import com.valmemex.jsmovil.datos.modelos.credenciales.ICredencialProvisorio;
import com.valmemex.jsmovil.datos.modelosui.credenciales.CertificadoProvisorioViewModel;
import com.valmemex.jsmovil.ui.listas.ExpandableListViewAnimada;
import com.valmemex.jsmovil.ui.listas.ItemAnidado;
import com.valmemex.jsmovil.ui.listas.ItemLista;
import com.valmemex.jsmovil.ui.listas.ListItemType;

import java.util.HashMap;
import java.util.List;

/**
 * Supplies group views through getGroupView and child views through getRealChildView, with the
 * counts taken from grupos and hijosPorGrupo.
 */
public class CredencialesAdapter extends ExpandableListViewAnimada.AdaptadorExpandible {
	Context contexto;
	private List<ItemLista> grupos;

	/**
	 * Keyed by ItemLista.id; every group id must have an entry, or getChild, getRealChildrenCount
	 * and getRealChildView throw NullPointerException.
	 */
	private HashMap<Integer, List<ItemAnidado>> hijosPorGrupo;
		
	
	/**
	 * The list and the map are stored as given, so changes the caller makes to them are seen by
	 * this adapter.
	 */
	public CredencialesAdapter(Context context, List<ItemLista> Lista, HashMap<Integer, List<ItemAnidado>> listChildData)
	{
		this.contexto = context;
		this.grupos = Lista;
		this.hijosPorGrupo = listChildData;
	}

	@Override
	public Object getChild(int groupPosition, int childPosititon) 
	{
		// Two lookups: the group position gives the group id, and the id gives the child list;
		// e.g. group 0 with id 7 reads hijosPorGrupo.get(7).get(childPosititon).
		return this.hijosPorGrupo.get(this.grupos.get(groupPosition).id).get(childPosititon);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition)
	{
		// Ids are plain positions, which is consistent with hasStableIds returning false.
		return childPosition;
	}
	
	
	public Object getGroup(int groupPosition) 
	{
		return this.grupos.get(groupPosition);
	}

	
	public int getGroupCount() 
	{
		return this.grupos.size();
	}

	
	public long getGroupId(int groupPosition) 
	{
		return groupPosition;
	}
	
	@Override
	public int getRealChildrenCount(int groupPosition) 
	{		
		// Counts children through the same id lookup as getChild, so both stay consistent for a
		// given map.
		return this.hijosPorGrupo.get(this.grupos.get(groupPosition).id).size();
	}
	

	/**
	 * Reuses convertView when one is given, which is possible because every group header inflates
	 * the same layout.
	 */
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) 
	{		
		//regarding the white area, in this case the title is sent as name, and description as description
		String headerTitle = ((ItemLista)getGroup(groupPosition)).nombre;
		String headerDescription = ((ItemLista)getGroup(groupPosition)).descripcion;
		// Fetched by group position, which assumes the activity orders its credentials the same
		// way as grupos.
		ICredencialProvisorio provisorio = ((CredencialesActivity)contexto).getProvisorio(groupPosition);
		
		LayoutInflater inflater = (LayoutInflater) contexto.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		if (convertView == null) 
		{
			convertView = inflater.inflate(R.layout.fragment_nombre_item, null);
		}

		//regarding the white area, nombre is the title and Descripcion, whathever value is
		TextView lblName = (TextView) convertView.findViewById(R.id.texNombre);
		TextView lblDescription = (TextView) convertView.findViewById(R.id.texDescripcion);
		
		//regarding the white area, nombre is the title and descripcion, whathever value is
		lblName.setTypeface(null, Typeface.BOLD);
		lblName.setText(headerTitle);
		lblDescription.setText(headerDescription);
		lblDescription.setTypeface(null, Typeface.BOLD);
		
		//Dependiendo de si la credencial es provisoria o no cambia el color del texto de descripcion
		if(provisorio.esProvisorio()){
			lblDescription.setTextColor(contexto.getResources().getColor(R.color.violetaClaro)); 
		}
		else
		{
			if(provisorio.enUso())
				lblDescription.setTextColor(contexto.getResources().getColor(R.color.verdeClaro));
			else
				lblDescription.setTextColor(contexto.getResources().getColor(R.color.naranjaClaro));
		}

		return convertView;
	}

	
	/**
	 * Always inflates a new view and ignores convertView, since the layout depends on each child's
	 * type; a child type with no matching branch returns convertView unchanged.
	 */
	public View getRealChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) 
	{
		LayoutInflater inflater = (LayoutInflater) contexto.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The child's own type chooses the layout, so children of one group can mix row styles.
		ListItemType tipoGrupo = hijosPorGrupo.get(grupos.get(groupPosition).id).get(childPosition).grupo;		

		if(tipoGrupo == ListItemType.Credenciales)
		{
			String childText = ((ItemAnidado)getChild(groupPosition, childPosition)).titulo;

			// Same layout as the Blanco rows, set apart only by the grey background applied to its
			// container below.
			convertView = inflater.inflate(R.layout.fragment_blanco_item, null);

			LinearLayout linLayout = (LinearLayout) convertView.findViewById(R.id.linContenedor);
			TextView txtListChild = (TextView) convertView.findViewById(R.id.texDetalle);
			linLayout.setBackgroundColor(contexto.getResources().getColor(R.color.gris));
			txtListChild.setText(childText.trim());

		}
		else if (tipoGrupo == ListItemType.Blanco)
		{
			String childText = ((ItemAnidado)getChild(groupPosition, childPosition)).titulo;
			convertView = inflater.inflate(R.layout.fragment_blanco_item, null);
			
			TextView txtListChild = (TextView) convertView.findViewById(R.id.texDetalle);
			txtListChild.setText(childText.trim());

		}
		else if (tipoGrupo == ListItemType.Boton)
		{
			// Captured as final so the click listener can read socio and orden when the button is
			// tapped.
			final ICredencialProvisorio provisorio = ((CredencialesActivity)contexto).getProvisorio(groupPosition);
			convertView = inflater.inflate(R.layout.fragment_boton_item, null);

			//accion del boton
			Button btnAction = convertView.findViewById(R.id.btnAccion);
			btnAction.setText(contexto.getString(R.string.verCredencialesVirtuales));			
			btnAction.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v) 
				{
					// The task casts contexto to BaseActionBar, so this adapter must be built with
					// such an activity as well as a CredencialesActivity.
					CredencialVirtualTask task = new CredencialVirtualTask();
					task.contexto = contexto;
					task.socio = provisorio.getSocio();
					task.orden = provisorio.getOrden();
					task.execute();
				}
			});
		}
		else if (tipoGrupo == ListItemType.Boton)
		{

			final ICredencialProvisorio provisorio = ((CredencialesActivity)contexto).getProvisorio(groupPosition);
			convertView = inflater.inflate(R.layout.fragment_boton_item, null);

			//accion del boton
			Button btnAction = (Button)convertView.findViewById(R.id.btnAccion);
			btnAction.setText(contexto.getString(R.string.verCredencialesVirtuales));			
			btnAction.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v) 
				{
					CredencialVirtualTask task = new CredencialVirtualTask();
					task.contexto = contexto;
					task.socio = provisorio.getSocio();
					task.orden = provisorio.getOrden();
					task.execute();
				}
			});
		}
		else if (tipoGrupo == ListItemType.Gris)
		{
			String childText = ((ItemAnidado)getChild(groupPosition, childPosition)).titulo;
			// Grey rows get their own layout instead of recolouring the white one.
			convertView = inflater.inflate(R.layout.fragment_gris_item, null);
			TextView txtListChild = (TextView) convertView.findViewById(R.id.texDetalle);
			txtListChild.setText(childText.trim());
		}
		else if (tipoGrupo == ListItemType.Opciones)
		{
			// Options row: one icon requests a provisional certificate and the other downloads
			// one; only one of them is shown for any credential.
			convertView = inflater.inflate(R.layout.fragment_opciones_estado_item, null);
			final ICredencialProvisorio provisorio = ((CredencialesActivity)contexto).getProvisorio(groupPosition);
			
			//acciones
			final ImageView imgProvisorio = (ImageView) convertView.findViewById(R.id.imgAdjuntar);
			final ImageView imgDescarga = (ImageView) convertView.findViewById(R.id.imgDescargar);
            //la credencial es provisoria o ya posee provisorio: solo se permite la descarga
			if(provisorio.esProvisorio() || provisorio.poseeProvisorio()) {
				imgProvisorio.setVisibility(View.GONE);
            }
			else {
                //sin provisorio no hay descarga; se permite solicitarlo salvo que la credencial final este en uso
                if(provisorio.enUsoFinal()) {
                    imgProvisorio.setVisibility(View.GONE);
                }else{
                    // This drawable comes from the com.valmemex.contacto R class, not this
                    // app's R.
                    imgProvisorio.setImageDrawable(contexto.getResources().getDrawable(com.valmemex.contacto.R.drawable.ic_provisorio));
                }
                imgDescarga.setVisibility(View.GONE);
            }


			
			// The listener is attached even when the icon is GONE; a GONE view takes no taps, so
			// it only acts when the icon is visible.
			imgProvisorio.setOnClickListener(new OnClickListener() 
			{
				@Override
				public void onClick(View arg0) 
				{
					// Asks for confirmation before generating, since generation creates a
					// certificate on the server.
					AlertDialog.Builder builder = new AlertDialog.Builder(contexto, R.style.AppCompatAlertDialogStyle);
					builder.setTitle(contexto.getString(R.string.certificadoProvisorio));
			    	builder.setMessage(contexto.getString(R.string.seCrearaUnCertificadoProvisorio));
			    	builder.setPositiveButton(contexto.getString(R.string.generar), new DialogInterface.OnClickListener() 
			        {
			           public void onClick(DialogInterface dialog, int id) 
			           {
			        	   dialog.dismiss();
			        	   
			        	   // The fragment is never attached to an activity here; it only carries
			        	   // the context and runs its task.
			        	   CertificadoProvisorioFragment fragment = new CertificadoProvisorioFragment();
			        	   fragment.contexto = contexto;
			        	   CertificadoProvisorioViewModel certificadoProvisorio = new CertificadoProvisorioViewModel();
			        	   // The group position rides in the view model, so that
			        	   // onProvisorioAssigned later updates this row.
			        	   certificadoProvisorio.PosicionCredencialEnAdapter = groupPosition;
			        	   certificadoProvisorio.Socio = provisorio.getSocio();
			        	   certificadoProvisorio.Orden = provisorio.getOrden();
			        	   fragment.generarCertificado(contexto, certificadoProvisorio);
			           }
			        });
			        builder.setNegativeButton(contexto.getString(R.string.cancelar), new DialogInterface.OnClickListener() 
			        {
			            public void onClick(DialogInterface dialog, int id) 
			            {
			                // Cancel only closes the dialog; no request is made.
			                dialog.cancel();
			            }
			        });
			        
			        builder.show();
					
				}
			});
			
			imgDescarga.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View arg0) 
				{				
					// A fresh fragment for each tap, so a second tap starts a second download
					// alongside the first.
					CertificadoProvisorioFragment fragment = new CertificadoProvisorioFragment();
		        	fragment.contexto = contexto;
		        	int idProvisorio = provisorio.getIdProvisorio();
		        	fragment.descargarProvisorio(contexto, idProvisorio);
				}	
			});
			

		}
		
		return convertView;
	}

	@Override
	public boolean hasStableIds() 
	{
		// Ids are positions, so they change whenever rows are added or removed.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) 
	{
		return true;
	}

}
