/*
 * Shows two text fields seeded from the VLocation extra. On save, it parses them into a new
 * VLocation and returns it to the caller. When either field does not parse, the activity stays
 * open and shows an error.
 */
package io.virtualapp.activity.home.location;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.lody.virtual.remote.vloc.VLocation;
import com.parallelspace.multi.account.R;

/**
 * Picks a fake location: latitude and longitude, starting from the location passed in
 * "virtual_location", returned in the same extra with RESULT_OK.
 */
public class MarkerActivity extends Activity {
    private EditText latitudeText;
    private EditText longitudeText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.marker);
        latitudeText = (EditText) findViewById(R.id.marker_latitude);
        longitudeText = (EditText) findViewById(R.id.marker_longitude);
        VLocation location = getIntent().getParcelableExtra("virtual_location");
        // Without the extra both fields stay empty, so saving before typing fails to parse.
        if (location != null) {
            latitudeText.setText(String.valueOf(location.latitude));
            longitudeText.setText(String.valueOf(location.longitude));
        }
        findViewById(R.id.marker_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void save() {
        try {
            VLocation location = new VLocation(Double.parseDouble(latitudeText.getText().toString()),
                    Double.parseDouble(longitudeText.getText().toString()));
            setResult(RESULT_OK, new Intent().putExtra("virtual_location", location));
            finish();
        } catch (NumberFormatException e) {
            latitudeText.setError(getString(R.string.marker_invalid));
        }
    }
}
