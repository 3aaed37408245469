/*
 * Adapter for the video list that inserts one extra update row at adapter position 1, between the
 * first and second videos. A list of n videos yields n + 1 rows, and an empty list yields none.
 * onBindViewHolder and onClick map adapter positions back to list indices by skipping that row,
 * and clicks on video rows reach the ItemClickListener with the list index. The update row shows
 * the current date only when the ad manager reports a pending video_list placement, and tapping it
 * asks the manager to show that placement.
 */
package com.velverex;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class VideoListAdapter extends RecyclerView.Adapter implements View.OnClickListener {

  public ItemClickListener itemClickListener = null;

  /**
   * setVideos only stores this reference and calls no notify method.
   */
  private List<VideoInfo> videos;
  private SimpleDateFormat dateFormat;
  public Context context;

  public VideoListAdapter(Context c) {
    this.context = c;
    dateFormat = new SimpleDateFormat("dd MMMM,yyyy", Locale.ENGLISH);
  }

  /**
   * Request for the same placement name that onBindViewHolder checks with hasPending.
   */
  private AdManager.PlacementRequest buildRequest() {
    return new AdManager.PlacementRequest.Builder(AppContextHolder.getContext(), "video_list")
        .build();
  }

  @Override
  public int getItemCount() {
    // Zero rows for a null or empty list; otherwise one row per video plus the update row, so 3
    // videos give 4 rows.
    return (videos == null || videos.size() == 0) ? 0 : videos.size() + 1;
  }

  @Override
  public int getItemViewType(int position) {
    // Position 1 is always the update row (type 1) and every other position is a video row (type
    // 0); one video gives position 0 for the video and position 1 for the update row.
    if (position == 1) return 1;
    return 0;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    if (holder instanceof VideoHolder) {
      VideoHolder videoHolder = (VideoHolder) holder;
      int index = position;
      // Maps position to list index: 0 stays 0, 2 becomes 1, 3 becomes 2. The raw position is kept
      // as the tag so onClick can map it again.
      if (index >= 1) index = index - 1;
      videoHolder.itemView.setTag(position);
      VideoInfo videoInfo = videos.get(index);
      videoHolder.titleText.setText(videoInfo.getTitle());
      videoHolder.dateText.setText(dateFormat.format(new Date(videoInfo.getTime())));

      Picasso.with(AppContextHolder.getContext())
          .load(videoInfo.getThumbnailUrl())
          .into(videoHolder.thumbnail);
      // The divider is hidden under the last video only.
      if (index == videos.size() - 1) {
        videoHolder.divider.setVisibility(View.GONE);
      } else {
        videoHolder.divider.setVisibility(View.VISIBLE);
      }
    } else if (holder instanceof UpdateHolder) {
      UpdateHolder updateHolder = (UpdateHolder) holder;
      updateHolder.itemView.setTag(position);
      if (AdManager.getInstance(AppContextHolder.getContext()).hasPending("video_list")) {
        updateHolder.updateLayout.setVisibility(View.VISIBLE);
        updateHolder.timeText.setText(dateFormat.format(new Date(System.currentTimeMillis())));
      } else {
        updateHolder.updateLayout.setVisibility(View.GONE);
      }
      // A new listener is set each time the update row is bound.
      updateHolder.itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          AdManager.getInstance(AppContextHolder.getContext())
              .showRequest(AppContextHolder.getContext(), buildRequest(), null);
        }
      });
    }
  }

  @Override
  public void onClick(View view) {
    if (itemClickListener != null) {
      int position = (int) view.getTag();
      // Same mapping as in binding. Only video rows carry this listener and position 1 is never a
      // video row, so the tag is never 1 here.
      if (position >= 1) position = position - 1;
      itemClickListener.onItemClick(position, view);
    }
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    if (viewType == 1) {
      View view = LayoutInflater.from(context).inflate(R.layout.item_video_update, parent, false);
      return new UpdateHolder(view);
    }
    View view = LayoutInflater.from(context).inflate(R.layout.item_video, parent, false);
    // The adapter itself handles clicks for every video row; the update row gets its own listener
    // at bind time.
    view.setOnClickListener(this);
    return new VideoHolder(view);
  }

  public void setItemClickListener(ItemClickListener itemClickListener) {
    this.itemClickListener = itemClickListener;
  }

  public void setVideos(List<VideoInfo> videos) {
    this.videos = videos;
  }

  public List<VideoInfo> getVideos() {
    return videos;
  }

  public boolean isEmpty() {
    // True for a null or zero-length list, the same cases in which getItemCount returns 0.
    return videos == null || videos.size() <= 0;
  }

  public interface ItemClickListener {
    void onItemClick(int position, View itemView);
  }

  public class VideoHolder extends RecyclerView.ViewHolder {

    public TextView titleText;
    public ImageView thumbnail;
    public TextView dateText;
    public View itemView;
    public RelativeLayout divider;

    public VideoHolder(View itemView) {
      super(itemView);
      this.itemView = itemView;
      titleText = (TextView) itemView.findViewById(R.id.video_title);
      thumbnail = (ImageView) itemView.findViewById(R.id.video_thumbnail);
      dateText = (TextView) itemView.findViewById(R.id.video_date);
      divider = (RelativeLayout) itemView.findViewById(R.id.divider_layout);
    }
  }

  public class UpdateHolder extends RecyclerView.ViewHolder {

    public View itemView;
    public LinearLayout updateLayout;
    public TextView timeText;

    public UpdateHolder(View itemView) {
      super(itemView);
      this.itemView = itemView;
      this.updateLayout = (LinearLayout) itemView.findViewById(R.id.update_layout);
      this.timeText = (TextView) itemView.findViewById(R.id.video_date);
    }
  }
}
