package com.evlavio.dj.adapter

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

/**
 * Holder of BaseRecyclerAdapter: keeps the row's binding.
 */
class BaseVH<V : ViewDataBinding>(val binding: V) : RecyclerView.ViewHolder(binding.root)
