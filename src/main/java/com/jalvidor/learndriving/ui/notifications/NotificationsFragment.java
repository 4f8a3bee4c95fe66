/*
 * Shows a list of videos for the state saved in SharedPreferences. onCreateView shows the host's
 * progress bar, creates an empty list and a VideoAdapter over it, and sends a Volley GET for a
 * text file named after that state. On success the JSON array is parsed into the same list, the
 * adapter is notified and the progress bar is hidden. On error only the progress bar is hidden.
 * createVideoList runs before the adapter is assigned; this works because Volley delivers
 * responses later on the main thread.
 */
package com.jalvidor.learndriving.ui.notifications;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.jalvidor.learndriving.R;
import com.jalvidor.learndriving.activities.LearnByVideo;
import com.jalvidor.learndriving.base.Video;
import com.jalvidor.learndriving.database.LocationDatasource;
import com.jalvidor.learndriving.ui.VideoAdapter;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the videos for the saved state. getContext() is cast to LearnByVideo, so it
 * must be hosted there.
 */
public class NotificationsFragment extends Fragment {

    private NotificationsViewModel notificationsViewModel;
    private VideoAdapter mVideoAdapter;
    private ArrayList<Video> mListVideo;
    private RecyclerView mVideoRecycler;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        ((LearnByVideo)getContext()).showProgressBar();
        notificationsViewModel =
                ViewModelProviders.of(this).get(NotificationsViewModel.class);
        View root = inflater.inflate(R.layout.fragment_notifications, container, false);

        mVideoRecycler = root.findViewById(R.id.testVideoRecycle);

        // The adapter is given this same list object, so what the response adds shows up after
        // notifyDataSetChanged.
        mListVideo = new ArrayList<>();
        createVideoList();
        mVideoAdapter = new VideoAdapter(getContext(), mListVideo);
        mVideoRecycler.setAdapter(mVideoAdapter);


        mVideoRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        return root;
    }
    private void createVideoList(){

        // Each call makes its own queue, which both callbacks stop once the single request ends.
        final RequestQueue queue = Volley.newRequestQueue(getContext());

        SharedPreferences sharedPref = getContext().getSharedPreferences("data",Context.MODE_PRIVATE);
        // If no state has been saved, id 1 is used.
        int savedStateID = sharedPref.getInt(getString(R.string.saved_state), 1);
        String state = LocationDatasource.getInstance(getContext()).getLocation(savedStateID).getState();

        // multi-word state names use underscores and no "_DMV" suffix
        String nameState=state;
        String url;
        // For example, "New York" yields url_dmv + "New_York.txt", while "Texas" yields url_dmv +
        // "Texas_DMV.txt".
        if(nameState.contains(" "))
        {
            nameState=nameState.replace(" ","_");
            url=getString(R.string.url_dmv)+nameState+".txt";

        }
        else{
             url=getString(R.string.url_dmv)+state+"_DMV.txt";

        }
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The queue's one request is answered, so its threads end.
                queue.stop();
                // The user may have left this screen before the answer came; then nothing is shown.
                if (getContext() == null) {
                    return;
                }

                JSONArray arr = null;
                try {
                    // Each array element must have the string keys "n" (title), "i" (thumbnail)
                    // and "l" (link); getString throws JSONException when one is missing.
                    arr = new JSONArray(response);

                    // Items are added from last to first and the list is then reversed, so [A, B,
                    // C] is added as C, B, A and ends as A, B, C, the file's order.
                    for (int jsonIndex = arr.length()-1; jsonIndex >=0; --jsonIndex) {

                        JSONObject item = arr.getJSONObject(jsonIndex);

                        String title = item.getString("n");
                        String thumbnailCode = item.getString("i");
                        String link = item.getString("l");

                        // The Video constructor takes the thumbnail first, then the title and the
                        // link.
                        mListVideo.add(new Video(thumbnailCode, title, link));
                    }
                    Collections.reverse(mListVideo);

                    // The whole list was filled at once, so the adapter is told that everything
                    // changed.
                    mVideoAdapter.notifyDataSetChanged();
                    ((LearnByVideo)getContext()).hideProgressBar();

                } catch (JSONException e) {
                    // A parse failure stops the loop and skips the reverse and notify, but the
                    // progress bar is still hidden.
                    e.printStackTrace();
                    ((LearnByVideo)getContext()).hideProgressBar();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                queue.stop();
                // As in the success path, a detached fragment has no host to hide the progress bar
                // on, so the callback returns.
                if (getContext() == null) {
                    return;
                }
                ((LearnByVideo)getContext()).hideProgressBar();
            }
        });

        queue.add(stringRequest);
    }
}
