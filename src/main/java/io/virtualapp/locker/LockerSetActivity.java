/*
 * Settings screen with a switch that turns the pattern lock on or off and a row that opens a
 * pattern change. Turning the switch on starts LockerActivity in type 1 with request code 1.
 * Turning it off clears the stored pattern and disables the lock at once. The row is active only
 * while the lock is enabled and starts LockerActivity in type 2 with request code 2. The switch
 * and row are synced from LockStateManager in onCreate and after every result.
 */
package io.virtualapp.locker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.velverex.LockStateManager;
import com.parallelspace.multi.account.R;

import core.view.base.ad.BaseLockerActivity;

public class LockerSetActivity extends BaseLockerActivity {
  private SwitchCompat lockSwitch;
  TextView titleText;

  TextView patternItemText;
  private View patternItem;

  public static void startLockerSet(Activity from) {
    Intent intent = new Intent(from, LockerSetActivity.class);
    from.startActivity(intent);
    from.overridePendingTransition(0, 0);
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Any result, from request 1 or 2, reads the lock state again, so backing out of the pattern
    // screen turns the switch back off when no pattern was saved.
    boolean isPatternSet = LockStateManager.getInstance().isLockEnabled();
    setPatternEnabled(isPatternSet);
    lockSwitch.setChecked(isPatternSet);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.af);


    Toolbar toolbar = (Toolbar) findViewById(com.facebook.ads.R.id.toolbar);
    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
    this.titleText = (TextView) this.findViewById(R.id.common_top_title);

    patternItem = this.findViewById(R.id.id);
    View lockSettings = findViewById(R.id.ie);
    lockSwitch = (SwitchCompat) lockSettings.findViewById(R.id.cz);
    TextView titleView = (TextView) lockSettings.findViewById(R.id.dv);
    TextView switchTitleView = (TextView) lockSettings.findViewById(R.id.du);
    titleView.setText(getString(R.string.gl));
    switchTitleView.setText(getString(R.string.gm));

    patternItemText = (TextView) patternItem.findViewById(R.id.dv);
    patternItemText.setText(this.getString(R.string.f_));

    lockSwitch.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        // Decides from the stored state rather than the switch's checked value, which the click
        // has already toggled.
        boolean enable = LockStateManager.getInstance().isLockEnabled();
        if (enable) {
          LockStateManager.getInstance().clearPattern();
          LockStateManager.getInstance().setLockEnabled(false);
           setPatternEnabled(false);
        } else {
          LockerActivity.startLocker(LockerSetActivity.this, 1, 1);

        }

        // Shows the opposite of the stored state. onActivityResult syncs it again when the pattern
        // screen returns.
        lockSwitch.setChecked(!enable);
      }
    });

    lockSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
        @Override public void onCheckedChanged(CompoundButton compoundButton, boolean isCheck) {

        }
      });
    this.findViewById(R.id.id).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        // Opens the change flow only while a lock is enabled; otherwise the tap does nothing.
        boolean enable = LockStateManager.getInstance().isLockEnabled();
        if (enable) {
          LockerActivity.startLocker(LockerSetActivity.this, 2, 2);
        }
      }
    });

    // Sets the switch and row from the stored state before the user can interact.
    boolean isPatternSet = LockStateManager.getInstance().isLockEnabled();
    setPatternEnabled(isPatternSet);
    lockSwitch.setChecked(isPatternSet);
  }

  /**
   * Enables or greys out the row and its label together; no stored state changes here.
   */
  void setPatternEnabled(boolean enable) {

    patternItem.setEnabled(enable);
    patternItemText.setEnabled(enable);

  }
}
