/*
 * Lists StateLocation items in row_location rows, each showing the state's name. A tap or long tap
 * on a row calls pickStateHandle.onPickState with the view, that state's id and a long-tap flag.
 * The handler is set on the adapter through setPickStateHandle and copied into each holder when it
 * is bound, so it has to be set before rows are bound for their clicks to reach it.
 */
package com.jalvidor.learndriving.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvidor.learndriving.R;
import com.jalvidor.learndriving.base.PickStateInterface;
import com.jalvidor.learndriving.base.StateLocation;

import java.util.ArrayList;

public class StateLocationAdapter extends RecyclerView.Adapter<StateLocationAdapter.ViewHolder> {

    private  PickStateInterface pickStateHandle;
    public void setPickStateHandle(PickStateInterface pickStateHandle) {
        this.pickStateHandle = pickStateHandle;
    }

    private ArrayList<StateLocation> stateList;
    private Context mContext;

    public StateLocationAdapter(Context context, ArrayList<StateLocation> stateList) {
        this.mContext = context;
        this.stateList = stateList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.row_location, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        final StateLocation aState = stateList.get(position);
        holder.nameState.setText(aState.getNameState());

        // Copying on each bind means a handler set later reaches a row only once that row is bound
        // again.
        holder.setPickStateHandle(pickStateHandle);
    }

    @Override
    public int getItemCount() {
        return stateList.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        private TextView nameState;
        private PickStateInterface pickStateHandle;


        public ViewHolder(View itemView) {
            super(itemView);

            nameState = itemView.findViewById(R.id.nameState);

            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);

        }

        public void setPickStateHandle(PickStateInterface pickStateHandle) {
            this.pickStateHandle = pickStateHandle;
        }

        @Override
        public void onClick(View v) {

            // The handler gets the state's id, not its row position; the item is found by the
            // position at click time.
            pickStateHandle.onPickState(v, stateList.get(getAdapterPosition()).getId(), false);

        }

        @Override
        public boolean onLongClick(View v) {

            // Long taps go to the same handler and differ only by the true flag.
            pickStateHandle.onPickState(v, stateList.get(getAdapterPosition()).getId(), true);

            // Returning true consumes the long press so no plain click follows.
            return true;

        }
    }

}
