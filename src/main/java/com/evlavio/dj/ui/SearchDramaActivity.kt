/*
 * Searches dramas by keyword and shows them in a three-column grid, with pull-to-refresh and
 * paging on scroll. A search key, a refresh or reaching the last item sets page and calls getList,
 * which asks TurboDJXHolder for 20 items. Its callback either fills MyAdapter or extends it, and
 * then clears the loading state. The listeners and callbacks share page, loading and requests, so
 * only the newest reply is used and the page number matches what was shown. Tapping a cell opens
 * DramaDetailActivity with that drama's id.
 */
package com.evlavio.dj.ui

import android.os.Bundle
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gyf.immersionbar.ImmersionBar
import com.evlavio.dj.R
import com.evlavio.dj.TurboDJ
import com.evlavio.dj.adapter.BaseRecyclerAdapter
import com.evlavio.dj.adapter.BaseVH
import com.evlavio.dj.bean.TurboDrama
import com.evlavio.dj.databinding.ActivitySearchDramaBinding
import com.evlavio.dj.databinding.ItemDramaListBinding
import com.evlavio.dj.ext.hideKeyboard
import com.evlavio.dj.utils.Internals
import com.evlavio.dj.utils.TurboDJXHolder

class SearchDramaActivity : AppCompatActivity() {

    private lateinit var binding: ActivitySearchDramaBinding

    /**
     * Page number sent with the next request, counting from 1. Search and refresh both reset it to
     * 1.
     */
    private var page = 1
    // True from a request until its reply, so scrolling asks for one page at a time.
    private var loading = false
    // Counts the requests; only the reply to the latest one is shown.
    private var requests = 0

    /**
     * Created on the first page-1 reply, and reused by later page-1 replies.
     */
    private var adapter: MyAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ImmersionBar.with(this, false)
            .statusBarDarkFont(true)
            .init()
        binding = DataBindingUtil.setContentView(this, R.layout.activity_search_drama)
        // This second ImmersionBar pass makes room for llTitle below the status bar.
        ImmersionBar.with(this, false).titleBar(binding.llTitle).init()
        setListeners()
    }

    private fun setListeners() {
        binding.ivBack.setOnClickListener {
            finish()
        }
        binding.refresh.setOnRefreshListener {
            page = 1
            getList()
        }
        binding.rcvList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager = recyclerView.layoutManager as GridLayoutManager
                val totalCount = layoutManager.itemCount
                val lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition()
                // Load the next page once the last item is fully visible
                if (!loading && lastVisibleItemPosition >= totalCount - 1) {
                    // For example, with 20 items shown, the last fully visible position is 19, and
                    // 19 ≥ 19 asks for page 2.
                    page++
                    getList()
                }
            }
        })
        binding.etKeyword.setOnEditorActionListener { v: TextView, actionId: Int, event: KeyEvent? ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                page = 1
                v.hideKeyboard()
                getList()
            }
            // Returning false leaves the key event to the default handling.
            false
        }
    }

    private fun getList() {
        val keyword = binding.etKeyword.text.toString().trim()
        loading = true
        // Tag this call so its callback can tell whether a newer request has started since.
        val request = ++requests
        TurboDJXHolder.searchDramaList(
            keyword,
            page,
            20,
            object : TurboDJ.FavorCallback {
                override fun success(list: MutableList<TurboDrama>) {
                    if (request != requests) return
                    binding.refresh.isRefreshing = false
                    loading = false
                    // Page 1 replaces the whole list, and later pages are appended to it.
                    if (page == 1) {
                        if (adapter == null) {
                            setAdapter(list)
                        } else {
                            adapter?.refreshData(list)
                        }
                    } else {
                        // An empty later page adds nothing and leaves page as it is.
                        if (list.isEmpty()) {
                            return
                        }
                        adapter?.loadMore(list)
                    }
                }

                // Errors stop the refresh spinner; the failed page is asked for again by the next
                // scroll.
                override fun error(code: Int, message: String) {
                    if (request != requests) return
                    binding.refresh.isRefreshing = false
                    loading = false
                    if (page > 1) page--
                }
            }
        )
    }

    private fun setAdapter(list: MutableList<TurboDrama>) {
        adapter = MyAdapter(list)
        // Three columns. The scroll listener reads this layout manager.
        binding.rcvList.layoutManager = GridLayoutManager(this, 3)
        binding.rcvList.adapter = adapter
        adapter?.setOnItemClickListener { v, position ->
            val drama = adapter?.dataList?.get(position)
            // The id is stored under the same key that DramaDetailActivity reads with
            // getLongExtra.
            Internals.internalStartActivity(
                this,
                DramaDetailActivity::class.java,
                arrayOf("id" to drama?.id)
            )
        }
    }

    inner class MyAdapter(list: MutableList<TurboDrama>) :
        BaseRecyclerAdapter<ItemDramaListBinding, TurboDrama>(list) {
        override fun layoutId(): Int {
            return R.layout.item_drama_list
        }

        override fun bindData(holder: BaseVH<ItemDramaListBinding>, position: Int) {
            // Apply the bound drama right away, so a recycled cell doesn't show its old item for a
            // frame.
            holder.binding.data = getData(position)
            holder.binding.executePendingBindings()
        }
    }
}
