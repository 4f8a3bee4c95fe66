/*
 * Binds a list of PracticeTest items into row_test rows showing each test's name, question count
 * and result. Each bind gives the row's ViewHolder a new VideoClickListener, and the holder
 * forwards both taps and long taps of the whole row to it with the row's current adapter position.
 * A long tap shows a toast. A plain tap opens a LoginDialog when the row is not the first and
 * MainActivity.s_loginState is 0; otherwise it opens a TestDetailDialog for that test. The list is
 * stored as passed, not copied.
 */
package com.jalvidor.learndriving.ui;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvidor.learndriving.R;
import com.jalvidor.learndriving.activities.MainActivity;
import com.jalvidor.learndriving.base.BaseActivity;
import com.jalvidor.learndriving.base.PracticeTest;
import com.jalvidor.learndriving.dialog.LoginDialog;
import com.jalvidor.learndriving.dialog.TestDetailDialog;

import java.util.ArrayList;

public class PracticeTestAdapter extends RecyclerView.Adapter<PracticeTestAdapter.ViewHolder> {

    private BaseActivity mBaseActivity;
    private ArrayList<PracticeTest> testList;

    public PracticeTestAdapter(BaseActivity context, ArrayList<PracticeTest> testList) {
        this.mBaseActivity = context;
        this.testList = testList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself when it lays it
        // out.
        View view = LayoutInflater.from(mBaseActivity).inflate(R.layout.row_test, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        final PracticeTest aPracticeTest = testList.get(position);
        holder.mNameTest.setText(aPracticeTest.getNameTest());
        // The count is joined to a fixed suffix, so a count of 12 shows as "12 questions".
        holder.mNumQues.setText(aPracticeTest.getNumQues()+" questions");
        holder.mResult.setText(aPracticeTest.getResult());
        // A new listener is made on each bind and replaces the one left by the row's previous
        // item; it reads the position passed at click time rather than the bound one.
        holder.setVideoClickListener(new VideoClickListener() {
            @Override
            public void onClick(View v, int position, boolean isLongClick) {
                // The test is looked up again by the click-time position, so the dialog shows the
                // item now at that row.
                PracticeTest aPracticeTest = testList.get(position);
                if (isLongClick) {
                    // The toast text comes from PracticeTest's toString.
                    Toast.makeText(mBaseActivity, "Long Click: " + testList.get(position), Toast.LENGTH_SHORT).show();
                } else {
                    // every test but the first one requires a logged-in user
                    int loginState=MainActivity.s_loginState;
                    // Position 0 is open to everyone. With loginState 0, a tap on position 3 opens
                    // the login dialog and a tap on position 0 opens the details.
                    if((position!=0)&&(loginState==0)) {
                        Log.d("PracticeTest", "Please Login to Play");
                        FragmentManager fm = mBaseActivity.getSupportFragmentManager();
                        FragmentTransaction ft = fm.beginTransaction();
                        // Any dialog still shown under the same tag is removed in the same
                        // transaction that shows the new one, so repeated taps leave one copy, not
                        // a stack.
                        Fragment prev = fm.findFragmentByTag("LoginDialog");
                        if (prev != null) {
                            ft.remove(prev);
                        }
                        // Only the login dialog is created here; nothing from this row is passed
                        // to it.
                        LoginDialog dialog = LoginDialog.newInstance(mBaseActivity.getBaseContext());
                        dialog.show(ft, "LoginDialog");
                    }
                else{
                    FragmentManager fm = mBaseActivity.getSupportFragmentManager();
                    FragmentTransaction ft = fm.beginTransaction();
                    Fragment prev = fm.findFragmentByTag("TestDetailDialog");
                    if (prev != null) {
                        ft.remove(prev);
                    }
                    // The detail dialog receives the tapped test, so it opens on the item at the
                    // click-time position.
                    TestDetailDialog dialog = TestDetailDialog.newInstance(mBaseActivity.getBaseContext(), aPracticeTest);
                    dialog.show(ft, "TestDetailDialog");
                }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return testList.size();
    }


    /**
     * Looks up the three text views once per row and routes the row's taps to the listener that
     * onBindViewHolder installs, which bind sets before the row can be clicked.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        private TextView mNameTest;
        private TextView mNumQues;
        private TextView mResult;

        private VideoClickListener videoClickListener;

        public ViewHolder(View itemView) {
            super(itemView);

            mNameTest= itemView.findViewById(R.id.nameTest);
            mNumQues= itemView.findViewById(R.id.numQues);
            mResult= itemView.findViewById(R.id.result);

            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);

        }

        public void setVideoClickListener(VideoClickListener videoClickListener) {
            this.videoClickListener = videoClickListener;
        }

        @Override
        public void onClick(View v) {

            // getAdapterPosition is read at click time, so the callback gets the row's position in
            // the adapter after any moves.
            videoClickListener.onClick(v, getAdapterPosition(), false);

        }

        @Override
        public boolean onLongClick(View v) {

            videoClickListener.onClick(v, getAdapterPosition(), true);

            // Returning true consumes the long press, so a plain click does not also fire.
            return true;

        }
    }

}
