/*
 * Immutable holder for an init value, a pid string and a Long gap.
 */
package com.evlavio.dj.bean

data class TurboAdSwitchBean(
    val init: Int,
    val pid: String,
    val gap: Long
)
