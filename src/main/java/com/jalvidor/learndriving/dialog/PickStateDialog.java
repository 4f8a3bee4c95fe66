/*
 * Shows a dialog with a vertical list of states, read from the location datasource and sorted by
 * name, plus a close button. The caller must set a handler through setPickStateHandle before the
 * dialog is created. onCreateView passes that handler to the list adapter.
 */
package com.jalvidor.learndriving.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvidor.learndriving.R;
import com.jalvidor.learndriving.base.PickStateInterface;
import com.jalvidor.learndriving.base.StateLocation;
import com.jalvidor.learndriving.database.LocationDatasource;
import com.jalvidor.learndriving.ui.StateLocationAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PickStateDialog extends DialogFragment {
    private RecyclerView mStateRecycler;
    private ArrayList<StateLocation> mListState;
    private StateLocationAdapter mStateAdapter;
    /**
     * Read in onCreate, where null closes the dialog, and in onCreateView, where it goes to the
     * adapter. It is not stored in the arguments, so it is lost when the system makes the dialog
     * anew.
     */
    private PickStateInterface pickStateHandle;

    public static PickStateDialog newInstance(Context context) {
        return new PickStateDialog(context);
    }


    /**
     * Keeps nothing from the context, so the handler must still be set afterwards.
     */
    public PickStateDialog(Context context) {
    }

    /**
     * The system makes the dialog anew with this, as after rotation.
     */
    public PickStateDialog() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.checkout_theme);
        // A dialog made anew by the system has lost its handler, so it closes rather than take
        // picks that go nowhere.
        if (pickStateHandle == null) {
            dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pickstate_dialog, container, false);

        ImageButton closeButton = view.findViewById(R.id.closeButton);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mStateRecycler = view.findViewById(R.id.stateList);
        // A new list is built on each view creation, so the states are not added twice when the
        // view is rebuilt. createStateList appends to this list, so it must exist first.
        mListState = new ArrayList<>();
        createStateList();
        mStateAdapter = new StateLocationAdapter(getContext(), mListState);
        mStateAdapter.setPickStateHandle(pickStateHandle);
        mStateRecycler.setAdapter(mStateAdapter);
        mStateRecycler.setLayoutManager(new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false));


        return view;
    }

    public void setPickStateHandle(PickStateInterface pickStateHandle) {
        this.pickStateHandle = pickStateHandle;
    }

    /**
     * Copies every state from the datasource singleton into mListState in the order given, then
     * sorts the whole list. Calling it again on the same list adds each state a second time.
     */
    public void createStateList() {
        LocationDatasource locationDatasource = LocationDatasource.getInstance(getContext());

        List<StateLocation> listStateLocation = locationDatasource.getListStateLocation();
        for (int i=0; i<listStateLocation.size(); i++) {
            StateLocation stateLocation = listStateLocation.get(i);
            mListState.add(stateLocation);
        }
        sortStateList();
    }

    private void sortStateList() {
        // Sorts in place in ascending natural order of each state's name. States with equal names
        // keep their relative order, since Collections.sort is stable.
        Collections.sort(mListState, new Comparator<StateLocation>() {
            @Override
            public int compare(StateLocation lhs, StateLocation rhs) {
                return lhs.getNameState().compareTo(rhs.getNameState());
            }
        });
    }
}
