/*
 * A reusable wizard screen: a horizontal RecyclerView of step numbers sits above a ViewPager of
 * step fragments, with back and forward buttons below. The host configures it before the view is
 * created. setearListaPasos supplies the step list, inicializarFragmentAdapter builds the pager
 * adapter, and addStepFragment and setTotalSteps fill it, because onCreateView reads all of these.
 * stepSiguiente and stepAnterior ask the current page, cast to NavigationGuard, whether it may
 * move, and show a warning through the host otherwise. Every page change, whether from a button or
 * a swipe, drives setStepNumber and setNavigationButtons. The attached Context must implement
 * FragmentManagerProvider, UiHelper and NotificationView, since it is cast to each.
 */
package com.valmemex.stepper

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.get
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.valmemex.common.contracts.BackPressHandler
import com.valmemex.common.contracts.FragmentManagerProvider
import com.valmemex.common.contracts.NavigationGuard
import com.valmemex.common.contracts.UiHelper
import com.valmemex.common.enums.DuracionToast
import com.valmemex.common.messages.NotificationInfo
import com.valmemex.common.notifications.NotificationView
import com.valmemex.common.notification.type.MessageType
import com.valmemex.stepper.databinding.StepperBinding

open class StepperFragment : Fragment(), BackPressHandler {

    lateinit var binding: StepperBinding
    lateinit var stepsAdapter: StepperAdapter
    lateinit var contexto: Context
    lateinit var fragmentsAdapter: StepperPagerAdapter
    /**
     * Wizard length used by the last-page checks; while it is still 0 they compare against -1 and
     * never match a real page.
     */
    private var TOTAL_STEPS = 0
    /**
     * When false, the forward button is hidden on the last page instead of showing a finish label.
     */
    var habilitarFinalizar = true
    var labelForwardCustom = false
    lateinit var listaPasos: ArrayList<Int>
    var habilitarStepNumbers = true
    var habilitarNavigationButtons = true
    /**
     * Forward labels indexed by page position; read only while labelForwardCustom is true.
     */
    var listaLabelForwardNavigation: List<String> = ArrayList()

    /**
     * This overload toggles only the container; the buttons inside keep whatever
     * setNavigationButtons last set.
     */
    fun setNavigationVisibility(visible: Boolean) {

        when (visible) {
            true -> binding.navigationButtonsLayout.visibility = View.VISIBLE
            false -> binding.navigationButtonsLayout.visibility = View.GONE
        }

    }



    /**
     * Inicializa el adapter de fragments
     */
    fun inicializarFragmentAdapter() {
        // Uses the FragmentManager the host provides, not childFragmentManager; contexto must
        // already be set, so call this only after onAttach.
        fragmentsAdapter = StepperPagerAdapter((contexto as FragmentManagerProvider).provideFragmentManager())
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Kept for the casts to host interfaces used by navigation and messages.
        contexto = context
    }

    // Devuelve si se estaba en el primer paso antes de intentar retroceder
    override fun onBackPressed(): Boolean {
        // Read before stepAnterior, because a successful move changes the current item; the
        // guard's navegarHaciaAtras still runs on the first page.
        val isPrimerStep = primerStep()
        stepAnterior()
        return isPrimerStep
    }

    fun bindearBotonesNavegacion() {
        // The !! fails fast if the navigation layout lacks these ids.
        binding.navigationButtonsLayout.findViewById<ConstraintLayout>(R.id.clSiguiente)!!.setOnClickListener {
            stepSiguiente()
        }
        binding.navigationButtonsLayout.findViewById<ConstraintLayout>(R.id.clAtras)!!.setOnClickListener {
            stepAnterior()

        }


    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_stepper_base, container, false)
        // listaPasos must be set through setearListaPasos before the view is created, or the
        // lateinit access throws.
        stepsAdapter = StepperAdapter(contexto, listaPasos, 0, 1)

        // esperar a que esten Bindeados el recycler y el ViewPager para customizar los Views
        bindearAdapters()
        bindearBotonesNavegacion()
        // Page 0 state: back hidden, forward labelled for the first step.
        setNavigationButtons(0)
        setNavigationVisibility()
        setStepNumberVisibility()
        // Keeps this instance and its configuration fields across configuration changes.
        setRetainInstance(true)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun setTotalSteps(totalSteps: Int) {
        TOTAL_STEPS = totalSteps
    }


    fun bindearAdapters() {

        // Adapters are attached only when the views have none, so a repeated call adds no second
        // page listener.
        if (binding.recyclerSteps.findViewById<RecyclerView>(R.id.listaPasos)!!.adapter == null) {
            binding.recyclerSteps.findViewById<RecyclerView>(R.id.listaPasos)!!.layoutManager =
                LinearLayoutManager(
                    contexto,
                    LinearLayoutManager.HORIZONTAL, false
                )
            binding.recyclerSteps.findViewById<RecyclerView>(R.id.listaPasos)!!.adapter =
                stepsAdapter

        }

        if (binding.fragmentViewPager.adapter == null) {

            binding.fragmentViewPager.adapter = fragmentsAdapter
            // Keeps up to four pages on each side of the current one alive, so nearby step
            // fragments keep their state.
            binding.fragmentViewPager.offscreenPageLimit = 4
            binding.fragmentViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

                }

                override fun onPageScrollStateChanged(position: Int) {


                }

                // Runs for both setCurrentItem and swipes, which keeps the indicators and buttons
                // in sync with the page.
                override fun onPageSelected(position: Int) {

                    setStepNumber(position)
                    setNavigationButtons(position)

                }
            })
        }


    }


    fun setStepNumber(position: Int) {
        if (habilitarStepNumbers) {
            if (binding.recyclerSteps != null) {
                // Only step views currently laid out are children, so only those get recolored.
                val tieneElementos = binding.recyclerSteps.findViewById<RecyclerView>(R.id.listaPasos)!!.childCount != 0
                if (tieneElementos) {
                    // Resets every visible number to the hint tint, then marks the selected one.
                    // findViewHolderForAdapterPosition gives null when that step is off screen,
                    // and the ?. chain then skips it.
                    for (i in 0 until binding.recyclerSteps.findViewById<RecyclerView>(R.id.listaPasos)!!.childCount) {
                        val viewHolderConstraint =
                            binding.recyclerSteps.findViewById<RecyclerView>(R.id.listaPasos)!!.getChildAt(i)
                        val viewHolderPaso =
                            viewHolderConstraint.findViewById<TextView>(R.id.numeroPaso)!!
                        viewHolderPaso.backgroundTintList =
                            resources.getColorStateList(R.color.hint)
                    }

                    binding.recyclerSteps.findViewById<RecyclerView>(R.id.listaPasos)!!.findViewHolderForAdapterPosition(position)
                        ?.itemView?.findViewById<TextView>(R.id.numeroPaso)
                        ?.setBackgroundTintList(resources.getColorStateList(R.color.selected))
                }

            }
            // Before API 23 the adapter is also given the position and refreshed, so its own
            // binding can show the selection.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                stepsAdapter.setPosition(position)
                stepsAdapter.refresh()
            }
        }


    }


    /**
     * Open so subclasses can change how messages appear; the base shows the message as a UI
     * validation warning through the host.
     */
    open fun mostrarMensaje(notificacionModel: NotificationInfo, duracion: DuracionToast) {

        (contexto as NotificationView).mostrarNotificacion(
            MessageType.ValidacionesUiAdvertencia,
            notificacionModel.mensaje
        )

    }

    /**
     * Moves forward without consulting the current page's guard.
     */
    fun stepSiguienteSinValidacion() {
        if (!ultimoStep()) toStep(getItem() + 1)
    }

    fun stepSiguiente() {
        (contexto as UiHelper).esconderTeclado()
        // The guard's result is destructured as allowed, message and whether to show it. On the
        // last page an allowed result does nothing here.
        val (isOk, mensaje, isConMensaje) = (obtenerFragment(getItem()) as NavigationGuard).esValidoContinuar()
        if (isOk && !ultimoStep()) toStep(getItem() + 1)
        if (!isOk && isConMensaje) {
            (contexto as NotificationView).mostrarNotificacion(
                MessageType.ValidacionesUiAdvertencia,
                mensaje
            )
        }
    }

    fun stepAnterior() {
        (contexto as UiHelper).esconderTeclado()
        // Same flow as stepSiguiente, using the guard's backward check.
        val (isOk, mensaje, isConMensaje) = (obtenerFragment(getItem()) as NavigationGuard).navegarHaciaAtras()
        if (isOk && !primerStep()) toStep(getItem() - 1)
        if (!isOk && isConMensaje) {
            (contexto as NotificationView).mostrarNotificacion(
                MessageType.ValidacionesUiAdvertencia,
                mensaje
            )
        }
    }

    fun getItem(): Int {
        return binding.fragmentViewPager.currentItem
    }

    fun addStepFragment(fragment: Fragment, title: String) {
        fragmentsAdapter.addFragment(fragment, title)
    }

    fun primerStep(): Boolean {
        return getItem() == 0
    }

    fun ultimoStep(): Boolean {
        // Example: after setTotalSteps(3), page 2 is last.
        return getItem() == TOTAL_STEPS - 1
    }

    fun toStep(position: Int) {
        // When the page changes, this fires onPageSelected, which updates the indicators and
        // buttons.
        binding.fragmentViewPager.setCurrentItem(position)
    }

    fun obtenerFragment(position: Int): Fragment {
        // Returns the adapter's instance for that position; the navigation casts require it to
        // implement NavigationGuard.
        return fragmentsAdapter.getItem(position)
    }


    fun setearListaPasos(lista: ArrayList<Int>) {
        listaPasos = lista

    }

    fun habilitarFinalizar(habilitar: Boolean) {
        this.habilitarFinalizar = habilitar
    }

    fun setNavigationButtons(int: Int) {

        if (habilitarNavigationButtons) {

            // int is the page position; back is hidden only on page 0.
            if (int == 0) binding.navigationButtonsLayout.findViewById<ConstraintLayout>(R.id.clAtras)!!.visibility =
                View.GONE else binding.navigationButtonsLayout.findViewById<ConstraintLayout>(R.id.clAtras)!!.visibility = View.VISIBLE

            // Pages before the last get either their own custom label or "SIGUIENTE".
            if (int != TOTAL_STEPS - 1) {
                when (labelForwardCustom) {
                    true -> {
                        // The label index follows the page position; the list length was checked
                        // against listaPasos.size, not TOTAL_STEPS.
                        binding.navigationButtonsLayout.findViewById<TextView>(R.id.btAccionSiguiente)!!.text =
                            listaLabelForwardNavigation[int]
                    }
                    false -> binding.navigationButtonsLayout.findViewById<TextView>(R.id.btAccionSiguiente)!!.text = "SIGUIENTE"
                }
                binding.navigationButtonsLayout.findViewById<ConstraintLayout>(R.id.clSiguiente)!!.visibility =
                    View.VISIBLE
            } else {


                // On the last page forward becomes a finish button. Example: with labels
                // ["A","B","C"] for three steps, page 2 shows "C", or "FINALIZAR" without custom
                // labels.
                if (habilitarFinalizar) {
                    val finalizarLabel = when (labelForwardCustom) {
                        true -> listaLabelForwardNavigation.last()
                        false -> "FINALIZAR"
                    }

                    binding.navigationButtonsLayout.findViewById<TextView>(R.id.btAccionSiguiente)!!.text =
                        finalizarLabel
                    binding.navigationButtonsLayout.findViewById<ConstraintLayout>(R.id.clSiguiente)!!.visibility =
                        View.VISIBLE
                } else {
                    binding.navigationButtonsLayout.findViewById<ConstraintLayout>(R.id.clSiguiente)!!.visibility =
                        View.GONE
                }
            }
        } else {
            // With navigation disabled, both buttons and their container are hidden.
            binding.navigationButtonsLayout.findViewById<ConstraintLayout>(R.id.clSiguiente)!!.visibility = View.GONE
            binding.navigationButtonsLayout.findViewById<ConstraintLayout>(R.id.clAtras)!!.visibility = View.GONE
            binding.navigationButtonsLayout.visibility = View.GONE
        }


    }

    fun customizarNavigationButtosForward(
        listaLabels: List<String>
    ) {

        // Labels are accepted only with exactly one per step in listaPasos; otherwise the call is
        // ignored and the default labels stay. listaPasos must already be set.
        if (listaLabels.isNotEmpty() && listaLabels.size == listaPasos.size) {
            labelForwardCustom = true
            listaLabelForwardNavigation = listaLabels
        }
    }

    fun habilitarStepNumbers(habilitar: Boolean) {
        this.habilitarStepNumbers = habilitar
    }

    fun setStepNumberVisibility() {
        // Acts on the current view only, so a flag changed after onCreateView needs this called
        // again.
        if (habilitarStepNumbers)
            binding.recyclerSteps.findViewById<RecyclerView>(R.id.listaPasos)!!.visibility =
                View.VISIBLE else binding.recyclerSteps.findViewById<RecyclerView>(R.id.listaPasos)!!.visibility = View.GONE
    }

    fun checkNavigationVisibility(): Boolean {
        // Reports only the container's visibility, not that of the individual buttons.
        return binding.navigationButtonsLayout.visibility == View.VISIBLE
    }

    fun habilitarNavigationButtons(habilitar: Boolean) {
        this.habilitarNavigationButtons = habilitar
    }

    fun setNavigationVisibility() {
        // With buttons enabled, only the container is shown; the individual buttons keep the state
        // setNavigationButtons gave them.
        if (habilitarNavigationButtons)
            binding.navigationButtonsLayout.visibility =
                View.VISIBLE else {
            binding.navigationButtonsLayout.findViewById<ConstraintLayout>(R.id.clSiguiente)!!.visibility = View.GONE
            binding.navigationButtonsLayout.findViewById<ConstraintLayout>(R.id.clAtras)!!.visibility = View.GONE
            binding.navigationButtonsLayout.visibility = View.GONE
        }
    }
}
