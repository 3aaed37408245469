package app.host;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;

import com.velverex.ContentPresenter;
import com.velverex.R;

/**
 * Activity that hosts a {@link android.view.View} built by its presenter.
 */
public class ContentHostActivity extends AppCompatActivity {
    /**
     * The container view for the hosted content
     */
    private RelativeLayout container;

    /**
     * The presenter that builds the hosted view and follows the activity lifecycle
     */
    private ContentPresenter presenter;

    /**
     * Attaches the view built by the presenter to the container view, filling it
     */
    private void attachView() {
        container = (RelativeLayout) findViewById(R.id.content_container);
        presenter = new ContentPresenter(this);
        final View view = presenter.createContentView();
        // A null view leaves the container empty, but the presenter still receives resume and
        // destroy calls.
        if (view != null) {
            container.addView(view, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content_host);
        // Must follow setContentView, since findViewById returns null for the container until the
        // layout is inflated.
        attachView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Skips destroy when onCreate ended before attachView assigned the presenter.
        if (presenter != null) {
            presenter.destroy();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.resume();
    }
}
