/*
 * Shows one category of dramas in a three-column grid, with pull-to-refresh and loading of further
 * pages on scroll. getList asks for the current page, 20 items at a time, from the recommend
 * source when the category is the recommend label and otherwise by category. Each reply is wrapped
 * so that only the latest request reaches the shared callback, which replaces the data on page 1
 * and appends it on later pages. The category comes from the arguments in onAttach, and setup runs
 * once per instance while the cached view is reused.
 */
package com.evlavio.dj.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evlavio.dj.R
import com.evlavio.dj.TurboDJ
import com.evlavio.dj.adapter.BaseRecyclerAdapter
import com.evlavio.dj.adapter.BaseVH
import com.evlavio.dj.bean.TurboDrama
import com.evlavio.dj.databinding.FragmentDramaListBinding
import com.evlavio.dj.databinding.ItemDramaListBinding
import com.evlavio.dj.ext.startActivity
import com.evlavio.dj.ui.DramaDetailActivity
import com.evlavio.dj.utils.TurboDJXHolder

class FragmentDramaList : Fragment() {
    private var rootView: View? = null
    private lateinit var binding: FragmentDramaListBinding
    private var category: String = ""
    /**
     * Null until the first page-1 reply arrives, when setAdapter creates it.
     */
    private var adapter: MyAdapter? = null
    /**
     * Page of the current or next request, starting at 1.
     */
    private var page = 1
    // True from a request until its reply, so scrolling asks for one page at a time.
    private var loading = false
    // Counts the requests; only the reply to the latest one is shown.
    private var requests = 0
    private var viewSetUp = false

    /**
     * Shared by refresh and paging: page 1 replaces data, later pages append, and an empty later
     * page adds nothing. A failed page is asked for again by the next scroll.
     */
    private val callback = object : TurboDJ.FavorCallback {
        override fun success(list: MutableList<TurboDrama>) {
            binding.refresh.isRefreshing = false
            loading = false
            // page still matches the request being answered, because only the reply to the latest
            // getList call gets through.
            if (page == 1) {
                if (adapter == null) {
                    setAdapter(list)
                } else {
                    adapter?.refreshData(list)
                }
            } else {
                if (list.isEmpty()) return
                adapter?.loadMore(list)
            }
        }

        override fun error(code: Int, message: String) {
            binding.refresh.isRefreshing = false
            loading = false
            // Example: if page 3 fails, page goes back to 2, so the next scroll asks for 3 again.
            if (page > 1) page--
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if (rootView == null) {
            binding = DataBindingUtil.inflate(
                inflater,
                R.layout.fragment_drama_list,
                container,
                false
            )
            rootView = binding.root
        }
        return rootView
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        arguments?.let {
            // Set here, before onActivityCreated issues the first getList.
            category = it.getString("category") ?: ""
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // A recreated view is the cached one, which keeps its listeners and list.
        if (viewSetUp) return
        viewSetUp = true
        setListeners()
        getList()
    }

    private fun setListeners() {
        binding.refresh.setOnRefreshListener {
            // Going back to page 1 makes the reply replace the list, and any reply still pending
            // for an older request is then dropped.
            page = 1
            getList()
        }

        binding.rcvList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager = recyclerView.layoutManager as GridLayoutManager
                val count = layoutManager.itemCount
                val lastCompletelyVisibleItemPosition =
                    layoutManager.findLastCompletelyVisibleItemPosition()
                // Example: with 20 items count is 20, so once item 19 is fully visible and no
                // request is pending, page goes up by one and the next page is requested.
                if (!loading && lastCompletelyVisibleItemPosition >= count - 1) {
                    page++
                    getList()
                }
            }
        })
    }

    private fun getList() {
        loading = true
        // Captured per request, so a reply counts only if no newer getList call has raised
        // requests since.
        val request = ++requests
        val reply = object : TurboDJ.FavorCallback {
            override fun success(list: MutableList<TurboDrama>) {
                if (request == requests) callback.success(list)
            }

            override fun error(code: Int, message: String) {
                if (request == requests) callback.error(code, message)
            }
        }
        // Both sources are asked for 20 items per page.
        if (category == "推荐") TurboDJXHolder.getDramaByRecommend(page, 20, reply)
        else TurboDJXHolder.getDramaByCategory(category, page, 20, reply)
    }

    private fun setAdapter(list: MutableList<TurboDrama>) {
        adapter = MyAdapter(list)
        // Three columns, and the scroll listener casts to GridLayoutManager, so this must stay a
        // grid.
        binding.rcvList.layoutManager = GridLayoutManager(context, 3)
        binding.rcvList.adapter = adapter
        adapter?.setOnItemClickListener { v, i ->
            val drama = adapter?.dataList?.get(i)
            // The detail screen receives the drama id under the key "id".
            startActivity<DramaDetailActivity>("id" to drama?.id)
        }
    }

    inner class MyAdapter(list: MutableList<TurboDrama>) :
        BaseRecyclerAdapter<ItemDramaListBinding, TurboDrama>(list) {
        override fun layoutId(): Int {
            return R.layout.item_drama_list
        }

        override fun bindData(
            holder: BaseVH<ItemDramaListBinding>,
            position: Int
        ) {
            holder.binding.data = getData(position)
            // executePendingBindings applies the data right away, so a recycled row does not
            // briefly show its previous item.
            holder.binding.executePendingBindings()
        }

    }
}
