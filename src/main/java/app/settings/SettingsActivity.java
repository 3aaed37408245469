/*
 * Settings screen that shows six switches and five clickable rows, each switch reading its initial
 * state from a manager class and writing changes back to it. onCreate sets the layout, then
 * initToolbar, initSwitches and bindClickListeners run in that order. Switches are set checked
 * before any listener is attached, so those initial setChecked calls do not fire listeners or
 * write stored values back. Rows open the FAQ, the store page or a policy URL, or run an ad
 * consent check, and one row has an empty click handler.
 */
package app.settings;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.facebook.ads.R;
import com.velverex.AdManager;
import com.velverex.AdsSdk;
import com.velverex.BaseActivity;
import com.velverex.LockManager;
import com.velverex.MarketOpener;
import com.velverex.NotificationSetting;
import com.velverex.PinManager;
import com.velverex.SettingsManager;
import com.velverex.ToggleManager;
import com.lody.virtual.client.core.VirtualCore;

import feature.ui.help.faq.FaqActivity;

public class SettingsActivity extends BaseActivity
{
    private Toolbar toolbar;
    private SwitchCompat pinSwitch;
    private SwitchCompat autoStartSwitch;
    private SwitchCompat notifySwitch;
    private SwitchCompat lockSwitch;
    /**
     * Reads and writes AdsSdk.isAdsEnabled and setAdsEnabled.
     */
    private SwitchCompat hideIconSwitch;
    /**
     * Reads and writes the SettingsManager report flag.
     */
    private SwitchCompat vibrateSwitch;

    /**
     * Row whose click listener does nothing.
     */
    View noopRow;
    View policyButton;
    View rateButton;
    View feedbackButton;
    View removeAdsButton;

    /**
     * overridePendingTransition(0, 0) right after startActivity turns off the opening animation.
     */
    public static void start(Activity activity)
    {
        activity.startActivity(new Intent(activity, SettingsActivity.class));
        activity.overridePendingTransition(0, 0);
    }

    private void initToolbar()
    {
        toolbar = findViewById(R.id.toolbar);
        // The navigation click finishes the activity, so the toolbar's back icon closes settings.
        toolbar.setNavigationOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                SettingsActivity.this.finish();
            }
        });

        // The title view id comes from the app's own R class, while the toolbar id comes from the
        // imported com.facebook.ads.R.
        TextView title = findViewById(com.parallelspace.multi.account.R.id.common_top_title);
        title.setText(getString(com.parallelspace.multi.account.R.string.iu));
    }

    private void initSwitches()
    {
        // All views come from the layout set in onCreate, so this must run after setContentView; a
        // missing id gives null and the setChecked calls below would then throw.
        pinSwitch = findViewById(com.parallelspace.multi.account.R.id.qs);
        autoStartSwitch = findViewById(com.parallelspace.multi.account.R.id.qv);
        notifySwitch = findViewById(com.parallelspace.multi.account.R.id.qx);
        lockSwitch = findViewById(com.parallelspace.multi.account.R.id.qt);
        hideIconSwitch = findViewById(com.parallelspace.multi.account.R.id.qu);
        vibrateSwitch = findViewById(com.parallelspace.multi.account.R.id.qw);

        noopRow = findViewById(com.parallelspace.multi.account.R.id.m_);
        policyButton = findViewById(com.parallelspace.multi.account.R.id.mf);
        rateButton = findViewById(com.parallelspace.multi.account.R.id.mi);
        feedbackButton = findViewById(com.parallelspace.multi.account.R.id.uj);
        removeAdsButton = findViewById(com.parallelspace.multi.account.R.id.m8);

        // PinManager is reached through an instance, while the other flags use static methods.
        PinManager pm = PinManager.getInstance();

        // States are set here, before bindClickListeners attaches listeners, so these calls change
        // only the UI and store nothing.
        pinSwitch.setChecked(pm.isEnabled());
        autoStartSwitch.setChecked(ToggleManager.isEnabled());
        // notifySwitch is bound to the NotificationSetting flag, both here and in its listener.
        notifySwitch.setChecked(NotificationSetting.isEnabled());
        lockSwitch.setChecked(LockManager.isEnabled());
        hideIconSwitch.setChecked(AdsSdk.isAdsEnabled());
        vibrateSwitch.setChecked(SettingsManager.isReportEnabled());
    }

    private void bindClickListeners()
    {
        // The consent check runs only when core.l() returns true; otherwise the tap does nothing.
        removeAdsButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                VirtualCore core = VirtualCore.get();
                if (core.l())
                    AdManager.getInstance(getActivity()).checkConsent(getActivity());
            }
        });

        feedbackButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                FaqActivity.startFaq(getContext());
            }
        });

        rateButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Opens the store listing for a fixed package name through MarketOpener.
                MarketOpener.openStore(getContext(), "com.parallelspace.multi.account");
            }
        });

        policyButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Implicit ACTION_VIEW intent for the policy URL; startActivity throws
                // ActivityNotFoundException when no app handles it.
                Intent openUrl = new Intent();
                openUrl.setAction(Intent.ACTION_VIEW);
                openUrl.setData(Uri.parse("https://www.app-site.example/policy"));
                getContext().startActivity(openUrl);
            }
        });

        // Setting a listener makes the row clickable, but the handler does nothing.
        noopRow.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
            }
        });

        // Each switch listener writes isChecked straight to its store on every toggle, with no
        // confirmation or rollback.
        pinSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                PinManager pm = PinManager.getInstance();
                pm.setEnabled(isChecked);
            }
        });

        autoStartSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                ToggleManager.setEnabled(isChecked);
            }
        });

        notifySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                NotificationSetting.setEnabled(isChecked);
            }
        });

        lockSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                LockManager.setEnabled(isChecked);
            }
        });

        hideIconSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                AdsSdk.setAdsEnabled(isChecked);
            }
        });

        vibrateSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                SettingsManager.setReportEnabled(isChecked);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // setContentView must precede the three init steps, and initSwitches must precede
        // bindClickListeners because the listeners attach to the views it finds.
        super.onCreate(savedInstanceState);
        setContentView(com.parallelspace.multi.account.R.layout.ah);
        initToolbar();
        initSwitches();
        bindClickListeners();
    }
}
