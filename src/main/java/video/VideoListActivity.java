/*
 * Shows VideoListFragment inside the video_pager ViewPager, handing the fragment list to a
 * FragmentListAdapter built on the support fragment manager.
 */
package video;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.parallelspace.multi.account.R;
import com.velverex.FragmentListAdapter;
import com.velverex.VideoListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts the video feed: one pager page per title in PageTitles.
 */
public class VideoListActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);
        List<Fragment> fragments = new ArrayList<>();
        // This is the only entry, so the pager has a single page.
        fragments.add(new VideoListFragment());
        ((ViewPager) findViewById(R.id.video_pager)).setAdapter(new FragmentListAdapter(getSupportFragmentManager(), fragments));
    }
}
