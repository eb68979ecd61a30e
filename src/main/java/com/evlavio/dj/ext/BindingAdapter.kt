/*
 * Provides a data-binding attribute that loads an image URL into an ImageView through Glide, with
 * disk caching and a cross-fade.
 */
package com.evlavio.dj.ext

import android.widget.ImageView
import androidx.databinding.BindingAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory

/**
 * requireAll is false, so a layout may set this attribute by itself, and a null url is handed to
 * Glide unchanged.
 */
@BindingAdapter(value = ["djx:bind_imageUrl"], requireAll = false)
fun djxImagePath(imageView: ImageView, url: String?) {
    // ALL keeps both the source data and the decoded resource in the disk cache.
    val options = RequestOptions()
        .diskCacheStrategy(DiskCacheStrategy.ALL)
    Glide.with(imageView.context).load(url).apply(options)
        .transition(
            DrawableTransitionOptions.with(
                DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build()
            )
        )
        .into(imageView)
}
