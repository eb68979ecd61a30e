/*
 * Holds process-wide mutable settings as JVM static properties, so Java code can read and change
 * them without an instance.
 */
package com.evlavio.dj.constants

object TurboDJConfig {
    @JvmStatic
    var hideDJXFavorButton: Boolean = false
    @JvmStatic
    var hideDJXLikeButton: Boolean = false

    @JvmStatic
    var hideVideoFollow = false

    @JvmStatic
    var DJX_FREE_SET = 10
    @JvmStatic
    var DJX_LOCK_SET = 5
}
