/*
 * Shows a list of selected ArticuloModel items in a RecyclerView, with each row's name, discount,
 * struck-through list total, discounted total and quantity. The list lives in a MutableLiveData
 * that the caller passes in and the adapter then shares. agregarArticulo and eliminarArticulo
 * change that list in place and redraw all rows. Quantity buttons hand the click to the
 * OnArticuloClickListener given at construction, then rewrite the row's texts from the same
 * ArticuloModel object. The modificable flag decides both whether those buttons appear and whether
 * deleting first asks for confirmation through an AlertDialog.
 */
package com.valmemex.farmacia.ui.articulos

import android.content.DialogInterface
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.valmemex.farmacia.AppStrings
import com.valmemex.farmacia.LayoutIds
import com.valmemex.farmacia.DialogIconResId
import com.valmemex.farmacia.DialogThemeResId
import com.valmemex.farmacia.ViewIds
import com.valmemex.farmacia.entity.ArticuloModel
import kotlin.math.round

/**
 * modificable is fixed for the adapter's life and is read again on every bind and every delete
 * tap.
 */
class ArticuloSeleccionadoAdapter(pFragment: Fragment,
    lista: MutableLiveData<ArrayList<ArticuloModel>>,
    private val listener: OnArticuloClickListener,
    private val modificable: Boolean) : RecyclerView.Adapter<ArticuloSeleccionadoAdapter.ArticuloViewHolder>(), OnArticuloClickListener {

    /**
     * Rebuilt on each confirmarEliminar call; reading it before the first call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var alerta: AlertDialog.Builder
    /**
     * The empty LiveData created here is replaced in init, so after construction this always
     * refers to the caller's lista.
     */
    private var articulos: MutableLiveData<ArrayList<ArticuloModel>> = MutableLiveData()
    private val fragment : Fragment = pFragment

    /**
     * Order matters: lista.value is replaced with a new empty ArrayList before articulos is
     * pointed at lista, so any items the caller had stored are dropped and the adapter starts with
     * zero rows. From then on items added here are visible through lista.value.
     */
    init {
        articulos.value = ArrayList()
        lista.value = ArrayList()
        articulos = lista
    }

    /**
     * Adds to the list object in place without setValue, so LiveData observers are not notified;
     * only this RecyclerView redraws, and it rebinds every row rather than just the new one.
     */
    fun agregarArticulo(articulo: ArticuloModel) {
        articulos.value!!.add(articulo)
        notifyDataSetChanged()
    }

    fun confirmarEliminar(articulo: ArticuloModel){
        // fragment.context!! throws if the fragment is not attached to a context when delete is
        // pressed.
        alerta = AlertDialog.Builder(fragment.context!!, DialogThemeResId.RES_ID)
        alerta.setTitle(AppStrings.tituloEliminar)
        alerta.setMessage(AppStrings.mensajeEliminar)
        alerta.setCancelable(true)
        alerta.setIcon(DialogIconResId.RES_ID)
        // Confirming closes the dialog and removes the item; cancelling or tapping outside,
        // allowed by setCancelable(true), leaves the list unchanged.
        alerta.setPositiveButton(AppStrings.botonConfirmar) { dialog: DialogInterface, _: Int ->
            dialog.cancel()
            eliminarArticulo(articulo)

        }
        alerta.setNegativeButton(AppStrings.botonCancelar) { dialog, id ->
                dialog.cancel()
        }

        alerta.create().show()
    }

    /**
     * remove drops only the first element equal to articulo under ArticuloModel's equals; if none
     * matches, the list stays the same but all rows are still rebound.
     */
    fun eliminarArticulo(articulo: ArticuloModel){
        articulos.value!!.remove(articulo)
        notifyDataSetChanged()
    }

    /**
     * Holds no view references, so each bind looks its views up again with findViewById.
     */
    inner class ArticuloViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    fun isModificable(): Boolean{
        return modificable
    }

    fun getListener(): OnArticuloClickListener {
        return listener
    }

    /**
     * Returns 0 while the LiveData value is null or the list is empty, so onBindViewHolder, which
     * reads value!!, is not reached in those cases.
     */
    override fun getItemCount(): Int {
        var cant = 0
        if (articulos != null) {
            if (!articulos?.value.isNullOrEmpty()) {
                cant = articulos.value!!.size
            }
        }
        return cant
    }

    override fun onBindViewHolder(holder: ArticuloViewHolder, position: Int) {

        //Lleno los datos de articulos
        val articulo = articulos.value!![position]

        // Rows are recycled, so every text and listener below is reassigned on each bind to match
        // the item at position.
        val tv = holder.itemView.findViewById<TextView>(ViewIds.tvNombreArticulo)!!
        tv.text = articulo.nombre

        (holder.itemView.findViewById<TextView>(ViewIds.tvDescuento)!!).text =
            articulo.porcentajeDescuentoOS.toString()

        // The strike-through flag is OR-ed into the existing paint flags so the list total shows
        // crossed out beside the final price without losing other flags.
        val tvPrecioLista = holder.itemView.findViewById<TextView>(ViewIds.tvPrecioLista)!!
        tvPrecioLista.paintFlags = tvPrecioLista.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        // Rounds the list total to two decimals by scaling by 100, rounding and scaling back:
        // precioLista 4.333 and cantidad 3 give 12.999, then 1299.9, then 1300, shown as "13.0".
        tvPrecioLista.text =
            articulo.precioLista!!.toFloat().times(articulo.cantidad!!).times(100).let {
                round(it)
            }.div(100).toString()

        (holder.itemView.findViewById<TextView>(ViewIds.tvPrecioFinal)!!).text =
            (articulo.precioLista!!.toFloat().times(articulo.cantidad!!)
                .minus((articulo.precioLista!!.toFloat()).times(articulo.cantidad!!).times(articulo.porcentajeDescuentoOS!!))).times(100).let {
                // The final price is the list total minus the list total times
                // porcentajeDescuentoOS, so the discount is used as a fraction: precioLista 20,
                // cantidad 3 and 0.25 give 60 minus 15, shown as "45.0".
                round(it)
            }.div(100).toString()

        (holder.itemView.findViewById<TextView>(ViewIds.tvCantidad)!!).text = articulo.cantidad.toString()

        // The plus and minus buttons are shown and wired only when modificable is false; when it
        // is true they are hidden, and the delete button asks for confirmation instead.
        if (!isModificable()){
            (holder.itemView.findViewById<ImageView>(ViewIds.btnRestar)!!).visibility = View.VISIBLE
            (holder.itemView.findViewById<ImageView>(ViewIds.btnSumar)!!).visibility = View.VISIBLE
            (holder.itemView.findViewById<ImageView>(ViewIds.btnRestar)!!).setOnClickListener {
                // The texts are rebuilt from articulo after the listener runs, so a new quantity only
                // shows if the listener changed this same object. adapterPosition can be -1 while
                // the item is being removed.
                getListener().onItemDoubleClick(holder.itemView, holder.adapterPosition)
                    (holder.itemView.findViewById<TextView>(ViewIds.tvCantidad)!!).text = articulo.cantidad.toString()

                (holder.itemView.findViewById<TextView>(ViewIds.tvPrecioLista)!!).text =
                    (articulo.precioLista!!.toFloat().times(articulo.cantidad!!)).times(100).let {
                        round(it)
                    }.div(100).toString()

                (holder.itemView.findViewById<TextView>(ViewIds.tvPrecioFinal)!!).text =
                    (articulo.precioLista!!.toFloat().times(articulo.cantidad!!).minus(articulo.precioLista!!.toFloat().times(articulo.cantidad!!).times(articulo.porcentajeDescuentoOS!!))).times(100).let {
                        round(it)
                    }.div(100).toString()
                }

            (holder.itemView.findViewById<ImageView>(ViewIds.btnRestar)!!).setOnLongClickListener {
                // A long press on minus does the same as a tap: it reports onItemDoubleClick and
                // redraws the row's quantity and prices.
                getListener().onItemDoubleClick(holder.itemView, holder.adapterPosition)
                (holder.itemView.findViewById<TextView>(ViewIds.tvCantidad)!!).text = articulo.cantidad.toString()

                (holder.itemView.findViewById<TextView>(ViewIds.tvPrecioLista)!!).text =
                    (articulo.precioLista!!.toFloat().times(articulo.cantidad!!)).times(100).let {
                        round(it)
                    }.div(100).toString()

                (holder.itemView.findViewById<TextView>(ViewIds.tvPrecioFinal)!!).text =
                    (articulo.precioLista!!.toFloat().times(articulo.cantidad!!).minus(articulo.precioLista!!.toFloat().times(articulo.cantidad!!).times(articulo.porcentajeDescuentoOS!!))).times(100).let {
                        round(it)
                    }.div(100).toString()

                // Returning true consumes the long press, so no tap follows it and the listener is
                // called only once.
                true
            }

            (holder.itemView.findViewById<ImageView>(ViewIds.btnSumar)!!).setOnClickListener {
                // The plus button reports through onItemLongClick, while minus uses
                // onItemDoubleClick; the listener tells the two apart by which method is called.
                getListener().onItemLongClick(holder.itemView, holder.adapterPosition)
                (holder.itemView.findViewById<TextView>(ViewIds.tvCantidad)!!).text = articulo.cantidad.toString()
                (holder.itemView.findViewById<TextView>(ViewIds.tvPrecioLista)!!).text =
                    (articulo.precioLista!!.toFloat().times(articulo.cantidad!!)).times(100).let {
                        round(it)
                    }.div(100).toString()

                (holder.itemView.findViewById<TextView>(ViewIds.tvPrecioFinal)!!).text =
                    (articulo.precioLista!!.toFloat().times(articulo.cantidad!!).minus(articulo.precioLista!!.toFloat().times(articulo.cantidad!!).times(articulo.porcentajeDescuentoOS!!))).times(100).let {
                        round(it)
                    }.div(100).toString()
            }

            (holder.itemView.findViewById<ImageView>(ViewIds.btnSumar)!!).setOnLongClickListener {
                getListener().onItemLongClick(holder.itemView, holder.adapterPosition)
                (holder.itemView.findViewById<TextView>(ViewIds.tvCantidad)!!).text = articulo.cantidad.toString()
                (holder.itemView.findViewById<TextView>(ViewIds.tvPrecioLista)!!).text =
                    (articulo.precioLista!!.toFloat().times(articulo.cantidad!!)).times(100).let {
                        round(it)
                    }.div(100).toString()

                (holder.itemView.findViewById<TextView>(ViewIds.tvPrecioFinal)!!).text =
                    (articulo.precioLista!!.toFloat().times(articulo.cantidad!!).minus(articulo.precioLista!!.toFloat().times(articulo.cantidad!!).times(articulo.porcentajeDescuentoOS!!))).times(100).let {
                        round(it)
                    }.div(100).toString()

                true
            }
        }else{
            (holder.itemView.findViewById<ImageView>(ViewIds.btnRestar)!!).visibility = View.GONE
            (holder.itemView.findViewById<ImageView>(ViewIds.btnSumar)!!).visibility = View.GONE
        }

        (holder.itemView.findViewById<ImageButton>(ViewIds.btnEliminar)!!).setOnClickListener {
            // The captured articulo object, not the position, is what gets removed, so the
            // intended item goes even if rows moved since this bind.
            if (isModificable()){
                confirmarEliminar(articulo)
            } else {
                eliminarArticulo(articulo)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ArticuloViewHolder {
        // attachToRoot is false because the RecyclerView adds the row itself; passing parent still
        // gives the row its layout params.
        val view =
            LayoutInflater.from(parent.context).inflate(LayoutIds.itemArticulo, parent, false)//Infla el item y se crea vista para usar

        return ArticuloViewHolder(view)
    }

}
