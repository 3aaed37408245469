/*
 * Screen that plays one video in an embedded web player and lists related videos below it. The
 * video arrives as a JSON string extra that initData parses; when parsing yields null, no view is
 * set up and only the ad loads and the exit dialog step run. Otherwise initData records the video
 * with VideoHotManager, sends a page event, builds the grid, binds title and date, loads the embed
 * URL and asks VideoListLoader for four related videos, whose results are posted to the main
 * thread for the adapter. Two ad placements load afterwards, one feeding an ad unit into the
 * adapter, and tapping a related video starts a new instance of this activity and finishes the
 * current one.
 */
package video;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velverex.AdEvent;
import com.velverex.AdManager;
import com.velverex.AdPolicy;
import com.velverex.AppConstants;
import com.velverex.AppContextHolder;
import com.velverex.ErrorReporter;
import com.velverex.EventSender;
import com.velverex.OptionsDialog;
import com.velverex.ResourceIds;
import com.velverex.SimpleAdListener;
import com.velverex.ThriftStore;
import com.velverex.VideoInfo;
import com.velverex.VideoListCallback;
import com.velverex.VideoListLoader;
import com.velverex.VideoPageAdapter;
import com.velverex.VideoHotManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Video page for playing a video.
 */
public class VideoActivity extends AppCompatActivity {

    private WebView webView;
    private LinearLayout backLayout;

    private RecyclerView recyclerView;
    private VideoPageAdapter adapter;

    private TextView descriptionText;
    private TextView dateText;

    /**
     * The same list object is passed to the adapter, refilled in place by the loader callback and
     * indexed by the item click handler.
     */
    private List<VideoInfo> relatedVideos;
    private VideoInfo video;
    /**
     * Bound to the main looper, so adapter updates run on the UI thread whatever thread the loader
     * callback uses.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Created in initData only after a video is known, and used by bindData.
     */
    private SimpleDateFormat dateFormat;

    /**
     * Shown in initViews and hidden once the page finishes or reports an error.
     */
    private RelativeLayout loadingLayout;

    private void initViews()
    {
        webView = findViewById(ResourceIds.VideoViewIds.webView);
        backLayout = findViewById(ResourceIds.VideoViewIds.backLayout);
        descriptionText = findViewById(ResourceIds.VideoViewIds.pageTitle);
        dateText = findViewById(ResourceIds.VideoViewIds.pageDate);
        recyclerView = findViewById(ResourceIds.VideoViewIds.relatedList);
        loadingLayout = findViewById(ResourceIds.VideoViewIds.loadingLayout);

        loadingLayout.setVisibility(View.VISIBLE);

        // Two-column grid where position 0 spans both columns and every other item takes one; for
        // example, positions 1 and 2 share a row, then 3 and 4.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup()
        {
            @Override
            public int getSpanSize(int position)
            {
                if (position == 0)
                {
                    return 2;
                }
                return 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
    }

    private void showExitDialog()
    {
        // Returns without showing anything when AdPolicy.getMode() is 1; in other modes the dialog
        // appears as soon as the page is created.
        if (AdPolicy.getMode() == 1)
            return;
        final OptionsDialog dialog = new OptionsDialog(this);
        // Confirm only dismisses and keeps the user on the page; cancel dismisses and also
        // finishes the activity.
        dialog.setConfirmListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
            }
        });
        dialog.setCancelListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
                finish();
            }
        });
        // The window is sized to wrap its content before show() is called.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    /**
     * Loads the "video_int" placement; the listener only forwards to the base class, and any
     * Exception while requesting is reported rather than breaking onCreate.
     */
    private void loadInterstitialAd()
    {
        try
        {
            AdManager.PlacementRequest request = buildAdRequest("video_int");
            AdManager.getInstance(this).load(this, request, new SimpleAdListener<AdEvent>()
            {
                @Override
                public void onAdLoaded(AdEvent event)
                {
                    super.onAdLoaded(event);
                }

                @Override
                public void onAdFailed(AdEvent event, int what, String content, Object extra)
                {
                    super.onAdFailed(event, what, content, extra);
                }
            });
        } catch (Exception e)
        {
            ErrorReporter.report(e);
        }
    }

    private void loadRelatedVideos()
    {
        // Asks for four videos related to the current id; a failure leaves the list unchanged.
        VideoListLoader loader = new VideoListLoader();
        loader.setCallback(new VideoListCallback()
        {
            @Override
            public void onFailure()
            {
            }

            @Override
            public void onSuccess(List<VideoInfo> videos)
            {
                // The list is cleared before the size check, so an empty result empties the shared
                // list without refreshing the adapter.
                VideoActivity.this.relatedVideos.clear();
                if (videos.size() > 0)
                {
                    VideoActivity.this.relatedVideos.addAll(videos);
                    refreshRelatedList();
                }
            }
        });
        // video is non-null here because initData returns before calling this when parsing fails.
        String videoId = video.getId();
        loader.loadRelated(videoId, 4);
    }

    /**
     * Builds a placement request with the builder's defaults for the given position name.
     */
    private AdManager.PlacementRequest buildAdRequest(String position)
    {
        return new AdManager.PlacementRequest.Builder(this, position)
                .build();
    }

    private void bindData()
    {
        // The adapter receives relatedVideos while it is still empty; loadRelatedVideos fills it
        // later.
        adapter = new VideoPageAdapter();
        adapter.setVideos(relatedVideos);
        recyclerView.setAdapter(adapter);

        // getTime() is taken as epoch milliseconds and shown as day, full English month name,
        // comma and year.
        dateText.setText(dateFormat.format(new Date(video.getTime())));
        descriptionText.setText(video.getTitle());
    }

    private void initData()
    {
        relatedVideos = new ArrayList<>();
        String json = getIntent().getStringExtra(AppConstants.EXTRA_VIDEO);
        video = ThriftStore.fromJsonString(json, VideoInfo.class);

        // Return if the video is null
        if (video == null)
            return;
        // The video is recorded with VideoHotManager before any view work starts.
        VideoHotManager.getInstance(this).insertVideo(video);

        dateFormat = new SimpleDateFormat("dd MMMM,yyyy", Locale.ENGLISH);

        EventSender.sendEvent("show_video_page");

        // Order matters: initViews finds the views, bindData creates the adapter, setupWebView
        // uses the video id, bindListeners needs the adapter, and the related-video callback
        // refreshes that adapter.
        initViews();
        bindData();
        setupWebView();
        bindListeners();
        loadRelatedVideos();
    }

    private void refreshRelatedList()
    {
        handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                // The list is set again and the whole grid redrawn with notifyDataSetChanged.
                adapter.setVideos(relatedVideos);
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void bindListeners()
    {
        adapter.setClickListener(new VideoPageAdapter.VideoClickListener()
        {
            @Override
            public void onItemClick(int position, View itemView)
            {
                // The adapter position is used directly as the index into relatedVideos.
                VideoInfo video = relatedVideos.get(position);
                openVideo(video);
            }
        });
        backLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
    }

    private void setupWebView()
    {
        WebSettings settings = webView.getSettings();
        // JavaScript and the app cache are turned on for the embedded player page, and the default
        // cache mode is kept.
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setAppCacheEnabled(true);

        // Extra headers sent with this one loadUrl request: origin, plus a referer built from the
        // video's YouTube id.
        Map<String, String> map = new HashMap<>();
        map.put("origin", "https://www.youtube.com");
        map.put("referer", "https://www.youtube.com/watch?v=" + video.getYoutubeId());

        // The default user agent gets " qukan_android" appended before the page loads.
        String ua = settings.getUserAgentString();
        ua += " qukan_android";
        settings.setUserAgentString(ua);
        // The URL is EMBED_URL followed by the YouTube id and a fixed query string.
        webView.loadUrl(AppConstants.EMBED_URL + video.getYoutubeId() + "?color=white&amp&showinfo=0", map);

        webView.setWebViewClient(new WebViewClient()
        {
            @Override
            public void onPageFinished(WebView view, String url)
            {
                // A finished page or a reported error both hide the loading layout.
                loadingLayout.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error)
            {
                super.onReceivedError(view, request, error);
                loadingLayout.setVisibility(View.GONE);
            }

            @Override
            public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event)
            {
                // Returning true tells the WebView not to handle key events itself, so they reach
                // the activity, such as onKeyDown below.
                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request)
            {
                // Returning false lets the WebView load every navigation itself instead of handing
                // it to another app.
                return false;
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.VideoLayoutIds.videoActivity);
        // initData runs first; the two ad loads and the exit dialog follow even when no video was
        // parsed.
        initData();
        loadInterstitialAd();
        loadVideoPageAd();
        showExitDialog();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // The web view is only set up when the intent carried a video
        if (webView != null)
            webView.destroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back steps through the WebView's history first; only when it cannot go back does the key
        // fall through to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && this.webView != null && this.webView.canGoBack())
        {
            this.webView.goBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    public void loadVideoPageAd()
    {
        try
        {
            // The "video_page" placement is requested with caching, clicks, animation, refresh and
            // logging all turned off.
            AdManager.PlacementRequest request = new AdManager.PlacementRequest.Builder(this, "video_page")
                    .setCacheable(false)
                    .setClickable(false)
                    .setAnimate(false)
                    .setRefreshable(false)
                    .setLoggingEnabled(false)
                    .build();
            AdManager.getInstance(this).load(this, request, new SimpleAdListener<AdEvent>()
            {
                @Override
                public void onAdLoaded(AdEvent event)
                {
                    // adapter is null when no video was passed, so the ad is dropped then;
                    // otherwise it is set on the adapter and the grid redraws.
                    if (adapter != null)
                    {
                        adapter.setAdUnit(event);
                        adapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onAdFailed(AdEvent event, int what, String content, Object extra)
                {
                    super.onAdFailed(event, what, content, extra);
                }
            });
        } catch (Exception e)
        {
            ErrorReporter.report(e);
        }

    }

    public void openVideo(VideoInfo video)
    {
        // The intent is built from the app context, so FLAG_ACTIVITY_NEW_TASK is added; the video
        // travels in the same JSON form that initData parses.
        Intent intent = new Intent(AppContextHolder.getContext(), VideoActivity.class);
        String videoJsonString = ThriftStore.toJsonString(video);
        intent.putExtra(AppConstants.EXTRA_VIDEO, videoJsonString);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        // This screen finishes after starting the new one, so related videos replace the page
        // instead of stacking.
        finish();
    }
}
