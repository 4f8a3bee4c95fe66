/*
 * Holds one fixed string in a MutableLiveData, set when the ViewModel is built. getText hands it
 * out typed as read-only LiveData, so observers can watch it but not change it.
 */
package com.jalvidor.learndriving.ui.dashboard;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class DashboardViewModel extends ViewModel {

    private MutableLiveData<String> mText;

    public DashboardViewModel() {
        mText = new MutableLiveData<>();
        mText.setValue("This is dashboard fragment");
    }

    public LiveData<String> getText() {
        return mText;
    }
}
