/*
 * An empty ViewModel that holds no state or logic yet.
 */
package com.melrovio.app.ui.home;

import androidx.lifecycle.ViewModel;

public class HomeViewModel extends ViewModel {
}
