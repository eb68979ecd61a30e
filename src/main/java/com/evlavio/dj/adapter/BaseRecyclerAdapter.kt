/*
 * Provides a generic RecyclerView adapter base in which a subclass supplies only a layout id and a
 * bindData body. The base inflates each row through data binding, holds the backing list and
 * forwards row clicks. onCreateViewHolder inflates layoutId() into a binding wrapped in BaseVH and
 * records the parent's context. onBindViewHolder attaches the click listeners, calls bindData,
 * then flushes pending bindings. Each list-changing method edits dataList first and then issues
 * the matching notify call, so the RecyclerView redraws only the affected rows.
 */
package com.evlavio.dj.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

//搞一个配合dataBinding用的baseAdapter 封装通用的点击事件
abstract class BaseRecyclerAdapter<V : ViewDataBinding, D>(dataList: MutableList<D>?  ) : RecyclerView.Adapter<BaseVH<V>>() {

    var dataList: MutableList<D>? = dataList ?: mutableListOf()
    /**
     * Set on the first onCreateViewHolder call; reading it before any row is created throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mContext: Context

    /**
     * Receives the clicked view and its current adapter position; while null, clicks do nothing.
     */
    open var onItemClick: (( View ,Int)->Unit)? = null
    open var onItemLongClick: (( View , Int)->Unit)? = null

    /**
     * A null argument is ignored and the old list stays; otherwise the given list itself becomes
     * the backing list and every row is redrawn.
     */
    fun refreshData(data: MutableList<D>?) {
        if (data != null) {
            dataList = data
            notifyDataSetChanged()
        }
    }

    // 加载更多的方法（增量刷新）
    fun loadMore(moreData: List<D>?  ) {
        if (moreData == null) return
        // The size is read before addAll, so the range starts at the first new row: 10 rows plus 5
        // gives notifyItemRangeInserted(10, 5).
        val currentSize = dataList?.size ?: 0
        dataList?.addAll(moreData)
        // 使用范围插入，避免刷新整个列表
        notifyItemRangeInserted(currentSize, moreData.size)
    }

    fun refreshItem(position: Int) {
        notifyItemChanged(position)
    }

    fun removedItem(position: Int) {
        dataList?.removeAt(position)
        notifyItemRemoved(position)
        notifyItemRangeChanged(position, 1)
    }

    fun insertedItem(position: Int, data: D) {
        // 位置有效时插入到对应位置，否则追加到末尾
        if (position in 0..(dataList?.size ?: 0)) {
            dataList?.add(position, data)
        } else {
            dataList?.add(data)
        }
        // After the add, itemCount is one larger, so a valid position is notified as is, and an
        // out-of-range one maps to the appended last row: 3 rows with position 7 appends at index
        // 3 and notifies 3.
        notifyItemInserted(if (position in 0 until itemCount) position else itemCount - 1)
    }

    /**
     * Meant for subclasses inside bindData; an out-of-range position throws from get.
     */
    protected fun getData(position: Int): D? {
        return dataList?.get(position)
    }

    // 抽象方法让子类绑定数据
    abstract fun bindData(holder: BaseVH<V>, position: Int)

    // 抽象方法让子类指定布局
    abstract fun layoutId(): Int

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseVH<V> {
        mContext = parent.context
        val binding: V = DataBindingUtil.inflate(
            LayoutInflater.from(mContext), layoutId(), parent, false
        )
        return BaseVH(binding)
    }

    override fun onBindViewHolder(holder: BaseVH<V>, position: Int) {
        // 设置通用点击事件
        setCommonListener(holder)
        // 调用子类实现的数据绑定
        bindData(holder, position);

        // Applies the bound values now rather than on the next frame, so the row is measured with
        // its data.
        holder.binding.executePendingBindings()
    }

    // 点击事件封装
    private fun setCommonListener(holder: RecyclerView.ViewHolder) {
        // The position is read at the click, so rows shifted by an insert or a remove report where
        // they are now; a row on its way out reports nothing.
        holder.itemView.setOnClickListener {
            val position = holder.bindingAdapterPosition
            if (position != RecyclerView.NO_POSITION) onItemClick?.invoke(it, position )
        }
        holder.itemView.setOnLongClickListener {
            val position = holder.bindingAdapterPosition
            if (position != RecyclerView.NO_POSITION) onItemLongClick?.invoke((it), position )
            // Returns true, marking the long press as handled whether or not a handler is set.
            true
        }
    }

    override fun getItemCount(): Int = dataList?.size ?: 0

    // 面向委托编程 这里接管实现
    fun setOnItemClickListener(onItemClick: (View,  Int) -> Unit) {
        this.onItemClick = onItemClick
    }
    fun setOnItemLongClickListener(onItemLongClick: ( View, Int) -> Unit) {
        this.onItemLongClick = onItemLongClick
    }
}
