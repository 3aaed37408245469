/*
 * Adapter for a video page whose first row, position 0, is an ad header and whose remaining rows
 * are videos, so video i sits at position i + 1. A null list still yields the single header row.
 * When an ad unit has been set, binding the header hands the unit and a native-ad request aimed at
 * the header's container to AdManager, and recycling the header empties that container. Clicks on
 * video rows reach the VideoClickListener with the list index, recovered from the position stored
 * in the row's tag.
 */
package com.velverex;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class VideoPageAdapter extends RecyclerView.Adapter implements View.OnClickListener {
  public VideoClickListener clickListener = null;
  private List<VideoInfo> videos;
  private SimpleDateFormat dateFormat;
  /**
   * Null until setAdUnit is called.
   */
  private AdUnit adUnit;

  public VideoPageAdapter() {
    this.dateFormat = new SimpleDateFormat("dd MMMM,yyyy", Locale.ENGLISH);
  }

  /**
   * Builds a request for the video_page placement that renders into the given container, with the
   * cache skipped, the result not cached, clicks, refresh and logging on, and animation off. The
   * view binder names the ad_native layout and a view ID for each part of the native ad: title,
   * text, icon, image, call-to-action, choices, rating, sponsored label and privacy.
   */
  private AdManager.PlacementRequest buildPageRequest(ViewGroup container) {
    AdManager.PlacementRequest.Builder builder = new AdManager.PlacementRequest.Builder(AppContextHolder.getContext(), "video_page");
    builder
        .setSkipCache(true)
        .setContainer(container)
        .setCacheable(false)
        .setClickable(true)
        .setAnimate(false)
        .setRefreshable(true)
        .setLoggingEnabled(true)
        .setViewBinder(new LayoutBuilder(AppContextHolder.getContext())
            .setLayoutId(R.layout.ad_native)
            .setTitleId(R.id.ad_title)
            .setTextId(R.id.ad_text)
            .setIconId(R.id.ad_icon)
            .setImageId(R.id.ad_image)
            .setCallToActionId(R.id.ad_call_to_action)
            .setAdChoicesId(R.id.ad_choices)
            .setRatingId(R.id.ad_rating)
            .setSponsoredId(R.id.ad_sponsored)
            .setPrivacyId(R.id.ad_privacy)
        );
    return builder.build();
  }

  @Override
  public int getItemCount() {
    // One header row plus one row per video: a null list gives 1 and 5 videos give 6.
    return videos == null ? 1 : videos.size() + 1;
  }

  @Override
  public int getItemViewType(int position) {
    // Type 1 is the ad header and type 0 is a video row.
    if (position == 0) return 1;
    return 0;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    if (holder instanceof PageHeaderHolder) {
      PageHeaderHolder pageHeaderHolder = (PageHeaderHolder) holder;
      pageHeaderHolder.itemView.setTag(position);
      // Without an ad unit the header row stays but its container is collapsed.
      if (adUnit != null) {
        pageHeaderHolder.container.setVisibility(View.VISIBLE);
        // A fresh request is built on each bind of the header, aimed at that holder's own
        // container.
        AdManager.showAd(AppContextHolder.getContext(), AdManager.unwrapAd(adUnit), buildPageRequest(pageHeaderHolder.container)
        );
      } else {
        pageHeaderHolder.container.setVisibility(View.GONE);
      }
    } else if (holder instanceof VideoItemHolder) {
      VideoItemHolder videoItemHolder = (VideoItemHolder) holder;
      videoItemHolder.itemView.setTag(position);
      // The header takes position 0, so position 1 binds videos[0].
      VideoInfo videoInfo = videos.get(position - 1);
      Picasso.with(AppContextHolder.getContext())
          .load(videoInfo.getThumbnailUrl())
          .into(videoItemHolder.thumbnail);
      videoItemHolder.titleText.setText(videoInfo.getTitle());
      videoItemHolder.dateText.setText(dateFormat.format(new Date(videoInfo.getTime())));
    }
  }

  @Override
  public void onClick(View view) {
    int position = (int) view.getTag();
    // The tag holds the adapter position, and subtracting the header gives the list index, so tag
    // 3 means videos[2]. Only video rows have this listener, so the tag is never 0.
    if (clickListener != null) clickListener.onItemClick(position - 1, view);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    if (viewType == 1) {
            View view = LayoutInflater.from(AppContextHolder.getContext()).inflate(R.layout.item_video_page_ad, parent, false);
            return new PageHeaderHolder(view);
        }
        View view = LayoutInflater.from(AppContextHolder.getContext()).inflate(R.layout.item_video_page, parent, false);
        // The adapter handles clicks for every video row; the header row gets no click listener.
        view.setOnClickListener(this);
        return new VideoItemHolder(view);
  }

  @Override
  public void onViewRecycled(RecyclerView.ViewHolder holder) {
    // Empties the container of a recycled header so it holds no ad views before the holder is
    // reused.
    if (holder instanceof PageHeaderHolder) {
      ((PageHeaderHolder) holder).container.removeAllViews();
    }
    super.onViewRecycled(holder);
  }

  public void setClickListener(VideoClickListener clickListener) {
    this.clickListener = clickListener;
  }

  /**
   * Only stores the unit; the header uses it the next time it is bound.
   */
  public void setAdUnit(AdUnit adUnit) {
    this.adUnit = adUnit;
  }

  public void setVideos(List<VideoInfo> videos) {
    // Stores the reference; no notify method is called here.
    this.videos = videos;
  }

  public interface VideoClickListener {
    void onItemClick(int position, View itemView);
  }

  public class VideoItemHolder extends RecyclerView.ViewHolder {

    public View itemView;
    public ImageView thumbnail;
    public TextView titleText;
    public TextView dateText;

    public VideoItemHolder(View itemView) {
      super(itemView);
      this.itemView = itemView;
      thumbnail = (ImageView) itemView.findViewById(R.id.video_thumbnail);
      titleText = (TextView) itemView.findViewById(R.id.video_title);
      dateText = (TextView) itemView.findViewById(R.id.page_video_date);
    }
  }

  public class PageHeaderHolder extends RecyclerView.ViewHolder {

    public View itemView;
    public RelativeLayout container;

    public PageHeaderHolder(View itemView) {
      super(itemView);
      this.itemView = itemView;
      this.container = (RelativeLayout) itemView.findViewById(R.id.ad_container);
    }
  }
}
