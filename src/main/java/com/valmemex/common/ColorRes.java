/*
 * Exposes the module's colour resource ids as plain int constants, each field copying the R.color
 * id of the same name. Callers read these fields wherever an R.color id is expected, and their
 * values never change after the class is initialised.
 */
package com.valmemex.common;

/** Colour resources of the common module. */
public final class ColorRes {
    /**
     * Fields are in alphabetical order of their names. A new colour keeps that order and must
     * match an existing R.color entry, or the class won't compile.
     */
    public static final int amarilloFuerte = R.color.amarilloFuerte;
    public static final int azulOscuro = R.color.azulOscuro;
    public static final int blanco = R.color.blanco;
    public static final int celeste = R.color.celeste;
    public static final int celesteClaro = R.color.celesteClaro;
    public static final int colorAmarillo = R.color.colorAmarillo;
    public static final int colorAmarilloClaro = R.color.colorAmarilloClaro;
    public static final int colorAzul = R.color.colorAzul;
    public static final int colorAzulInstitucional = R.color.colorAzulInstitucional;
    /**
     * blanco and colorBlanco, like negro and colorNegro, are separate ids, and each may resolve to
     * its own colour value.
     */
    public static final int colorBlanco = R.color.colorBlanco;
    public static final int colorCeleste = R.color.colorCeleste;
    public static final int colorGris = R.color.colorGris;
    public static final int colorGrisOscuro = R.color.colorGrisOscuro;
    public static final int colorNaranja = R.color.colorNaranja;
    public static final int colorNaranjaClaro = R.color.colorNaranjaClaro;
    public static final int colorNegative = R.color.colorNegative;
    public static final int colorNegro = R.color.colorNegro;
    public static final int colorNeutral = R.color.colorNeutral;
    public static final int colorPositive = R.color.colorPositive;
    public static final int colorRojo = R.color.colorRojo;
    public static final int colorRojoClaro = R.color.colorRojoClaro;
    public static final int colorVerde = R.color.colorVerde;
    public static final int colorVerdeClaro = R.color.colorVerdeClaro;
    public static final int colorVerdeOscuro = R.color.colorVerdeOscuro;
    public static final int colorWarning = R.color.colorWarning;
    public static final int grisOscuro = R.color.grisOscuro;
    public static final int naranjaAdvertencia = R.color.naranjaAdvertencia;
    public static final int negro = R.color.negro;
    public static final int negroClaro = R.color.negroClaro;
    public static final int rojoError = R.color.rojoError;
    public static final int verdeExitoso = R.color.verdeExitoso;
}
