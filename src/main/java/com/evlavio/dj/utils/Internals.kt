/*
 * Builds an explicit intent for the given activity class, copies each key/value pair into it as a
 * typed extra, and starts it from the given context.
 */
package com.evlavio.dj.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable

object Internals {

    /**
     * Starts activity with each pair as an intent extra; a null value is left out. A context that
     * is not an activity starts it in a new task.
     */
    @JvmStatic
    fun internalStartActivity(ctx: Context, activity: Class<out Activity>, params: Array<out Pair<String, Any?>>) {
        val intent = Intent(ctx, activity)
        // The branches are tried in order, so a String is stored as a String before the
        // CharSequence or Serializable branch can match, and a Bundle before Parcelable. A value
        // of no listed type throws IllegalArgumentException before anything is started.
        params.forEach { (key, value) ->
            when (value) {
                // A skipped null leaves the key absent, so Bundle.containsKey reports false for
                // it.
                null -> {}
                is Int -> intent.putExtra(key, value)
                is Long -> intent.putExtra(key, value)
                is String -> intent.putExtra(key, value)
                is Boolean -> intent.putExtra(key, value)
                is Double -> intent.putExtra(key, value)
                is Float -> intent.putExtra(key, value)
                is Short -> intent.putExtra(key, value)
                is Byte -> intent.putExtra(key, value)
                is Char -> intent.putExtra(key, value)
                is CharSequence -> intent.putExtra(key, value)
                is Bundle -> intent.putExtra(key, value)
                is Parcelable -> intent.putExtra(key, value)
                is Serializable -> intent.putExtra(key, value)
                else -> throw IllegalArgumentException("Intent extra $key has wrong type ${value.javaClass.name}")
            }
        }
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from outside an
        // activity context, such as the Application.
        if (ctx !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        ctx.startActivity(intent)
    }
}
