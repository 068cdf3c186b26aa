/*
 * Shows one numbered row per step in a RecyclerView, tints the row at position as the current step
 * and hides the divider on the last row. Call setPosition and then refresh to move the highlight,
 * because rows are only re-tinted when they are bound again.
 */
package com.valmemex.stepper

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

class StepperAdapter(private val context: Context, private val steps: List<Int>, position: Int, items: Int) :
    RecyclerView.Adapter<StepperAdapter.StepViewHolder>() {
    /**
     * Index of the highlighted step, compared with each bound index. The init block replaces this
     * 0 with the constructor value.
     */
    private var position = 0

    /**
     * Each position gets its own view type, so holders never move between positions and the
     * hidden divider, which is never reset, stays on its own step.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getItemCount(): Int {
        return steps.size
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): StepViewHolder {
        // With fewer than four steps the regular layout is used, otherwise the small one: 3 steps
        // inflate item_step_number, and 4 inflate item_step_number_small.
        val inflate =
            if (steps.count() < 4) LayoutInflater.from(viewGroup.context).inflate(R.layout.item_step_number, viewGroup, false) else LayoutInflater.from(
                viewGroup.context
            ).inflate(R.layout.item_step_number_small, viewGroup, false)
        return StepViewHolder(inflate)
    }

    override fun onBindViewHolder(stepViewHolder: StepViewHolder, i: Int) {
        val step = steps[i]
        if (i == position) {
            stepViewHolder.itemView.findViewById<TextView>(R.id.numeroPaso)!!.setBackgroundTintList(
                context.resources
                    .getColorStateList(R.color.pasoActual)
            )
        } else {
            stepViewHolder.itemView.findViewById<TextView>(R.id.numeroPaso)!!.setBackgroundTintList(stepViewHolder.defaultTint)
        }
        if (i == steps.count() - 1) {
            stepViewHolder.itemView.findViewById<View>(R.id.divisorHorizontal)!!.visibility = View.GONE
        }
        // For an Int, hashCode returns the value itself, so step 5 shows as "5".
        stepViewHolder.itemView.findViewById<TextView>(R.id.numeroPaso)!!.text = step.hashCode().toString()
    }

    fun setPosition(position: Int) {
        this.position = position
    }

    fun refresh() {
        notifyDataSetChanged()
    }

    init {
        this.position = position
    }

    inner class StepViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * This is read once, when the holder is created and before any bind tints it, so rows that
         * are not current get back the layout's own tint.
         */
        val defaultTint = itemView.findViewById<TextView>(R.id.numeroPaso)?.backgroundTintList
    }
}
