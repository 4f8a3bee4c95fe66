/*
 * Shows Video items in row_video rows with a title and a thumbnail that Glide loads from the
 * video's thumbnail value. As in the other adapters, each bind installs a new VideoClickListener
 * on the holder, and the holder forwards taps with the row's adapter position. A long tap shows a
 * toast only. A plain tap shows a toast and starts YoutubeVideoActivity with the video's link in
 * the intent.
 */
package com.jalvidor.learndriving.ui;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jalvidor.learndriving.R;
import com.jalvidor.learndriving.activities.YoutubeVideoActivity;
import com.jalvidor.learndriving.base.Video;

import java.util.ArrayList;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.ViewHolder> {

    private Context mContext;
    private ArrayList<Video> videoList;

    public VideoAdapter(Context context, ArrayList<Video> videoList) {
        this.mContext = context;
        this.videoList = videoList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.row_video, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        final Video aVideo = videoList.get(position);
        holder.mTitleVideo.setText(aVideo.getTitle());
        Log.d("Tamsin","onBindViewHolder: "+aVideo.getThumbnail());
        // Glide loads the image asynchronously and sets it on the ImageView when it arrives; a new
        // load into a recycled row's ImageView takes the place of the earlier request for that
        // view.
        Glide.with(mContext).load(aVideo.getThumbnail()).into(holder.mImageItem);


        // Toasts use the click-time position, while the intent uses aVideo captured at bind time.
        holder.setVideoClickListener(new VideoClickListener() {
            @Override
            public void onClick(View v, int position, boolean isLongClick) {
                if (isLongClick) {
                    // The toast text comes from Video's toString.
                    Toast.makeText(mContext, "Long Click: " + videoList.get(position), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mContext, " " + videoList.get(position), Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(mContext, YoutubeVideoActivity.class);
                    // The link travels under the extra key "link", which the started activity
                    // reads to find the video.
                    intent.putExtra("link", aVideo.getLink());
                    mContext.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return videoList.size();
    }


    /**
     * Caches the thumbnail and title views once per row and routes row taps to the listener set in
     * onBindViewHolder.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        private ImageView mImageItem;
        private TextView mTitleVideo;

        private VideoClickListener videoClickListener;

        public ViewHolder(View itemView) {
            super(itemView);

            mImageItem = itemView.findViewById(R.id.videoImage);
            mTitleVideo = itemView.findViewById(R.id.nameVideo);

            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);

        }

        public void setVideoClickListener(VideoClickListener videoClickListener) {
            this.videoClickListener = videoClickListener;
        }

        @Override
        public void onClick(View v) {

            // getAdapterPosition gives the row's adapter position at the moment of the tap.
            videoClickListener.onClick(v, getAdapterPosition(), false);

        }

        @Override
        public boolean onLongClick(View v) {

            videoClickListener.onClick(v, getAdapterPosition(), true);

            // Returning true consumes the long press so no plain click follows.
            return true;

        }
    }

}
