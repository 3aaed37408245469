/*
 * Lists the apps from VirtualCore that pass a per-package check, one row per user id, with each
 * row's stored location mode and location, and lets the user pick a location for a row. onCreate
 * binds the list and adapter, then loadAppList builds the rows inside a TaskRunner task behind a
 * progress dialog. Tapping a row remembers it in selectedItem and opens MarkerActivity with
 * request code 1001, passing any current location. The returned location is written through
 * applyLocation, and the list is then rebuilt.
 */
package io.virtualapp.activity.home.location;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.velverex.LoggerFactory;
import com.velverex.BaseActivity;
import com.velverex.TaskRunner;
import com.velverex.LocationAppAdapter;
import com.velverex.LocationAppData;
import com.velverex.SettingsHelper;
import com.velverex.Callback;
import com.lody.virtual.client.core.VirtualCore;
import com.lody.virtual.client.ipc.VLocationManager;
import com.lody.virtual.client.ipc.VirtualLocationManager;
import com.lody.virtual.remote.InstalledAppInfo;
import com.lody.virtual.remote.vloc.VLocation;
import com.parallelspace.multi.account.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: location设置界面
 */
public class LocationSettingsActivity extends BaseActivity implements AdapterView.OnItemClickListener {


	private ListView listView;
	private LocationAppAdapter adapter;
	private LocationAppData selectedItem;
	private SettingsHelper settingsHelper;


	/**
	 * Fills the row's mode and location from the two managers; both are keyed by user id and
	 * package, though the two calls take them in opposite order.
	 */
	private void loadLocationState(LocationAppData data) {
		data.mode = VirtualLocationManager.get().getMode(data.userId, data.packageName);
		data.location = VLocationManager.get()
				.getLocation(data.packageName, data.userId);
	}

	/**
	 * A null or empty location sets mode 0; any other location sets mode 2 unless the row already
	 * has mode 2. The location is then stored in either case, null included.
	 */
	private void applyLocation(LocationAppData data) {
		VirtualCore.q().y(data.packageName, data.userId);
		if (data.location == null || data.location.isEmpty())
		{
			VirtualLocationManager.get().setMode(data.userId, data.packageName, 0);
		}else
		{
			if(data.mode != 2)
			{
				VirtualLocationManager.get().setMode(data.userId,data.packageName, 2);
			}
		}

        VirtualLocationManager.get().setLocation(data.userId,data.packageName,data.location);
	}

	private void loadAppList() {
		// The dialog is closed in both the success and the error callback.
		ProgressDialog dialog = ProgressDialog.show(this, null, "loading");
		TaskRunner.getInstance()
				.execute(() -> {
					List<InstalledAppInfo> installedApps = VirtualCore.q()
							.q(0);
					List<LocationAppData> models = new ArrayList<>();
					for (InstalledAppInfo info : installedApps) {

						if (VirtualCore.q().z(info.packageName))
						{
							int[] userIds = info.getInstalledUsers();
							// One row per user id, so an app installed for two users appears
							// twice, each with its own location state.
							for (int userId : userIds) {
								LocationAppData model = new LocationAppData(this,
										info, userId);
								loadLocationState(model);
								models.add(model);
							}
						}
					}
					return models;
				})

				.onSuccess(appModels -> {
					dialog.dismiss();
					// Replaces the adapter's whole list, then redraws it.
					adapter.setModels(appModels);
					adapter.notifyDataSetChanged();
				})
				.onError((Callback<Throwable>) throwable -> {
					dialog.dismiss();
				});
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the picker started in onItemClick is handled; a cancelled picker leaves
		// selectedItem set until the next tap replaces it.
		if(requestCode == 1001 && resultCode == RESULT_OK)
		{
			VLocation vLocation = data.getParcelableExtra("virtual_location");
			// selectedItem is cleared after use, so a second result without a new tap changes
			// nothing.
			if(selectedItem != null) {
				selectedItem.location = vLocation;
				LoggerFactory.getLogger("kk").debug("set" + selectedItem);
				applyLocation(selectedItem);
				selectedItem = null;
				loadAppList();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}


	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ad);
		listView = (ListView) findViewById(R.id.bc);
		settingsHelper = new SettingsHelper(this);
		adapter = new LocationAppAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		loadAppList();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		selectedItem = adapter.getItem(position);
		Intent intent = new Intent(this,
				MarkerActivity.class);
		// Rows without a location send no extra to the picker.
		if (selectedItem.location != null)
		{
			intent.putExtra("virtual_location", selectedItem.location);
		}
		startActivityForResult(intent, 1001);
	}
}
