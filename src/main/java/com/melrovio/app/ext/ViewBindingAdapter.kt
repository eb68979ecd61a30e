/*
 * Extension helpers that show short toasts and inflate data-binding layouts from an activity,
 * context or fragment. Binding adapters let layouts load an image URL with Glide and switch a
 * view's visibility through custom attributes.
 */
package com.melrovio.app.ext

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.annotation.LayoutRes
import androidx.databinding.BindingAdapter
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory

fun Context.toast(text: CharSequence) {
    Toast.makeText(this, text, Toast.LENGTH_SHORT).show()
}

/**
 * 需要setContentView的让这个代替即可
 * 先得到DataBindingUtil生成的layout对象再转成传入的对象：普通写法
 */
fun <T : ViewDataBinding> Activity.forContentView(@LayoutRes layoutId: Int): T {
    // Inflates the layout, makes it the activity's content and returns the generated binding typed
    // as the caller asks.
    return DataBindingUtil.setContentView(this, layoutId)
}

fun <T : ViewDataBinding> Context.binding(
    @LayoutRes layoutId: Int,
    parent: ViewGroup? = null, attach: Boolean = false
): T {
    return DataBindingUtil.inflate(LayoutInflater.from(this), layoutId, parent, attach)
}

fun <T : ViewDataBinding> Fragment.binding(
    @LayoutRes layoutId: Int,
    parent: ViewGroup? = null, attach: Boolean = false
): T {
    // Uses the host activity's inflater; requireActivity throws IllegalStateException when the
    // fragment is not attached.
    return DataBindingUtil.inflate(LayoutInflater.from(requireActivity()), layoutId, parent, attach)
}


@BindingAdapter(requireAll = false, value = ["android:bind_imageUrl"])
fun imagePath(imageView: ImageView, url: String?) {
    // Caches both the source and the transformed image on disk and crops to fill the view, then
    // cross-fades the image in as it arrives.
    val options = RequestOptions()
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .centerCrop()

    Glide.with(imageView.context)
        .load(url)
        .apply(options)
        .transition(
            DrawableTransitionOptions.with(
                DrawableCrossFadeFactory.Builder()
                    .setCrossFadeEnabled(true)
                    .build()
            )
        )
        .into(imageView)
}

@BindingAdapter("android:bind_isVisible")
fun isVisible(v: View, isVisible: Boolean) {
    // GONE also gives up the view's layout space.
    v.visibility = if (isVisible) View.VISIBLE else View.GONE
}

@BindingAdapter("android:bind_isInvisible")
fun isInvisible(v: View, isVisible: Boolean) {
    // True hides the view but keeps its space; false shows it.
    v.visibility = if (isVisible) View.INVISIBLE else View.VISIBLE
}
