/*
 * Hosts the drama player for one id. It sets a light status-bar font and inflates the layout, then
 * passes the id from the launching intent and the fl_container view id to TurboDJ.loadDJById.
 */
package com.evlavio.dj.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.gyf.immersionbar.ImmersionBar
import com.evlavio.dj.R
import com.evlavio.dj.TurboDJ
import com.evlavio.dj.databinding.ActivityDramaDetailBinding

class DramaDetailActivity : AppCompatActivity() {

    private var binding: ActivityDramaDetailBinding? = null

    private var mActivity: AppCompatActivity? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ImmersionBar.with(this, false)
            .statusBarDarkFont(false)
            .init()
        binding = DataBindingUtil.setContentView(this, R.layout.activity_drama_detail)
        mActivity = this
        val id = intent.getLongExtra("id", 0L)
        // If TurboDJ.lockCallback is not set, nothing is loaded.
        TurboDJ.lockCallback?.let { TurboDJ.loadDJById(id, this, R.id.fl_container, it) }
    }
}
