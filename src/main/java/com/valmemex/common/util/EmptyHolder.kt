/*
 * Declares a class with no members, state or behavior.
 */
package com.valmemex.common.util

class EmptyHolder
