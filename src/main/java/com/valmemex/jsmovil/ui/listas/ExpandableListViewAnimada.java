/*
 * Expandable list that fades a group's children in when it expands and out before it collapses,
 * and measures the height its content would take. setAdapter keeps a reference to the adapter when
 * it is an AdaptadorExpandible. expandirGrupoAnimado marks the group in grupoAnimado so that
 * getChildView starts those children transparent and fades them in, then clears the mark through a
 * posted runnable. colapsarGrupoAnimado fades the attached child rows and collapses the group from
 * the end action of the last one. getAltoDeLaLista and getAltoHijos build fresh views from the
 * adapter and measure them through medir.
 */
package com.valmemex.jsmovil.ui.listas;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * ExpandableListView cuyos grupos se abren y cierran con un fundido de sus hijos.
 * Los adaptadores extienden AdaptadorExpandible.
 */
public class ExpandableListViewAnimada extends ExpandableListView {

    /**
     * Milliseconds, used by both the fade in and the fade out.
     */
    private static final int DURACION = 300;
    /**
     * Null when the adapter is not an AdaptadorExpandible; only expansion depends on it, since
     * collapsing works on the attached views.
     */
    private AdaptadorExpandible adaptador;

    public ExpandableListViewAnimada(Context context) {
        super(context);
    }

    public ExpandableListViewAnimada(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandableListViewAnimada(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        super.setAdapter(adapter);
        adaptador = adapter instanceof AdaptadorExpandible ? (AdaptadorExpandible) adapter : null;
    }

    /** Expande el grupo; sus hijos aparecen con un fundido en la siguiente pasada de layout. */
    public boolean expandirGrupoAnimado(int grupo) {
        // Without the adapter's mark there is no fade, so it is a plain expansion.
        if (adaptador == null) return expandGroup(grupo);
        // Set before expandGroup so the children bound for this expansion see the group number.
        adaptador.grupoAnimado = grupo;
        boolean expandido = expandGroup(grupo);
        // Clearing the mark on a later main-thread turn keeps children bound afterwards, for
        // example while scrolling, from fading in again.
        post(new Runnable() {
            @Override
            public void run() {
                adaptador.grupoAnimado = -1;
            }
        });
        return expandido;
    }

    /** Desvanece los hijos visibles del grupo y lo colapsa al terminar. */
    public boolean colapsarGrupoAnimado(final int grupo) {
        // The group header's flat position plus one is the first child's flat position, and
        // subtracting the first visible position turns it into an index among the attached views.
        // Example: header at flat 5 with flat 3 first on screen gives 3. It is negative when the
        // header has scrolled off the top.
        int primero = getFlatListPosition(getPackedPositionForGroup(grupo)) + 1 - getFirstVisiblePosition();
        int cantidad = isGroupExpanded(grupo) ? getExpandableListAdapter().getChildrenCount(grupo) : 0;
        View ultimo = null;
        // Stops at the group's last child or at the last attached view, whichever comes first.
        for (int i = Math.max(primero, 0); i < primero + cantidad && i < getChildCount(); i++) {
            ultimo = getChildAt(i);
            ultimo.animate().alpha(0f).setDuration(DURACION);
        }
        // With no child on screen there is nothing to fade, so it collapses at once and returns
        // that result.
        if (ultimo == null) return collapseGroup(grupo);
        // Every fade starts together with the same duration, so the end action on the last one
        // runs when all are transparent.
        ultimo.animate().withEndAction(new Runnable() {
            @Override
            public void run() {
                collapseGroup(grupo);
            }
        });
        // The real collapse happens later, so its result cannot be returned here.
        return true;
    }

    /** Alto que ocupan los grupos y los hijos de los grupos expandidos. */
    public int getAltoDeLaLista() {
        ExpandableListAdapter a = getExpandableListAdapter();
        if (a == null) return 0;
        int alto = 0;
        for (int g = 0; g < a.getGroupCount(); g++) {
            // Each header is inflated fresh (convertView null) and counts one divider.
            alto += medir(a.getGroupView(g, isGroupExpanded(g), null, this)) + getDividerHeight();
            if (isGroupExpanded(g)) alto += getAltoHijos(g);
        }
        return alto;
    }

    /** Alto que ocupan los hijos del grupo al expandirlo. */
    public int getAltoHijos(int grupo) {
        ExpandableListAdapter a = getExpandableListAdapter();
        int cantidad = a.getChildrenCount(grupo);
        int alto = 0;
        for (int c = 0; c < cantidad; c++) {
            // Each child adds its height plus one divider. Example: three 40 px children with 2 px
            // dividers give 126.
            alto += medir(a.getChildView(grupo, c, c == cantidad - 1, null, this)) + getDividerHeight();
        }
        return alto;
    }

    private int medir(View vista) {
        // Before the first layout the width is 0, so views are measured at their unconstrained
        // width.
        int ancho = getWidth() > 0 ? MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        // The height spec is always UNSPECIFIED, so the measured height is the full content
        // height.
        if (vista.getLayoutParams() == null) {
            vista.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        vista.measure(ancho, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return vista.getMeasuredHeight();
    }

    /**
     * Adaptador de la lista animada: las subclases dan sus hijos con getRealChildView y
     * getRealChildrenCount.
     */
    public static abstract class AdaptadorExpandible extends BaseExpandableListAdapter {

        /**
         * -1 means no group is fading in; the list view sets and clears it.
         */
        int grupoAnimado = -1;

        public abstract View getRealChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent);

        public abstract int getRealChildrenCount(int groupPosition);

        @Override
        public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            View vista = getRealChildView(groupPosition, childPosition, isLastChild, convertView, parent);
            if (vista == null) return null;
            // Una vista reciclada puede venir desvanecida de un colapso.
            vista.animate().cancel();
            vista.setAlpha(1f);
            // Only the group just expanded starts transparent and fades to full opacity.
            if (groupPosition == grupoAnimado) {
                vista.setAlpha(0f);
                vista.animate().alpha(1f).setDuration(DURACION);
            }
            return vista;
        }

        @Override
        public final int getChildrenCount(int groupPosition) {
            return getRealChildrenCount(groupPosition);
        }
    }
}
