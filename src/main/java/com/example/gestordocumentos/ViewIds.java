package com.example.gestordocumentos;

/** View ids of the document manager layouts. */
public final class ViewIds {
    public static final int carruselCardView = R.id.carruselCardView;
    public static final int carruselEighthLinearLayout = R.id.carruselEighthLinearLayout;
    public static final int carruselFifthLinearLayout = R.id.carruselFifthLinearLayout;
    public static final int carruselFirstLinearLayout = R.id.carruselFirstLinearLayout;
    public static final int carruselFourthLinearLayout = R.id.carruselFourthLinearLayout;
    public static final int carruselImageView = R.id.carruselImageView;
    public static final int carruselNinthLinearLayout = R.id.carruselNinthLinearLayout;
    public static final int carruselProgressBar = R.id.carruselProgressBar;
    public static final int carruselSecondLinearLayout = R.id.carruselSecondLinearLayout;
    public static final int carruselSeventhLinearLayout = R.id.carruselSeventhLinearLayout;
    public static final int carruselSixthLinearLayout = R.id.carruselSixthLinearLayout;
    public static final int carruselThirdLinearLayout = R.id.carruselThirdLinearLayout;
    public static final int imgDocumento = R.id.imgDocumento;
    public static final int linDisponibleDescarga = R.id.linDisponibleDescarga;
    public static final int linDisponibleVisualizacion = R.id.linDisponibleVisualizacion;
    public static final int linNoDisponible = R.id.linNoDisponible;
    public static final int linObteniendo = R.id.linObteniendo;
    public static final int linObteniendoFallido = R.id.linObteniendoFallido;
    public static final int linSubidaExitosa = R.id.linSubidaExitosa;
    public static final int linSubidaFallida = R.id.linSubidaFallida;
    public static final int linSubidaProgreso = R.id.linSubidaProgreso;
    public static final int progressBar = R.id.progressBar;
    public static final int selectorFirstImageView = R.id.selectorFirstImageView;
    public static final int selectorFirstTextView = R.id.selectorFirstTextView;
    public static final int selectorFourthTextView = R.id.selectorFourthTextView;
    public static final int selectorSecondImageView = R.id.selectorSecondImageView;
    public static final int selectorSecondTextView = R.id.selectorSecondTextView;
    public static final int selectorThirdImageView = R.id.selectorThirdImageView;
    public static final int selectorThirdTextView = R.id.selectorThirdTextView;
    public static final int subirFirstConstraintLayout = R.id.subirFirstConstraintLayout;
    public static final int subirFirstTextView = R.id.subirFirstTextView;
    public static final int subirFloatingActionButton = R.id.subirFloatingActionButton;
    public static final int subirRecyclerView = R.id.subirRecyclerView;
    public static final int subirSecondConstraintLayout = R.id.subirSecondConstraintLayout;
    public static final int subirSecondTextView = R.id.subirSecondTextView;
    public static final int visualizadorConstraintLayout = R.id.visualizadorConstraintLayout;
    public static final int visualizadorFirstImageView = R.id.visualizadorFirstImageView;
    public static final int visualizadorProgressBar = R.id.visualizadorProgressBar;
    public static final int visualizadorSecondImageView = R.id.visualizadorSecondImageView;
    public static final int visualizadorThirdImageView = R.id.visualizadorThirdImageView;
}
