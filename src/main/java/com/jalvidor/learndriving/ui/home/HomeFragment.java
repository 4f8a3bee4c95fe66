/*
 * Shows the home tab by inflating fragment_home; it holds no state or listeners.
 */
package com.jalvidor.learndriving.ui.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.jalvidor.learndriving.R;

/**
 * The home tab of LearnByVideo.
 */
public class HomeFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Not attached to the container, since the fragment manager adds the view.
        return inflater.inflate(R.layout.fragment_home, container, false);
    }
}
