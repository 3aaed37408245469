/*
 * Abstract fragment that shows a pull-to-refresh video list with empty, error and loading panels,
 * and leaves the fetching to a subclass. onViewCreated binds the views, wraps a VideoListAdapter
 * in a HeaderFooterAdapter, installs the refresh, item-click, reload and scroll listeners, then
 * calls reload, which asks the subclass's LoadCallback to retry. A shared loading flag lets only
 * one refresh or load-more start at a time. The subclass clears that flag by reporting back
 * through onDataLoaded, onNoData or onRefreshed, which also stop the spinner, drop the loading
 * footer and pick the visible panel.
 */
package com.velverex;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import video.VideoActivity;

public abstract class BaseVideoFragment extends Fragment {
  /**
   * Set when a refresh or load-more is handed to the callback and cleared by resetState; while it
   * is true, further pull-to-refresh gestures and scroll-triggered loads are ignored.
   */
  private boolean loading;
  /**
   * Made by createCallback inside bindListeners and null until then, so a reload before that point
   * does nothing.
   */
  private LoadCallback callback;
  private SwipeRefreshLayout swipeRefresh;
  private RecyclerView recyclerView;
  private RelativeLayout emptyLayout;
  private RelativeLayout errorLayout;
  private RelativeLayout loadingLayout;
  private LinearLayout reloadLayout;
  private VideoListAdapter videoAdapter;
  private HeaderFooterAdapter adapter;
  /**
   * Built once per fragment instance; hasFooter and removeFooter match footers by identity, so
   * this one instance is the footer that ensureFooter adds and resetState takes away.
   */
  public final LinearLayout footerView = (LinearLayout) ((LayoutInflater) AppContextHolder.getContext().getSystemService(
          Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.footer_loading, null);

  /**
   * Needs bindViews to have run first, because it uses recyclerView and loadingLayout.
   * bindRecyclerView only adjusts grid or staggered layout managers, so with the
   * LinearLayoutManager set in bindViews it changes nothing here.
   */
  private void initAdapters() {
    this.loading = false;
    this.loadingLayout.setVisibility(View.GONE);
    this.videoAdapter = new VideoListAdapter(getContext());
    this.adapter = new HeaderFooterAdapter(this.videoAdapter);
    this.recyclerView.setAdapter(adapter);
    this.adapter.bindRecyclerView(recyclerView);
    this.recyclerView.addOnScrollListener(new LoadMoreScrollListener());
    bindListeners();
  }

  private void showLoadingOverlay() {
    // Fades the overlay from alpha 0 to 1 over 200 ms; the view is made visible at animation start
    // so the whole fade is seen.
    ValueAnimator anim = ValueAnimator.ofFloat(0F, 1F);
    anim.setDuration(200L);
    anim.setInterpolator(new LinearInterpolator());
    anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator valueAnimator) {
        loadingLayout.setAlpha((float) valueAnimator.getAnimatedValue());
      }
    });
    anim.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        loadingLayout.setVisibility(View.VISIBLE);
      }
    });
    anim.start();
  }

  private void bindViews(View view) {
    swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh);
    swipeRefresh.setColorSchemeColors(AppContextHolder.getContext().getResources().getColor(R.color.refresh_color));
    swipeRefresh.setNestedScrollingEnabled(true);
    recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
    LinearLayoutManager manager = new LinearLayoutManager(getContext());
    recyclerView.setLayoutManager(manager);

    emptyLayout = (RelativeLayout) view.findViewById(R.id.empty_layout);
    errorLayout = (RelativeLayout) view.findViewById(R.id.error_layout);
    loadingLayout = (RelativeLayout) view.findViewById(R.id.loading_layout);
    reloadLayout = (LinearLayout) view.findViewById(R.id.reload_layout);
  }

  private void hideLoadingOverlay() {
    // Reverse fade from 1 to 0; the overlay is set GONE only when the animation ends, so it stays
    // visible while fading out.
    ValueAnimator anim = ValueAnimator.ofFloat(1F, 0F);
    anim.setDuration(200L);
    anim.setInterpolator(new LinearInterpolator());
    anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator valueAnimator) {
        loadingLayout.setAlpha((float) valueAnimator.getAnimatedValue());
      }
    });
    anim.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        loadingLayout.setVisibility(View.GONE);
      }
    });
    anim.start();
  }

  public abstract LoadCallback createCallback();

  /**
   * Adds the shared footer only if it is not already in the footer list, so repeated calls still
   * leave a single footer.
   */
  public void ensureFooter() {
    if (!getWrapperAdapter().hasFooter(footerView)) {
      getWrapperAdapter().addFooter(footerView);
    }
  }

  public void hideErrorView() {
    errorLayout.setVisibility(View.GONE);
  }

  public HeaderFooterAdapter getWrapperAdapter() {
    return this.adapter;
  }

  public void removeFooter() {
    getWrapperAdapter().removeFooter(this.footerView);
  }

  public void showEmptyView() {
    errorLayout.setVisibility(View.GONE);
    emptyLayout.setVisibility(View.VISIBLE);
    swipeRefresh.setVisibility(View.GONE);
  }

  public VideoListAdapter getVideoAdapter() {
    return videoAdapter;
  }

  /**
   * showEmptyView, showError and showContent each make exactly one of three panels visible: the
   * empty panel, the error panel, or the refresh layout that holds the list.
   */
  public void showError() {
    errorLayout.setVisibility(View.VISIBLE);
    emptyLayout.setVisibility(View.GONE);
    swipeRefresh.setVisibility(View.GONE);
  }

  @Override
  @Nullable
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    return LayoutInflater.from(getContext()).inflate(R.layout.fragment_video_list, container, false);
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    // reload must come last, because the callback it uses is created by bindListeners inside
    // initAdapters.
    super.onViewCreated(view, savedInstanceState);
    bindViews(view);
    initAdapters();
    reload();
  }

  public void showContent() {
    errorLayout.setVisibility(View.GONE);
    emptyLayout.setVisibility(View.GONE);
    swipeRefresh.setVisibility(View.VISIBLE);
  }

  public void showLoading() {
    // The overlay runs on a fixed timer, not tied to loading: it fades in over 200 ms, the hide
    // starts 2000 ms after this call, and the overlay is gone at about 2200 ms.
    showLoadingOverlay();
    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
      @Override
      public void run() {
        hideLoadingOverlay();
      }
    }, 2000);
  }

  public void bindListeners() {
    this.callback = createCallback();
    this.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        // A pull gesture that arrives during an ongoing load is dropped, so only one callback
        // request runs at a time.
        if (loading || callback == null) {
          return;
        }
        loading = true;
        callback.onRefresh();
      }
    });
    this.videoAdapter.setItemClickListener(new VideoListAdapter.ItemClickListener() {
      @Override
      public void onItemClick(int position, View itemView) {
        EventSender.sendEvent("click_video");
        // position is already an index into the video list, because VideoListAdapter.onClick
        // removes the update row from the adapter position.
        VideoInfo videoInfo = videoAdapter.getVideos().get(position);
        openVideo(videoInfo);
      }
    });
    this.reloadLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        reload();
      }
    });
  }

  public void openVideo(VideoInfo videoInfo) {
    Intent intent = new Intent(AppContextHolder.getContext(), VideoActivity.class);
    // The video reaches VideoActivity as a JSON string under EXTRA_VIDEO.
    intent.putExtra(AppConstants.EXTRA_VIDEO, ThriftStore.toJsonString(videoInfo));
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    startActivity(intent);
  }

  public void hideEmptyView() {
    emptyLayout.setVisibility(View.GONE);
  }

  public void onNoData() {
    // Results can arrive after the fragment is detached; with no activity, these handlers do
    // nothing.
    if (getActivity() == null) return;
    resetState();
    showEmptyView();
  }

  public void reload() {
    if (callback != null) {
      callback.onRetry();
    }
  }

  public void onRefreshed() {
    if (getActivity() == null) return;
    resetState();
  }

  public void resetState() {
    if (getActivity() == null) return;
    // Clearing loading here re-enables refresh and load-more after a result. The footer is removed
    // and the empty and error panels are hidden before the caller chooses what to show.
    loading = false;
    if (swipeRefresh != null) {
      swipeRefresh.setRefreshing(false);
    }
    removeFooter();
    hideEmptyView();
    hideErrorView();
  }

  public void onDataLoaded() {
    if (getActivity() == null) return;
    resetState();
    // isEmpty is true for a null or zero-length list, so an empty first page shows the empty panel
    // instead of the list.
    if (videoAdapter.isEmpty()) {
      showEmptyView();
    } else {
      showContent();
    }
  }

  /**
   * Starts a load-more when the last laid-out child is the adapter's final row. Example: 10 videos
   * give the wrapped adapter 11 rows, counting the update row; with the footer added the total is
   * 12, so the load starts once position 11 is on screen.
   */
  public class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
      RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
      // With no children laid out, there is no last row to check.
      if (layoutManager.getChildCount() > 0) {
        int totalItemCount = layoutManager.getItemCount();
        View lastChildView = layoutManager.getChildAt(layoutManager.getChildCount() - 1);
        int lastItemIndex = ((RecyclerView.LayoutParams) lastChildView.getLayoutParams()).getViewAdapterPosition();
        boolean isLastRow = lastItemIndex == totalItemCount - 1;
        if (isLastRow && !loading && callback != null) {
          loading = true;
          callback.onLoadMore();
        }
      }
    }
  }

  /**
   * Subclasses override only the hooks they need, since the defaults do nothing. onRetry serves
   * the first load and the reload button, onRefresh the pull gesture, and onLoadMore the scroll
   * listener.
   */
  public abstract class LoadCallback {
    public void onLoadMore() {}
    public void onRefresh() {}
    public void onRetry() {}
  }
}
