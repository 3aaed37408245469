/*
 * Drives VideoListFragment against a local VideoServer serving twelve videos, reached through the
 * loader's URL system property. host() starts VideoListActivity and returns its first fragment;
 * waitFor polls a condition while idling the main looper, with short sleeps in between so loads
 * finishing on other threads have time to arrive. The tests check paging from ten videos to twelve
 * and opening a video page, which stores the video in the hot-video table and lists related
 * videos. They also check the error view and retry, and HeaderFooterAdapter's footer views and
 * position shift.
 */
package com.velverex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import backend.VideoServer;
import video.VideoActivity;
import video.VideoListActivity;

@RunWith(RobolectricTestRunner.class)
public class VideoListFragmentTest {
    private Application app;
    private VideoServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppContextHolder.setAppContext(app);
        EventSender.setContext(app);
        // Builds a JSON array of twelve entries, v0 to v11, titled Video 0 to Video 11, each with
        // its own time and a yt-prefixed youtube_id.
        StringBuilder list = new StringBuilder("[");
        for (int i = 0; i < 12; i++) {
            list.append(i == 0 ? "" : ",").append("{\"id\":\"v").append(i).append("\",\"title\":\"Video ").append(i)
                    .append("\",\"time\":").append(1500000000000L + i).append(",\"youtube_id\":\"yt").append(i).append("\"}");
        }
        server = new VideoServer(list.append("]").toString());
        // The loader reads its URL from this property, so it must be set before host() starts the
        // activity; tearDown clears it.
        System.setProperty(VideoListLoader.URL_PROPERTY, server.getUrl());
    }

    @After
    public void tearDown() {
        System.clearProperty(VideoListLoader.URL_PROPERTY);
        server.stop();
    }

    @Test
    public void listLoadsTwoPagesAndATapOpensTheVideoWithItsRelatedVideos() {
        final VideoListFragment fragment = host();
        final RecyclerView list = (RecyclerView) fragment.getView().findViewById(R.id.recycler_view);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return fragment.getVideoAdapter().getVideos() != null;
            }
        });
        // The first page holds ten of the twelve videos.
        assertEquals(10, fragment.getVideoAdapter().getVideos().size());

        // onLoadMore asks for the next page, and the remaining two bring the list to twelve.
        fragment.createCallback().onLoadMore();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return fragment.getVideoAdapter().getVideos().size() == 12;
            }
        });

        layOut(list);
        // Clicking the row at adapter position 2 opens the page titled Video 1, whose id is v1.
        list.getLayoutManager().findViewByPosition(2).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), intent.getComponent().getClassName());

        final VideoActivity page = Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
        assertEquals("Video 1", ((TextView) page.findViewById(R.id.video_page_title)).getText().toString());
        final RecyclerView related = (RecyclerView) page.findViewById(R.id.video_related);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Five related videos must arrive in the page's list.
                return related.getAdapter().getItemCount() == 5;
            }
        });
        // Opening the page must have stored the video in the hot table under its string id, v1,
        // with its title.
        Cursor hot = VideoHotDbHelper.getInstance(app).getReadableDatabase().query("video_hot_table",
                new String[]{VideoHotContract.titleColumn}, VideoHotContract.videoIdColumn + " = ?",
                new String[]{"v1"}, null, null, null);
        assertTrue(hot.moveToFirst());
        assertEquals("Video 1", hot.getString(0));
        hot.close();

        layOut(related);
        // The related item at position 1 opens the video whose id is v2.
        related.getLayoutManager().findViewByPosition(1).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals("v2", ThriftStore.fromJsonString(next.getStringExtra(AppConstants.EXTRA_VIDEO), VideoInfo.class).getId());
    }

    @Test
    public void serverErrorShowsTheErrorViewAndRetryLoadsAgain() {
        // With the server failing, the first load must show the error layout; the test then turns
        // failure off and clicks the reload view.
        server.setFailing(true);
        final VideoListFragment fragment = host();
        final View error = fragment.getView().findViewById(R.id.error_layout);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return error.getVisibility() == View.VISIBLE;
            }
        });

        server.setFailing(false);
        fragment.getView().findViewById(R.id.reload_layout).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return error.getVisibility() == View.GONE;
            }
        });
        // After the retry, the first page of ten is loaded.
        assertEquals(10, fragment.getVideoAdapter().getVideos().size());
    }

    @Test
    public void footersAfterTwoHeadersShowTheirOwnViewsAndWrappedChangesMovePastTheHeaders() {
        final VideoListFragment fragment = host();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return fragment.getVideoAdapter().getVideos() != null;
            }
        });
        RecyclerView list = (RecyclerView) fragment.getView().findViewById(R.id.recycler_view);
        List<HeaderFooterAdapter.FixedViewInfo> headers = new ArrayList<HeaderFooterAdapter.FixedViewInfo>();
        for (int i = 0; i < 2; i++) {
            HeaderFooterAdapter.FixedViewInfo header = new HeaderFooterAdapter.FixedViewInfo();
            header.type = i + 1;
            header.view = new View(app);
            headers.add(header);
        }
        // Wraps the fragment's adapter with two headers of types 1 and 2 and no footer list;
        // footers are added afterwards.
        HeaderFooterAdapter adapter = new HeaderFooterAdapter(fragment.getVideoAdapter(), headers, null);
        View first = new View(app);
        View second = new View(app);
        adapter.addFooter(first);
        adapter.addFooter(second);
        // With two footers, the last two positions are footers: last - 1 is the first footer and
        // last is the second.
        int last = adapter.getItemCount() - 1;
        // Each footer's view type maps back to its own view in onCreateViewHolder, so the holder's
        // itemView is that very object.
        assertSame(first, adapter.onCreateViewHolder(list, adapter.getItemViewType(last - 1)).itemView);

        adapter.removeFooter(first);
        // Removing the first footer drops the count by one, so position last - 1 is now the second
        // footer, which has become the last item.
        assertSame(second, adapter.onCreateViewHolder(list, adapter.getItemViewType(last - 1)).itemView);

        final List<Integer> changed = new ArrayList<Integer>();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                changed.add(positionStart);
            }
        });
        // A change at position 0 of the wrapped adapter must reach observers shifted past the two
        // headers, as position 2.
        fragment.getVideoAdapter().notifyItemChanged(0);
        assertEquals(Arrays.asList(2), changed);
    }

    private VideoListFragment host() {
        // setup() runs create, start and resume, and idling runs the posted fragment work before
        // the fragment list is read.
        VideoListActivity activity = Robolectric.buildActivity(VideoListActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return (VideoListFragment) activity.getSupportFragmentManager().getFragments().get(0);
    }

    private static void layOut(View view) {
        // Exact 1080 by 1920 specs give the RecyclerView room to lay out its children, so
        // findViewByPosition returns a view.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        // a layout pass may change the data (the last row loads more), so lay out once more
        shadowOf(Looper.getMainLooper()).idle();
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /**
     * Polls every 20 ms for up to ten seconds, idling the main looper between checks so that
     * callbacks posted there run; a timeout or an exception from the condition ends as an
     * AssertionError.
     */
    private static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out");
                }
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
