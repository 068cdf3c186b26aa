/*
 * Copies view ids from the module's R class into constants of the same name, so other code can
 * read them through this class. Each constant holds exactly the R.id value whose name it repeats,
 * and an id missing from the resources stops compilation here. Cards, containers, buttons, input
 * layouts and separators come in lettered or numbered series, and each member of a series is a
 * separate id.
 */
package com.valmemex.compras;

/** View ids of comercios_fragment and comercio_base_fragment. */
public final class ComprasViewIds {
    public static final int cardExtra = R.id.cardExtra;
    public static final int cardExtraB = R.id.cardExtraB;
    public static final int cardFirst = R.id.cardFirst;
    public static final int cardSecond = R.id.cardSecond;
    public static final int cardThird = R.id.cardThird;
    public static final int checkBox = R.id.checkBox;
    public static final int containerFifth = R.id.containerFifth;
    public static final int containerFirst = R.id.containerFirst;
    public static final int containerFourth = R.id.containerFourth;
    public static final int containerSecond = R.id.containerSecond;
    public static final int containerSeventh = R.id.containerSeventh;
    public static final int containerSixth = R.id.containerSixth;
    public static final int containerThird = R.id.containerThird;
    public static final int editExtra = R.id.editExtra;
    public static final int frameContainer = R.id.frameContainer;
    /**
     * imageButtonA and imageButtonB are two different ids; swapping them here swaps every use that
     * goes through this class.
     */
    public static final int imageButtonA = R.id.imageButtonA;
    public static final int imageButtonB = R.id.imageButtonB;
    public static final int inputLayoutA = R.id.inputLayoutA;
    public static final int inputLayoutB = R.id.inputLayoutB;
    public static final int primaryButton = R.id.primaryButton;
    public static final int quaternaryButton = R.id.quaternaryButton;
    public static final int scrollView = R.id.scrollView;
    public static final int secondaryButton = R.id.secondaryButton;
    public static final int seekBar = R.id.seekBar;
    public static final int spinner = R.id.spinner;
    public static final int swipeRefresh = R.id.swipeRefresh;
    public static final int tertiaryButton = R.id.tertiaryButton;
    public static final int textExtra = R.id.textExtra;
    public static final int textSubtitle = R.id.textSubtitle;
    public static final int textTitle = R.id.textTitle;
    public static final int viewSeparatorA = R.id.viewSeparatorA;
    public static final int viewSeparatorB = R.id.viewSeparatorB;
}
