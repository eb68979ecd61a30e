/*
 * Shows TurboDJ video content inside the fl_container view of its layout and calls
 * TurboDJ.onDestroy when the activity is destroyed.
 */
package com.melrovio.app.ui.dj

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.evlavio.dj.TurboDJ
import com.melrovio.app.R

class DPActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dpactivity)
        TurboDJ.loadVideo(this, R.id.fl_container)

    }

    override fun onDestroy() {
        super.onDestroy()
        TurboDJ.onDestroy()
    }
}
