package com.example.gestordocumentos;

/** Colours that tint a document's progress bar by its state. */
public final class DocumentIcons {
    public static final int doneColor = R.color.colorVerde;
    public static final int inProgressColor = R.color.colorAzul;
    public static final int errorColor = R.color.colorRojo;
    public static final int unavailableColor = R.color.colorGris;
}
