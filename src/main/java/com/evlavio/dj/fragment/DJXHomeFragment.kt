/*
 * Home screen that fetches drama category names, puts a recommend label in front, and builds one
 * tab and one list page for each name. Tabs and a ViewPager are kept in step by two listeners:
 * selecting a tab moves the pager, and a page change selects the matching tab. The view is
 * inflated once and cached, and a flag limits setup to the first onActivityCreated, so tabs and
 * listeners are not added twice. Tabs appear only when the category request succeeds.
 */
package com.evlavio.dj.fragment

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.evlavio.dj.R
import com.evlavio.dj.TurboDJ
import com.evlavio.dj.databinding.FragmentDjxHomeBinding
import com.evlavio.dj.ext.startActivity
import com.evlavio.dj.ui.SearchDramaActivity
import com.evlavio.dj.utils.TurboDJXHolder

class DJXHomeFragment : Fragment() {

    /**
     * Cached root view that onCreateView returns on every later call, so the bound tabs and pager
     * survive view recreation.
     */
    private var rootView: View? = null
    private lateinit var binding: FragmentDjxHomeBinding
    private var viewSetUp = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if (rootView == null) {
            // attachToRoot is false because the fragment manager adds the returned view to
            // container itself.
            binding = DataBindingUtil.inflate(inflater, R.layout.fragment_djx_home, container, false)
            rootView = binding.root
        }
        return rootView
    }

    /**
     * Runs after the view exists; binding must already be initialized before listeners touch it.
     * A recreated view is the cached one, which keeps its tabs and listeners.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (viewSetUp) return
        viewSetUp = true
        getCategoryList()
        setListeners()
    }

    private fun setListeners() {
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {}
            override fun onTabUnselected(tab: TabLayout.Tab?) {
                if (tab != null) {
                    // Unselected tabs drop to 14 sp and the selected one grows to 18 sp, so the
                    // current tab stands out by size.
                    updateTabText(tab, 14)
                }
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (tab != null) {
                    updateTabText(tab, 18)
                }
                // A null tab falls back to page 0.
                binding.vp.currentItem = tab?.position ?: 0
            }
        })

        binding.vp.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                // When the tab is already selected, select triggers only onTabReselected, which
                // does nothing, so the two listeners do not call each other in a loop.
                binding.tabLayout.getTabAt(position)?.select()
            }
        })

        binding.cvSearch.setOnClickListener {
            // Uses the Fragment extension, which launches through the host Activity.
            startActivity<SearchDramaActivity>()
        }
    }

    private fun getCategoryList() {
        val inflater = LayoutInflater.from(context)
        TurboDJXHolder.getDramaCategoryList(object : TurboDJ.CategoryCallback {
            override fun success(list: List<String>) {
                val tempList = list.toMutableList()
                // Index 0 becomes the recommend page, and FragmentDramaList compares its category
                // with this same string to choose the recommend source.
                tempList.add(0, "推荐")
                tempList.forEach {
                    val tab = binding.tabLayout.newTab()
                    // The TextView becomes the tab's custom view, which updateTabText later
                    // resizes.
                    val view = inflater.inflate(R.layout.tab_item, null) as TextView
                    view.text = it
                    tab.customView = view
                    binding.tabLayout.addTab(tab)
                }
                // Pages are built from the same list, so tab i and page i share one category.
                setVpAdapter(tempList)
            }

            // On error no tabs or pages are added and nothing retries.
            override fun error(code: Int, message: String) {

            }

        })
    }

    private fun setVpAdapter(tempList: List<String>) {
        val pages = ArrayList<Fragment>()
        tempList.forEach {
            val fragment = FragmentDramaList()
            val bundle = Bundle()
            // FragmentDramaList reads this "category" key in onAttach.
            bundle.putString("category", it)
            fragment.arguments = bundle
            pages.add(fragment)
        }
        // childFragmentManager is used because the pages are nested inside this fragment.
        binding.vp.adapter = MyPagerAdapter(pages, childFragmentManager)
    }

    private fun updateTabText(tab: TabLayout.Tab, sizeSp: Int) {
        // Tabs without a custom view are left as they are.
        val view = tab.customView as TextView?
        view?.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp.toFloat())
    }

    /**
     * Serves fragments created ahead of time, one per tab and in tab order, by index.
     */
    internal class MyPagerAdapter(
        val list: List<Fragment>,
        fragmentManager: FragmentManager
    ) : FragmentPagerAdapter(fragmentManager) {
        override fun getCount(): Int {
            return list.size
        }

        override fun getItem(position: Int): Fragment {
            return list[position]
        }

        override fun getPageTitle(position: Int): CharSequence? {
            // Returns the default title, while the tabs take their text from their custom views.
            return super.getPageTitle(position)
        }

    }
}
