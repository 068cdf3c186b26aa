/*
 * Shows the detail of one pharmacy order as a step in a multi-step flow. newInstance packs the
 * step number, the step count and the order into the arguments. onActivityCreated then gets the
 * ResumenPedidoViewModel, copies those arguments into it, builds the item adapter and refreshes
 * the status colour, the pickup/QR section, the cancel button and the item list. The binding must
 * already exist from onCreateView, because onActivityCreated assigns its viewModel. The QR bitmap
 * is kept in the view model, so the image and label click handlers can pass it to QrCodeFragment.
 */
package com.valmemex.farmacia.pedidos.detalle

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.Point
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.valmemex.common.contracts.BackPressHandler
import com.valmemex.common.contracts.FragmentNavigator
import com.valmemex.common.contracts.NavigationGuard
import com.valmemex.common.qrcode.QrCodeGenerator
import com.valmemex.farmacia.AppStrings
import com.valmemex.farmacia.ColorIds
import com.valmemex.farmacia.LayoutIds
import com.valmemex.farmacia.DialogIconResId
import com.valmemex.farmacia.DialogThemeResId
import com.valmemex.farmacia.bindings.PedidoDetalleBinding
import com.valmemex.farmacia.entity.BandejaPedidosFarmaciaModel
import com.valmemex.farmacia.enums.EstadoPedido
import com.valmemex.farmacia.ui.qr.QrCodeFragment

class PedidoDetalleFragment(pFragment: Fragment? = null) : Fragment(), NavigationGuard, BackPressHandler {

    /**
     * Set in onAttach and used later for the list layout manager, the dialog builder and the cast
     * to FragmentNavigator.
     */
    private lateinit var contexto: Context
    private lateinit var mViewModel: ResumenPedidoViewModel
    private lateinit var binding: PedidoDetalleBinding
    /**
     * Created in onActivityCreated from the order's item list, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var pedidosArticulosFarmaciaAdapter: DetallePedidoAdapter
    /**
     * A new builder replaces this one on every tap of the cancel button.
     */
    lateinit var alerta: AlertDialog.Builder
    
    
    companion object Factory {

        private const val BUNDLE_NUMERO_STEP = "BUNDLE_NUMERO_STEP"
        private const val BUNDLE_TOTAL_STEPS = "BUNDLE_TOTAL_STEPS"
        private const val BUNDLE_PEDIDO = "BUNDLE_PEDIDO"
        
        /**
         * For example, newInstance(host, 2, 4, pedido) stores 2 and 4 as ints and the order as a
         * Parcelable under the private keys, which obtenerParametros reads back.
         */
        fun newInstance(pFragment: Fragment, numeroStep: Int, totalSteps: Int, pedido: BandejaPedidosFarmaciaModel): PedidoDetalleFragment {
            val args = Bundle()
            args.putInt(BUNDLE_NUMERO_STEP, numeroStep)
            args.putInt(BUNDLE_TOTAL_STEPS, totalSteps)
            args.putParcelable(BUNDLE_PEDIDO, pedido)
            
            val fragment = PedidoDetalleFragment(pFragment)
            fragment.arguments = args
            
            return fragment
        }
    }

    /**
     * Both buttons of the cancel dialog only dismiss it through cancel(); no action on the order
     * is triggered here.
     */
    private object PositiveCancelListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.cancel()
        }
    }
    
    private object NegativeCancelListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.cancel()
        }
    }

    /**
     * Needs the arguments set by newInstance: arguments!! throws if they are absent, and the cast
     * throws if the stored Parcelable is another type. The step fields use ?., so a null LiveData
     * is skipped silently.
     */
    private fun obtenerParametros() {
        this.mViewModel.stepNumber?.value = (this.arguments!!.getInt(BUNDLE_NUMERO_STEP))
        this.mViewModel.totalSteps?.value = (this.arguments!!.getInt(BUNDLE_TOTAL_STEPS))
        this.mViewModel.getPedidos().value = (this.arguments!!.getParcelable<Parcelable>(BUNDLE_PEDIDO) as BandejaPedidosFarmaciaModel)
    }
    
    /**
     * The QR side is a quarter of the shorter screen edge, computed in integers: on 1080x1920, min
     * is 1080, and 1080*1/4 gives 270 pixels.
     */
    fun showQrCode() {
        val displayMetrics = (this.activity!!.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
        val pointView = Point()
        displayMetrics.getSize(pointView)
        val height = pointView.y
        val width = pointView.x
        
        var dimension = if (width < height) width else height
        dimension = dimension * 1 / 4
        
        // Contenido del QR: numeroSocio:ordenSocio:idPedido
        val idQR = this.mViewModel.getPedidos().value?.numeroSocioDestinatario.toString()
                .plus(":").plus(this.mViewModel.getPedidos().value?.ordenSocioDestinatario)
                .plus(":").plus(this.mViewModel.getPedidos().value?.id)

        // The payload joins member number, member order and order id with colons, for example
        // "123:1:45". If the order is null each part becomes "null".
        val qrCodeGenerator = QrCodeGenerator(idQR, dimension)
        qrCodeGenerator.setBackgroundColor(Color.TRANSPARENT)
        
        // The bitmap goes into the view model before it is shown, because the click handlers read
        // it from there.
        this.mViewModel.getQrBitmap().value = qrCodeGenerator.toBitmap()!!
        this.binding.imgQr.setImageBitmap(this.mViewModel.getQrBitmap().value!!)
    }

    /**
     * Makes three passes over the order's status id; each !! throws if the order has no status
     * object.
     */
    fun updateEstadoPedido() {
        
        
        // Asks the view model to refresh its total before the status-dependent views are updated.
        this.mViewModel.actualizarTotal()
        
        // Initiated and delivered share the active colour. Any unmatched id falls back to the
        // pending colour, like PendienteDeRetiro.
        when(this.mViewModel.getPedidos().value?.estadoPedidoFarmaciaOnline!!.idEstado) {
            
            EstadoPedido.Iniciado.value,
            EstadoPedido.Entregado.value
            -> this.binding.tvEstado.setTextColor(ContextCompat.getColor(this.binding.tvEstado.context, ColorIds.COLOR_ACTIVO))
            
            EstadoPedido.EnPreparacion.value
            -> this.binding.tvEstado.setTextColor(ContextCompat.getColor(this.binding.tvEstado.context, ColorIds.COLOR_PREPARACION))

            EstadoPedido.PendienteDeRetiro.value
            -> this.binding.tvEstado.setTextColor(ContextCompat.getColor(this.binding.tvEstado.context, ColorIds.COLOR_PENDIENTE))
            
            EstadoPedido.Anulado.value
            -> this.binding.tvEstado.setTextColor(ContextCompat.getColor(this.binding.tvEstado.context, ColorIds.COLOR_ANULADO))
            
            else
            -> this.binding.tvEstado.setTextColor(ContextCompat.getColor(this.binding.tvEstado.context, ColorIds.COLOR_PENDIENTE))
        }

        
        
        // Only an order pending pickup shows the pickup deadline and the QR. showQrCode runs
        // first, so the image has content when it becomes visible.
        when(this.mViewModel.getPedidos().value?.estadoPedidoFarmaciaOnline!!.idEstado) {
            
            EstadoPedido.PendienteDeRetiro.value
            -> {
                binding.llFechaLimiteRetiro.visibility = View.VISIBLE
                showQrCode()
                binding.imgQr.visibility = View.VISIBLE
                binding.tvQr.visibility = View.VISIBLE
            }
            else
            -> {
                binding.llFechaLimiteRetiro.visibility = View.GONE
                binding.tvQr.visibility = View.GONE
                binding.imgQr.visibility = View.GONE
            }
        }
        

        when{
            // Cancelling is hidden for delivered, cancelled and pending-pickup orders; every other
            // status, including unknown ids, shows the button.
            this.mViewModel.getPedidos().value?.estadoPedidoFarmaciaOnline!!.idEstado == EstadoPedido.Entregado.value ||
                    this.mViewModel.getPedidos().value?.estadoPedidoFarmaciaOnline!!.idEstado == EstadoPedido.Anulado.value ||
                    this.mViewModel.getPedidos().value?.estadoPedidoFarmaciaOnline!!.idEstado == EstadoPedido.PendienteDeRetiro.value -> this.binding.btnCancelarPedido.visibility = View.GONE
            
            else -> this.binding.btnCancelarPedido.visibility = View.VISIBLE
        }
    }

    /**
     * The list is shown only when the order has items, and its layout animation is replayed. A
     * null list throws at the !!.
     */
    fun updateArticulosList() {
        when {
            this.mViewModel.getPedidos().value?.listaDetallePedidosFarmaciaOnline!!.isNotEmpty() -> {
                this.binding.rvArticulosPedidosFarmacia.visibility = View.VISIBLE
                this.binding.rvArticulosPedidosFarmacia.scheduleLayoutAnimation()
            }
            else -> this.binding.rvArticulosPedidosFarmacia.visibility = View.GONE
        }
    }

    /**
     * Installs the layout manager and adapter only once. If an adapter is already attached, later
     * calls leave it unchanged.
     */
    fun bindearAdapters() {
        when (this.binding.rvArticulosPedidosFarmacia.adapter) {
            null -> {
                this.binding.rvArticulosPedidosFarmacia.layoutManager = LinearLayoutManager(this.contexto, LinearLayoutManager.VERTICAL, false)
                this.binding.rvArticulosPedidosFarmacia.adapter = this.pedidosArticulosFarmaciaAdapter
            }
        }
    }


    /**
     * Always allows continuing, with an empty message and false as the third flag.
     */
    override fun esValidoContinuar(): Triple<Boolean, String, Boolean> {
        return Triple(true, "", false)
    }

    override fun navegarHaciaAtras(): Triple<Boolean, String, Boolean> {
        return Triple(true, "", false)
    }
    
    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.contexto = context
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        // Setting the lifecycle owner lets LiveData-backed binding expressions update while the
        // view is alive.
        this.binding = DataBindingUtil.inflate<PedidoDetalleBinding>(inflater, LayoutIds.PEDIDO_DETALLE, container, false).apply { lifecycleOwner = this@PedidoDetalleFragment }
        
        // The host context must implement FragmentNavigator, or the cast throws. The image and
        // label only become visible after showQrCode has stored a bitmap for the !! to read.
        this.binding.imgQr.setOnClickListener {
            val navigator = this.contexto as FragmentNavigator
            navigator.showFragment(QrCodeFragment(this.mViewModel.getQrBitmap().value!!));
        }

        this.binding.tvQr.setOnClickListener {
            val navigator = this.contexto as FragmentNavigator
            navigator.showFragment(QrCodeFragment(this.mViewModel.getQrBitmap().value!!));
        }
        
        // Shows a cancelable confirmation dialog with themed title, message, icon and both
        // buttons.
        this.binding.btnCancelarPedido.setOnClickListener{
            alerta = AlertDialog.Builder(contexto, DialogThemeResId.RES_ID)
                alerta
                    .setTitle(AppStrings.TITLE)
                    .setMessage(AppStrings.MESSAGE)
                    .setCancelable(true)
                    .setIcon(DialogIconResId.RES_ID)
                    .setPositiveButton(getString(AppStrings.POSITIVE), PositiveCancelListener)
                    .setNegativeButton(getString(AppStrings.NEGATIVE), NegativeCancelListener)
                    .create().show()

            }

        
        return this.binding.root
    }

    

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The view model is scoped to this fragment and attached to the binding before any data is
        // loaded into it.
        this.mViewModel = ViewModelProviders.of(this).get(ResumenPedidoViewModel::class.java).apply { this@PedidoDetalleFragment.binding.viewModel = this }
        
        this.obtenerParametros()
        // The adapter wraps the order's item list directly, so obtenerParametros must run first; a
        // null order or list throws here.
        this.pedidosArticulosFarmaciaAdapter = DetallePedidoAdapter(this.mViewModel.getPedidos().value!!.listaDetallePedidosFarmaciaOnline!!)
        
        this.bindearAdapters()
        this.updateEstadoPedido()
        this.updateArticulosList()
    }

    /**
     * Returns true for every back press; how that value is used is up to the BackPressHandler
     * caller.
     */
    override fun onBackPressed(): Boolean {
        return true
    }
}
