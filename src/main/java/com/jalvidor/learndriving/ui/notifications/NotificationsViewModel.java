package com.jalvidor.learndriving.ui.notifications;

import androidx.lifecycle.ViewModel;

/**
 * View model of the videos tab; the fragment keeps its list itself.
 */
public class NotificationsViewModel extends ViewModel {
}
