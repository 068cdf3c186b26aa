/*
 * Origin flags: 0 when unassigned, 10 for an activity, 11 for a fragment.
 */
package com.valmemex.common.enums

enum class OrigenFlag(val value: Int) {
    FLAG_NO_ASIGNADA(0),
    FROM_ACTIVITY_FLAG(10),
    FROM_FRAGMENT_FLAG(11);
}
