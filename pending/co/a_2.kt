/*
 * Declares a List of enum constants that also implements lo.a_2.
 */
package co

interface a_2<E : Enum<E>> : List<E>, lo.a_2
