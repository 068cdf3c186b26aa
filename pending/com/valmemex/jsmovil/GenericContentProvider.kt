/*
 * Declares no members of its own, so all of its behavior comes from BaseContentProvider.
 */
package com.valmemex.jsmovil

class GenericContentProvider : BaseContentProvider()
