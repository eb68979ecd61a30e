/*
 * Sets up a single-container activity whose two fragments are swapped by plain fragment
 * transactions, not a navigation graph.
 */
package com.melrovio.app;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.melrovio.app.ui.home.HomeFragment;
import com.melrovio.app.ui.notifications.NotificationsFragment;

/**
 * Hosts the Home and Notifications tabs: the bottom navigation swaps them into
 * nav_host_fragment_activity_main, Home first.
 */
public class TabsActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        BottomNavigationView navView = findViewById(R.id.nav_view);
        // Each selection builds a fresh fragment and replaces the old one, so tab state is not
        // kept. Any item other than notifications shows Home. Returning true marks the item as
        // selected.
        navView.setOnItemSelectedListener(item -> {
            show(item.getItemId() == R.id.navigation_notifications
                    ? new NotificationsFragment() : new HomeFragment());
            return true;
        });
        // After recreation the fragment manager restores the current fragment itself; adding Home
        // again would replace the restored tab.
        if (savedInstanceState == null) {
            show(new HomeFragment());
        }
    }

    private void show(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.nav_host_fragment_activity_main, fragment)
                .commit();
    }
}
