package com.c.ia;

import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.velverex.Constants;
import com.velverex.EventTracker;
import com.velverex.FlagType;
import com.velverex.FloatingBall;
import com.velverex.Logger;
import com.velverex.LoggerFactory;
import com.velverex.ModeType;
import com.velverex.SettingsManager;
import com.velverex.StatusBarMonitor;
import com.velverex.SwipePanelResources;

/**
 * Settings screen: an on/off choice, a preview dialog for scale and the two flags, and a mode
 * dialog. Each row's summary is rebuilt from SettingsManager by refreshState.
 */
public class SettingsActivity extends AppCompatActivity {
    private static final Logger logger = LoggerFactory.getLogger(SettingsActivity.class.getSimpleName());

    TextView modeLabel;
    TextView statusText;
    TextView optionsText;
    FloatingBall primaryPreview;
    FloatingBall secondaryPreview;

    /**
     * Rebuilds all summaries from SettingsManager. Both flags set gives the two labels joined by a
     * comma, and no flags gives an empty string. The preview, scale and options controls are
     * enabled only while the feature is on.
     */
    final void refreshState() {
        statusText.setText(SettingsManager.isEnabled() ? SwipePanelResources.ShortcutTitles.ON : SwipePanelResources.ShortcutTitles.OFF);
        boolean flagOne = (SettingsManager.getFlags() & FlagType.FLAG_ONE.getValue()) != 0;
        boolean flagTwo = (SettingsManager.getFlags() & FlagType.FLAG_TWO.getValue()) != 0;
        if (flagOne && flagTwo) {
            optionsText.setText(getString(SwipePanelResources.ShortcutTitles.FIRST_OPTION) + "," + getString(SwipePanelResources.ShortcutTitles.SECOND_OPTION));
        } else if (flagOne) {
            optionsText.setText(SwipePanelResources.ShortcutTitles.FIRST_OPTION);
        } else if (flagTwo) {
            optionsText.setText(SwipePanelResources.ShortcutTitles.SECOND_OPTION);
        } else {
            optionsText.setText("");
        }
        // A mode matching none of the three values leaves the label's previous text in place.
        if (SettingsManager.getMode() == ModeType.STATE_IDLE.getValue()) {
            modeLabel.setText(SwipePanelResources.ShortcutTitles.MODE_FIRST);
        } else if (SettingsManager.getMode() == ModeType.STATE_ACTIVE.getValue()) {
            modeLabel.setText(SwipePanelResources.ShortcutTitles.MODE_SECOND);
        } else if (SettingsManager.getMode() == ModeType.STATE_PAUSED.getValue()) {
            modeLabel.setText(SwipePanelResources.ShortcutTitles.MODE_THIRD);
        }
        findViewById(SwipePanelResources.Ids.PREVIEW_BUTTON).setEnabled(SettingsManager.isEnabled());
        findViewById(SwipePanelResources.Ids.SCALE_BUTTON).setEnabled(SettingsManager.isEnabled());
        findViewById(SwipePanelResources.Ids.OPTIONS_TEXT).setEnabled(SettingsManager.isEnabled());
        // The overlays follow the settings just shown.
        StatusBarMonitor.getInstance(this).start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(SwipePanelResources.Layouts.ACTIVITY_SETTINGS);
        findViewById(SwipePanelResources.Ids.CLOSE_BUTTON).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        final LayoutInflater inflater = getLayoutInflater();
        final String[] options = new String[]{getString(SwipePanelResources.ShortcutTitles.ON), getString(SwipePanelResources.ShortcutTitles.OFF)};
        findViewById(SwipePanelResources.Ids.ON_OFF_ROW).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.trackModeDialogOpen();
                // Index 0 is ON and index 1 is OFF, matching the order of options. This is read
                // once, when the dialog opens.
                final int selected = !SettingsManager.isEnabled() ? 1 : 0;
                AlertDialog.Builder builder = new AlertDialog.Builder(SettingsActivity.this, SwipePanelResources.Styles.DIALOG_A);
                builder.setCustomTitle(inflater.inflate(SwipePanelResources.Layouts.MODE_TITLE_VIEW, null));
                BaseAdapter listAdapter = new BaseAdapter() {

                    @Override
                    public int getCount() {
                        return options.length;
                    }

                    @Override
                    public Object getItem(int position) {
                        return options[position];
                    }

                    @Override
                    public long getItemId(int position) {
                        return position;
                    }

                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        // A fresh row is inflated on every call and convertView is ignored. With
                        // only two entries this costs little.
                        View view = inflater.inflate(SwipePanelResources.Layouts.OPTION_ITEM, parent, false);
                        ((ImageView) view.findViewById(SwipePanelResources.Ids.CHECK_ICON)).setSelected(position == selected);
                        ((TextView) view.findViewById(SwipePanelResources.Ids.LABEL_TEXT)).setText(options[position]);
                        return view;
                    }
                };
                builder.setSingleChoiceItems(listAdapter, selected, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog is dismissed first, so the listeners below run with it
                        // already closing.
                        dialog.dismiss();
                        SettingsManager.setReportEnabled(true);
                        // Picking index 0 enables the feature; picking index 1 disables it and
                        // sets always-on, so the two flags are always written as opposites.
                        SettingsManager.setEnabled(which == 0);
                        SettingsManager.setAlwaysOn(which == 1);
                        // Redraws the summaries and enables or disables the dependent controls for
                        // the new state.
                        refreshState();
                        EventTracker.trackChoice(which == 0 ? Constants.CHOICE_ON : Constants.CHOICE_OFF);
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        });
        findViewById(SwipePanelResources.Ids.PREVIEW_BUTTON).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.trackPreviewOpen();
                AlertDialog.Builder builder = new AlertDialog.Builder(SettingsActivity.this, SwipePanelResources.Styles.DIALOG_B);
                builder.setView(SwipePanelResources.Layouts.PREVIEW_DIALOG);
                final AlertDialog dialog = builder.create();
                final Resources mResources = getResources();
                // Both previews are created once per activity and reused every time the dialog
                // opens. They are built on the application context.
                if (primaryPreview == null) {
                    primaryPreview = new FloatingBall(getApplicationContext(), true);
                    primaryPreview.setBackgroundColor(mResources.getColor(SwipePanelResources.Colors.PREVIEW_BG));
                    primaryPreview.setAutoMinimize(false);
                }
                if (secondaryPreview == null) {
                    secondaryPreview = new FloatingBall(getApplicationContext(), false);
                    secondaryPreview.setBackgroundColor(mResources.getColor(SwipePanelResources.Colors.PREVIEW_BG));
                    secondaryPreview.setAutoMinimize(false);
                }
                dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialogInterface) {
                        // The SeekBar and rows come from the layout given to setView, so they are
                        // looked up here, once the dialog content exists.
                        final double initScale = SettingsManager.getScale();
                        primaryPreview.show();
                        primaryPreview.setScale((float) initScale);
                        secondaryPreview.show();
                        secondaryPreview.setScale((float) initScale);
                        final SeekBar slider = (SeekBar) dialog.findViewById(SwipePanelResources.Ids.SCALE_SEEKBAR);
                        final double base = SettingsManager.getDefaultScale();
                        final double range = SettingsManager.getMaxScale() - base;
                        // progress 0..100 maps linearly onto the scale range
                        slider.setProgress((int) ((initScale - base) * 100.0 / range));
                        slider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                            @Override
                            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                                // Example: base 1.0, max 2.0 and progress 50 give a scale of 1.5.
                                // Every step is written to SettingsManager right away, not only
                                // when dragging stops.
                                double scale = base + progress * range / 100.0;
                                primaryPreview.setScale((float) scale);
                                secondaryPreview.setScale((float) scale);
                                SettingsManager.setScale(scale);
                            }

                            @Override
                            public void onStartTrackingTouch(SeekBar seekBar) {

                            }

                            @Override
                            public void onStopTrackingTouch(SeekBar seekBar) {

                            }
                        });
                        ViewGroup row = (ViewGroup) dialog.findViewById(SwipePanelResources.Ids.PRIMARY_ROW);
                        // The row's selected state mirrors FLAG_ONE and decides whether the
                        // primary preview is shown.
                        row.setSelected((SettingsManager.getFlags() & FlagType.FLAG_ONE.getValue()) != 0);
                        setPreviewVisible(primaryPreview, row.isSelected());
                        row.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The value reported is the state the row is about to switch to.
                                // It is sent before the zero check, so a refused toggle is tracked
                                // too.
                                EventTracker.trackPrimaryToggle(!v.isSelected());
                                final int originalFlags = SettingsManager.getFlags();
                                int flags = v.isSelected() ? (originalFlags & ~FlagType.FLAG_ONE.getValue()) : (originalFlags | FlagType.FLAG_ONE.getValue());
                                // at least one flag must stay set
                                if (flags == 0) {
                                    return;
                                }
                                // The flags are stored before the view is toggled. When the change
                                // is refused at zero, the row, its preview and the stored flags
                                // all stay as they were.
                                SettingsManager.setFlags(flags);
                                v.setSelected(!v.isSelected());
                                setPreviewVisible(primaryPreview, v.isSelected());
                            }
                        });
                        row = (ViewGroup) dialog.findViewById(SwipePanelResources.Ids.SECONDARY_ROW);
                        // Same rule as the primary row, but for FLAG_TWO and the secondary
                        // preview.
                        row.setSelected((SettingsManager.getFlags() & FlagType.FLAG_TWO.getValue()) != 0);
                        setPreviewVisible(secondaryPreview, row.isSelected());
                        row.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                EventTracker.trackSecondaryToggle(!v.isSelected());
                                final int originalFlags = SettingsManager.getFlags();
                                int flags = v.isSelected() ? (originalFlags & ~FlagType.FLAG_TWO.getValue()) : (originalFlags | FlagType.FLAG_TWO.getValue());
                                // at least one flag must stay set
                                if (flags == 0) {
                                    return;
                                }
                                SettingsManager.setFlags(flags);
                                v.setSelected(!v.isSelected());
                                setPreviewVisible(secondaryPreview, v.isSelected());
                            }
                        });
                    }

                    void setPreviewVisible(FloatingBall floatingBall, boolean visible) {
                        if (visible) {
                            floatingBall.show();
                        } else {
                            floatingBall.hide();
                        }
                    }
                });
                // Closing the dialog removes both previews and refreshes the summaries, since the
                // scale or flags may have changed.
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        primaryPreview.hide();
                        secondaryPreview.hide();
                        refreshState();
                    }
                });
                dialog.show();
            }
        });
        findViewById(SwipePanelResources.Ids.MODE_ROW).setOnClickListener(new PageModeClickListener(this, inflater));
        // These fields must be set before refreshState below, which dereferences them.
        statusText = (TextView) findViewById(SwipePanelResources.Ids.STATUS_TEXT);
        optionsText = (TextView) findViewById(SwipePanelResources.Ids.OPTIONS_TEXT);
        modeLabel = (TextView) findViewById(SwipePanelResources.Ids.MODE_LABEL);
        refreshState();
    }

    /**
     * The previews stay null until the preview dialog has been opened once, hence the checks.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (primaryPreview != null) {
            primaryPreview.hide();
        }
        if (secondaryPreview != null) {
            secondaryPreview.hide();
        }
    }

    /**
     * While paused, the previews are only set to GONE; onResume sets both to VISIBLE again.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (primaryPreview != null) {
            primaryPreview.setVisibility(View.GONE);
        }
        if (secondaryPreview != null) {
            secondaryPreview.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Settings may have changed while another screen was in front.
        refreshState();
        if (primaryPreview != null) {
            primaryPreview.setVisibility(View.VISIBLE);
        }
        if (secondaryPreview != null) {
            secondaryPreview.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        refreshState();
    }

    @Override
    protected void onStop() {
        super.onStop();
        refreshState();
    }
}
