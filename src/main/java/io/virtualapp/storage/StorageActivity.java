/*
 * Lists every app installed in the virtual environment with its icon, label and data size, and
 * draws a three-slice ring of device storage above the list. onCreate builds the views and adapter
 * first, then loadStorageStats gathers rows and a StatFs snapshot in a task. Its success callback
 * moves the rows into appInfos and refreshes the adapter. When external storage is mounted, it
 * also splits the volume into other, apps and free bytes for the ring and three text views. The
 * adapter reads appInfos directly, so that list changes only inside the callback.
 */
package io.virtualapp.storage;

import android.app.ProgressDialog;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velverex.ErrorReporter;
import com.velverex.FileUtils;
import com.velverex.TaskRunner;
import com.velverex.AppStorageInfo;
import com.velverex.StringTable;
import com.velverex.IntFloatPair;
import com.velverex.SizeFormatter;
import com.velverex.Callback;
import com.velverex.Logger;
import com.velverex.LoggerFactory;
import com.lody.virtual.client.core.VirtualCore;
import com.lody.virtual.remote.InstalledAppInfo;
import com.parallelspace.multi.account.R;

import io.virtualapp.widgets.RingView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class StorageActivity extends AppCompatActivity {


    Logger logger = LoggerFactory.getLogger(StringTable.STORAGE_TAG);
    /**
     * Rows shown by the adapter, indexed by list position; filled only when a load succeeds.
     */
    List<AppStorageInfo> appInfos = new ArrayList<AppStorageInfo>();
    /**
     * Sum of every listed app's data size, reused as the apps slice of the ring and in its label.
     */
    long appsBytes = 0;
    StorageAdapter adapter;
    RecyclerView recyclerView;

    /**
     * Resets both totals before each run, so a second call starts from zero instead of adding to
     * the previous result. Rows collect in a local list while the task runs, and the task's return
     * value, a StatFs or null, is handed to onSuccess. On error only the dialog is dismissed,
     * leaving the list empty.
     */
    private void loadStorageStats() {
        appInfos.clear();
        appsBytes = 0;

        // Stays up until one of the callbacks dismisses it, so both the success and the error path
        // must close it.
        final ProgressDialog progressDialog = ProgressDialog.show(this, null, "loading");
        final List<AppStorageInfo> loaded = new ArrayList<AppStorageInfo>();
        TaskRunner.getInstance().execute(() -> {
            List<InstalledAppInfo> infos = VirtualCore.get().getInstalledApps(0);
            for (InstalledAppInfo info : infos) {

                // Entries with a null info or a null PackageInfo are skipped silently and add
                // nothing to appsBytes.
                if (info == null) {
                    continue;
                }

                PackageInfo packageInfo = info.getPackageInfo(0);
                if (packageInfo == null) {
                    continue;
                }
                // Icon and label are loaded through the host PackageManager from the
                // ApplicationInfo that the virtual environment reports.
                PackageManager pm = getPackageManager();
                ApplicationInfo appInfo = packageInfo.applicationInfo;
                AppStorageInfo storageInfo = new AppStorageInfo();
                storageInfo.packageName = info.packageName;
                storageInfo.icon = appInfo.loadIcon(pm);
                storageInfo.label = appInfo.loadLabel(pm);
                // The size is the recursive file total under FileUtils.getVirtualDataDir, or 0
                // when that path does not exist.
                storageInfo.size = packageSize(storageInfo.packageName);
                appsBytes += storageInfo.size;
                loaded.add(storageInfo);
            }

            // Without mounted external storage the task returns null; the rows are still shown,
            // but the ring and labels stay unset.
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                File external = Environment.getExternalStorageDirectory();
                StatFs statFs = new StatFs(external.getPath());
                statFs.getBlockSize();
                statFs.getBlockCount();
                statFs.getAvailableBlocks();
                return statFs;
            }

            return null;
        }).onSuccess(statFs -> {
            progressDialog.dismiss();
            // The rows reach the adapter here, on the main thread, and it is told at once.
            appInfos.addAll(loaded);
            adapter.notifyDataSetChanged();
            // No external storage was mounted
            if (statFs == null) {
                return;
            }

            long perUnit = statFs.getBlockSize();
            long total = statFs.getBlockCount();
            long availableUnits = statFs.getAvailableBlocks();


            long availableBytes = availableUnits * perUnit;
            // Other bytes are the used space not taken by listed apps: 1,000,000 blocks of 4096
            // bytes with 250,000 free and 500,000,000 app bytes give 4,096,000,000 − 1,024,000,000
            // − 500,000,000 = 2,572,000,000.
            long otherBytes = total * perUnit - availableBytes - appsBytes;

            // Each pair is a color resource and a byte weight; RingView turns the weights into
            // percentages of their sum, which here is the whole volume size.
            final List<IntFloatPair> colors = new ArrayList<>();
            colors.add(new IntFloatPair(R.color.fv, otherBytes));
            colors.add(new IntFloatPair(R.color.ed, appsBytes));
            colors.add(new IntFloatPair(R.color.i5, availableBytes));
            final RingView ringView = (RingView) findViewById(R.id.kz);
            // Labels on, then a full sweep starting at the top (−90°) over 6 seconds.
            ringView.setItems(colors, true);
            ringView.animateTo(-90, 6000);


            TextView usedTextView = (TextView) findViewById(R.id.g1);
            TextView othersTextView = (TextView) findViewById(R.id.fz);
            TextView systemTextView = (TextView) findViewById(R.id.n7);
            TextView appsTextView = (TextView) findViewById(R.id.n5);
            TextView cacheTextView = (TextView) findViewById(R.id.re);
            TextView freeTextView = (TextView) findViewById(R.id.rc);

            // 其他
            othersTextView.setText(Formatter.formatFileSize(getApplicationContext(), otherBytes));
            // 我的应用
            appsTextView.setText(Formatter.formatFileSize(getApplicationContext(), appsBytes));
            // 可用
            freeTextView.setText(Formatter.formatFileSize(getApplicationContext(), availableBytes));
        }).onError((Callback<Throwable>) e -> progressDialog.dismiss());


    }

    /**
     * Sums file lengths below dir depth-first, recursing into subdirectories. If listFiles returns
     * null, as for an unreadable directory, the loop throws, the exception is reported and the
     * total so far is returned. An error therefore only drops the remaining entries of the
     * directory where it happened.
     */
    private long directorySize(File dir) {
        long fileSize = 0;
        try {

            File flist[] = dir.listFiles();
            for (int i = 0; i < flist.length; i++) {
                if (flist[i].isDirectory()) {
                    fileSize = fileSize + directorySize(flist[i]);
                } else {
                    fileSize = fileSize + flist[i].length();
                }
            }
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
        return fileSize;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aj);
        setupViews();
        // setupViews must run first, because the load's success callback calls
        // adapter.notifyDataSetChanged and looks up the ring and text views.
        loadStorageStats();
    }

    long packageSize(String packageName) {
        File file = FileUtils.getVirtualDataDir(packageName);
        if (file.exists()) {
            return directorySize(file);
        }
        return 0;
    }

    /**
     * Toolbar navigation finishes the activity. Builds a vertical list with divider lines and
     * creates the adapter that loadStorageStats later notifies.
     */
    void setupViews() {
        Toolbar toolbar = (Toolbar) findViewById(com.facebook.ads.R.id.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StorageActivity.this.finish();
            }
        });
        TextView toolbarTitle = (TextView) findViewById(R.id.common_top_title);
        String appName = getString(R.string.h6);
        toolbarTitle.setText(appName);

        recyclerView = (RecyclerView) findViewById(R.id.kr);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        adapter = new StorageAdapter();
        recyclerView.setAdapter(adapter);
    }

    /**
     * Caches the four child views of one row so binding does not search the layout again.
     */
    public class StorageItemHolder extends RecyclerView.ViewHolder {

        public ImageView iconView;
        public TextView extraView;
        public TextView nameView;
        public TextView sizeView;

        public StorageItemHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.gk);
            sizeView = (TextView) itemView.findViewById(com.facebook.R.id.title);
            nameView = (TextView) itemView.findViewById(R.id.dr);
            extraView = (TextView) itemView.findViewById(R.id.u9);

        }
    }

    /**
     * Keeps no list of its own: item count and rows come straight from appInfos, so any change to
     * that list needs a notify call before the next layout.
     */
    class StorageAdapter extends RecyclerView.Adapter {

        private StorageAdapter() {
        }

        @Override
        public int getItemCount() {
            return appInfos.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder only returns StorageItemHolder instances.
            bindHolder((StorageItemHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            return createHolder(parent, viewType);
        }

        public StorageItemHolder createHolder(ViewGroup parent, int viewType) {

            View storageItemView = LayoutInflater.from(StorageActivity.this).inflate(R.layout.cv, parent, false);

            StorageItemHolder holder = new StorageItemHolder(storageItemView);
            return holder;
        }

        public void bindHolder(StorageActivity.StorageItemHolder holder, int position) {
            AppStorageInfo storageInfo = appInfos.get(position);
            // A null label shows as empty text instead of passing null to the view.
            CharSequence label = storageInfo.label == null ? "" : storageInfo.label;
            holder.nameView.setText(label);
            holder.iconView.setImageDrawable(storageInfo.icon);
            // Size text is the formatted number and its unit joined by a space.
            holder.sizeView.setText(SizeFormatter.formatSize(storageInfo.size) + " " + SizeFormatter.formatUnit(storageInfo.size));
            // INVISIBLE hides the extra text but keeps its space, so every row keeps the same
            // layout.
            holder.extraView.setVisibility(View.INVISIBLE);
        }
    }

}
