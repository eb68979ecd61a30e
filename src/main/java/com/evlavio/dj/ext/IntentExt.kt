/*
 * Extension helpers for hiding the soft keyboard, starting an Activity from a Context or a
 * Fragment with extras given as key-value pairs, and showing a short toast. The Fragment launcher
 * goes through its host Activity and then Internals, so both launch paths share one start routine.
 */
package com.evlavio.dj.ext

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.evlavio.dj.utils.Internals
import kotlin.Pair

/**
 * @function description 隐藏键盘
 */

fun View.hideKeyboard() {
    //隐藏软键盘
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // The view's window token picks the window whose keyboard is hidden, and flags 0 asks for no
    // special hide condition.
    imm.hideSoftInputFromWindow(windowToken, 0)
}


/**
 * description Context的跳转
 */
inline fun <reified T : Activity> Context.startActivity(vararg params: Pair<String, Any?>) {
    // reified T lets the Activity class be taken from the type argument, and the vararg pairs are
    // passed on as one array.
    Internals.internalStartActivity(this, T::class.java, params)
}

/**
 * description Fragment的跳转
 */
inline fun <reified T : Activity> Fragment.startActivity(vararg params: Pair<String, Any?>) {
    // requireActivity throws when the fragment is not attached, so call this only while it is
    // attached.
    requireActivity().startActivity<T>(*params)
}

/**
 * description 显示toast
 */
internal fun Context.toast(text: CharSequence) =
    Toast.makeText(this, text, Toast.LENGTH_SHORT).show()
