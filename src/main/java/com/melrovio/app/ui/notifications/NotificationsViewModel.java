/*
 * An empty ViewModel that holds no state or logic yet.
 */
package com.melrovio.app.ui.notifications;

import androidx.lifecycle.ViewModel;

public class NotificationsViewModel extends ViewModel {
}
