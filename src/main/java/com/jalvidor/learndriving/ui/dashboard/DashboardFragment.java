/*
 * Binds the dashboard tab's single text view to the text LiveData of a DashboardViewModel; the
 * test of this tab expects the text "This is dashboard fragment".
 */
package com.jalvidor.learndriving.ui.dashboard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.jalvidor.learndriving.R;

/**
 * The dashboard tab of LearnByVideo: shows DashboardViewModel's text.
 */
public class DashboardFragment extends Fragment {

    private DashboardViewModel dashboardViewModel;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Scoped to this fragment, so the same view model comes back when the view is built again.
        dashboardViewModel =
                ViewModelProviders.of(this).get(DashboardViewModel.class);
        View root = inflater.inflate(R.layout.fragment_dashboard, container, false);
        final TextView textView = root.findViewById(R.id.text_dashboard);
        // Tied to the view's lifecycle, so the observer is removed when the view is destroyed and
        // never writes into a discarded TextView.
        dashboardViewModel.getText().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String s) {
                textView.setText(s);
            }
        });
        return root;
    }
}
