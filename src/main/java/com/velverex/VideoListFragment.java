/*
 * Drives the paged video feed. LoadCallback turns refresh, retry and scroll-to-end into loadPage
 * calls, each with a fresh VideoListLoader, and results are posted to the main thread to update
 * videos, nextPage and the adapters.
 */
package com.velverex;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * The video feed: page 0 on open, refresh and retry, the next page at the last row.
 */
public class VideoListFragment extends BaseVideoFragment {
    static final int PAGE_SIZE = 10;

    private final List<VideoInfo> videos = new ArrayList<VideoInfo>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Next page to request on load-more. It is advanced only by a successful load, so after a
     * failure the same page is asked for again.
     */
    private int nextPage;

    @Override
    public LoadCallback createCallback() {
        return new LoadCallback() {
            @Override
            public void onLoadMore() {
                ensureFooter();
                loadPage(nextPage);
            }

            @Override
            public void onRefresh() {
                loadPage(0);
            }

            @Override
            public void onRetry() {
                showLoading();
                loadPage(0);
            }
        };
    }

    /**
     * Page 0 replaces the list, later pages are appended. A failure shows the error view only
     * while nothing is listed.
     */
    void loadPage(final int page) {
        VideoListLoader loader = new VideoListLoader();
        loader.setCallback(new VideoListCallback() {
            @Override
            public void onFailure() {
                // The loader calls back on its own thread; posting moves list and view updates to
                // the main thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A fragment no longer attached to an activity drops the result instead of
                        // touching views.
                        if (getActivity() == null) return;
                        resetState();
                        if (videos.isEmpty()) {
                            showError();
                        }
                    }
                });
            }

            @Override
            public void onSuccess(final List<VideoInfo> result) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() == null) return;
                        if (page == 0) {
                            videos.clear();
                        }
                        videos.addAll(result);
                        // For example, page 0 succeeding sets nextPage to 1, and page 1 then sets
                        // it to 2.
                        nextPage = page + 1;
                        getVideoAdapter().setVideos(videos);
                        getWrapperAdapter().notifyDataSetChanged();
                        // Checked on the whole list, not this page, so an empty later page still
                        // counts as loaded when earlier rows exist.
                        if (videos.isEmpty()) {
                            onNoData();
                        } else {
                            onDataLoaded();
                        }
                    }
                });
            }
        });
        loader.loadPage(page, PAGE_SIZE);
    }
}
