/*
 * Shows the user's favourite dramas in a list. The list is fetched from TurboDJ on every onResume,
 * so returning from a drama page reloads it. The first result builds the adapter, and later
 * results refresh that same adapter. Tapping an item opens DramaActivity with type 2 and that
 * drama's id.
 */
package com.melrovio.app.ui.dj

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.evlavio.dj.TurboDJ
import com.evlavio.dj.bean.TurboDrama
import com.evlavio.dj.utils.Internals
import com.melrovio.app.R
import com.melrovio.app.adapter.BaseRecyclerAdapter
import com.melrovio.app.adapter.BaseVH
import com.melrovio.app.databinding.ActivityFavorBinding
import com.melrovio.app.databinding.ItemFavorListBinding

class FavorActivity: AppCompatActivity() {
    private lateinit var binding: ActivityFavorBinding
    private lateinit var adapter: MyAdapter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_favor)

    }

    override fun onResume() {
        super.onResume()
        initData()
    }

    private fun initData() {
        TurboDJ.getDJFavorList(0, 100, {
            // The adapter is created once per activity, and every later fetch reuses it through
            // refreshData.
            if(!::adapter.isInitialized) {
                setAdapter(it)
            }else {
                adapter.refreshData(it)
            }
        }) { errorCode, message ->

        }
    }


    private fun setAdapter(it: MutableList<TurboDrama>) {
        adapter = MyAdapter(it)
        binding.rcvList.adapter = adapter
        // The position indexes the adapter's current dataList, so clicks follow the latest
        // refreshed data.
        adapter.setOnItemClickListener { _, pos ->
            val drama = adapter.dataList?.get(pos)

            Internals.internalStartActivity(this@FavorActivity, DramaActivity::class.java, arrayOf("type" to 2, "id" to drama?.id))


        }
    }


    inner class MyAdapter(list: MutableList<TurboDrama>) : BaseRecyclerAdapter<ItemFavorListBinding, TurboDrama>(list) {
        override fun bindData(holder: BaseVH<ItemFavorListBinding>, position: Int) {
            // Binds the item into the layout's data variable, and the layout renders it.
            holder.binding.data = getData(position)
        }

        override fun layoutId(): Int {
            return R.layout.item_favor_list
        }
    }
}
