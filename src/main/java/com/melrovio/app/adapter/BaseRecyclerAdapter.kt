/*
 * Generic RecyclerView adapter that holds a mutable item list, inflates the subclass's layoutId as
 * a data-binding row, and leaves filling each row to bindData. refreshData, loadMore, insertedItem
 * and removedItem edit the list and then send the matching change notification. Each bind also
 * wires click and long-click handlers that pass the row's current position to the optional
 * onItemClick and onItemLongClick lambdas.
 */
package com.melrovio.app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

abstract class BaseRecyclerAdapter<V : ViewDataBinding, D>(dataList: MutableList<D>?) : RecyclerView.Adapter<BaseVH<V>>() {

    /**
     * Set from the parent each time a holder is created, so it is usable from bindData onward;
     * reading it before the first holder exists throws UninitializedPropertyAccessException.
     */
    lateinit var mContext: Context

    //数据源集合
    var dataList: MutableList<D>? = mutableListOf()

    //列表item点击事件
    open var onItemClick: ((v: View, position: Int) -> Unit)? = null

    //列表item长按事件
    open var onItemLongClick: ((v: View, position: Int) -> Unit)? = null


    /**
     * A null argument keeps the empty default list; a non-null one is stored by reference, so
     * edits made through this adapter also change the caller's list.
     */
    init {
        dataList?.also { this.dataList = dataList }
    }


    protected fun getData(position: Int): D? {
        return dataList?.get(position)
    }

    /**
     *  1.刷新数据 首次获取列表数据 也可以用来重新设置数据
     */
    fun refreshData(data: MutableList<D>?) {
        data ?: return
        // The given list replaces the old one by reference and every row is redrawn.
        dataList = data
        notifyDataSetChanged()
    }

    /**
     * 2.上拉加载
     */
    fun loadMore(moreData: MutableList<D>?) {
        moreData ?: return
        // The old size is read before appending so the inserted range starts at the old end: 10
        // items plus 5 more notifies positions 10 to 14.
        var curPos = dataList?.size ?: 0
        dataList?.addAll(moreData)
        notifyItemRangeInserted(curPos, moreData.size)
    }

    fun refreshItem(position: Int) {
        notifyItemChanged(position)
    }

    /**
     * 移除
     */
    fun removedItem(position: Int) {
        dataList?.removeAt(position)
        notifyItemRemoved(position)
        notifyItemRangeChanged(position, 1)
    }

    /**
     * 插入，刷新
     */
    fun insertedItem(position: Int, data: D) {
        dataList?.let {
            // A position outside 0..size appends to the end instead of throwing.
            if (position in 0..it.size) it.add(position, data) else it.add(data)
        }
        // itemCount is already the new size here; inserting at 5 into 3 items appends at index 3,
        // and since 5 is outside 0..3 the last index 3 is notified.
        notifyItemInserted(if (position in 0 until itemCount) position else itemCount - 1)
    }

    /**
     * 抽象函数 提供Layout
     */
    abstract fun layoutId(): Int

    /**
     * 数据绑定抽象函数
     */
    abstract fun bindData(holder: BaseVH<V>, position: Int)

    /**
     * 重写 RecyclerView.Adapter 中的三个函数，创建 ViewHolder ，数据绑定，得到条目数量
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseVH<V> {
        mContext = parent.context
        var binding: V = DataBindingUtil.inflate(LayoutInflater.from(mContext), layoutId(), parent, false);
        return BaseVH(binding)
    }

    override fun onBindViewHolder(holder: BaseVH<V>, position: Int) {
        // 除了自身实现的bindData 这里顺便统一处理一些共有操作比如点击事件
        setCommonListener(holder)
        bindData(holder, position)
        // Applies the values set in bindData now instead of on the next frame, so the row is
        // measured with its current data.
        holder.binding.executePendingBindings()
    }

    /**
     * 统一设置item的点击和长按事件，[onItemClick]和[onItemLongClick]的判空在这里处理
     */
    private fun setCommonListener(holder: RecyclerView.ViewHolder) {
        // The listeners read the position at the click, so rows shifted by an insert or a remove
        // report where they are now; a row on its way out reports nothing.
        holder.itemView.setOnClickListener {
            val position = holder.bindingAdapterPosition
            if (position != RecyclerView.NO_POSITION) onItemClick?.invoke(it, position)
        }
        holder.itemView.setOnLongClickListener {
            val position = holder.bindingAdapterPosition
            if (position != RecyclerView.NO_POSITION) onItemLongClick?.invoke(it, position)
            // Returning true consumes the long press, so the click handler does not also fire.
            return@setOnLongClickListener true
        }
    }

    override fun getItemCount(): Int {
        return dataList?.size ?: 0
    }

    fun setOnItemClickListener(onItemClick: ((v: View, position: Int) -> Unit)) {
        this.onItemClick = onItemClick
    }

    fun setOnItemLongClickListener(onItemLongClick: ((v: View, position: Int) -> Unit)) {
        this.onItemLongClick = onItemLongClick
    }

}
