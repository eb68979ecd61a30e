/*
 * Wraps a response's msg, code and data; apiData returns data only when code is 0 and data is
 * non-null, and otherwise throws an Exception carrying msg.
 */
package com.evlavio.dj.bean

class TurboBaseApi<T>(private val msg: String,private val code: Int,private val data: T?) {

    @Throws(Exception::class)
    fun apiData(): T {
        if (code == 0 && data != null){
            return data
        }
        throw Exception(msg)
    }
}
