/*
 * Screen for setting a pattern lock, or for first checking the stored pattern and then setting a
 * new one. lockerType comes from the LOCKER_TYPE extra in handleIntent, which also resets
 * patternStep. The user draws on patternInput while patternView repeats the cells. Each completed
 * pattern of at least four cells goes to onPatternEntered, which advances patternStep. Type 1
 * takes a pattern at step 1 and needs the same one at step 2 before saving it through
 * LockStateManager and finishing with RESULT_OK. Any other type stays at step 1 until
 * PatternVerifier accepts the pattern, then switches to type 1.
 */
package io.virtualapp.locker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.velverex.PatternListener;
import com.velverex.PatternUtils;
import com.velverex.LockStateManager;
import com.velverex.PatternVerifier;
import com.parallelspace.multi.account.R;

import io.virtualapp.locker.widget.pattern.PatternView;

import java.util.List;

import core.view.base.ad.BaseLockerActivity;

/**
 * @Desc 图案锁定activity
 */

public class LockerActivity extends BaseLockerActivity {

  private PatternView patternInput = null;
  private TextView statusText = null;
  private TextView titleView =null;
  /**
   * Second PatternView that repeats the cells drawn on patternInput.
   */
  PatternView patternView;
  /**
   * 1-设置手势口令；其他-先验证当前手势口令再重新设置
   */
  int lockerType = 1;
  /**
   * Number of accepted drawings in the current flow: 0 before any, 1 after the first drawing in
   * type 1. A failed check or a mismatch steps it back.
   */
  int patternStep = 0;

  /**
   * String form of the first drawing in type 1, compared with the second drawing.
   */
  private String savedPattern = "";
  private Handler handler;


  /**
   * Posted 500 ms after a wrong pattern to clear the wrong flag, clear both views and allow input
   * again; onPatternCleared removes it if it is still pending.
   */
  private Runnable resetPatternRunnable = new Runnable() {
    @Override
    public void run() {
      if (patternInput != null) {
        patternInput.setWrongFlag(false);
        patternInput.clearPattern();
        patternInput.setInteractEnable(true);
        patternView.clearPattern();
      }
    }
  };

  /**
   * type becomes lockerType, and key is the request code the caller gets back in onActivityResult.
   */
  public static void startLocker(Activity from, int type, int key) {
    Intent intent = new Intent(from, LockerActivity.class);
    intent.putExtra("LOCKER_TYPE", type);
    from.startActivityForResult(intent, key);
    from.overridePendingTransition(0, 0);
  }

  private void releaseView() {
    resetView();
  }

  /**
   * Clears the old pattern, enables the lock and stores the new pattern, then marks it as saved.
   */
  private void savePattern() {
    LockStateManager.getInstance().clearPattern();
    LockStateManager.getInstance().setLockEnabled(true);
    LockStateManager.getInstance().setPattern(savedPattern);
    LockStateManager.getInstance().setPatternSaved(true);
  }

  /**
   * Returns true when the pattern is rejected for having fewer than four cells, and shows it as
   * wrong. A three-cell pattern returns true and never reaches onPatternEntered.
   */
  private boolean checkPatternLength(List<PatternView.Cell> pattern) {
    if (pattern.size() < 4) {
      this.showWrongPattern();
      return true;
    }
    return false;
  }

  /**
   * Marks the drawing wrong and blocks input until resetPatternRunnable runs 500 ms later.
   */
  private void showWrongPattern() {
    if (patternInput != null) {
      patternInput.setWrongFlag(true);
      patternInput.setInteractEnable(false);
      handler.postDelayed(resetPatternRunnable, 500);
    }
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.ae);
    this.initViews();
  }

  @Override protected void onDestroy() {
    this.releaseView();
    super.onDestroy();
  }

  protected void initViews() {

    Toolbar toolbar = (Toolbar) findViewById(com.facebook.ads.R.id.toolbar);
    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
    patternView = (PatternView) findViewById(R.id.k8);
    patternView.setPathEnable(false);
    patternView.setCellDrawables(R.drawable.kb, R.drawable.kc, R.drawable.kc);
    patternView.setCirclePathEnable(true);

    titleView=(TextView) findViewById(R.id.common_top_title);
    // lockerType may still hold its default of 1 here; handleIntent sets the same title again once
    // it reads the type from the intent.
    titleView.setText(lockerType != 1 ? getString(R.string.b1):getString(R.string.gk) );

    this.patternInput = (PatternView) this.findViewById(R.id.k6);
    this.statusText = (TextView) this.findViewById(R.id.k5);

    // Without the input view, the handler and listeners are never set up.
    if (this.patternInput == null) {
      return;
    }

    handler = new Handler();

    patternInput.setInteractEnable(true);
    boolean isPatternPathEnable = LockStateManager.getInstance().isPathEnabled();
    this.patternInput.setPathEnable(isPatternPathEnable);

    boolean isPatternFeedBackEnable = LockStateManager.getInstance().isFeedbackEnabled();
    this.patternInput.setFeedBackEnable(isPatternFeedBackEnable);

    this.patternInput.setOnPatternListener(new PatternListener() {

      @Override public void onPatternStart() {

      }

      // In type 1, once the first pattern is taken, cells stop being repeated on patternView, so
      // the confirming drawing is not shown there.
      @Override public void onPatternCellAdded(final List<PatternView.Cell> pattern) {
        if (LockerActivity.this.lockerType == 1
            && LockerActivity.this.patternStep == 1) {
          return;
        }
        handler.post(new Runnable() {

          @Override public void run() {
            patternView.setDetectedCells(pattern);
          }

        });
      }

      @Override public void onPatternCleared() {
        handler.removeCallbacks(resetPatternRunnable);
      }

      // A too-short pattern switches the status text to the second color and message, and 800 ms
      // later sets it back to the first color and the default prompt.
      @Override public void onPatternComplete(List<PatternView.Cell> progressPattern) {
        statusText.setTextColor(ContextCompat.getColor(LockerActivity.this, R.color.f0));
        if (LockerActivity.this.checkPatternLength(progressPattern)) {
          statusText
              .setTextColor(ContextCompat.getColor(LockerActivity.this, R.color.f1));
          statusText.setText(LockerActivity.this.getString(R.string.gg));
          handler.postDelayed(new Runnable() {

            @Override public void run() {
              statusText.setTextColor(
                  ContextCompat.getColor(LockerActivity.this, R.color.f0));
              statusText.setText(LockerActivity.this.getString(R.string.gi));
            }

          }, 800);
        } else {
          // Input stays off until onPatternEntered turns it back on or finishes, or until
          // showWrongPattern's reset runs.
          LockerActivity.this.patternInput.setInteractEnable(false);
          LockerActivity.this.onPatternEntered(progressPattern);
        }
      }

    });

  }


  @Override
  protected void handleIntent(Intent intent) {
    super.handleIntent(intent);
    this.lockerType = intent.getIntExtra("LOCKER_TYPE", 1);
    this.patternStep = 0;
    if (titleView != null) {
      titleView.setText(lockerType != 1 ? getString(R.string.b1):getString(R.string.gk) );
    }
  }

  /**
   * 图案锁定密码输入完成时的信息显示
   * @param pattern
   */
  public void onPatternEntered(List<PatternView.Cell> pattern) {
    // Worked example for type 2: the old pattern is drawn (step 1, stepped back to 0, verified,
    // type becomes 1), then the new one (step 1, stored), then the new one again (step 2, matched,
    // saved, finished).
    this.patternStep += 1;
    switch (patternStep) {
      case 1:
        // Stored in both modes; in the check-first mode, the next case-1 drawing overwrites it.
        savedPattern = PatternUtils.patternToString(pattern);
        if (lockerType == 1) {
          patternInput.clearPattern();
          this.statusText.setText(this.getString(R.string.gf));
          this.patternInput.setInteractEnable(true);
        } else {
          // Stepping back keeps the check-first mode in case 1, so a failed check can be retried
          // and a passed one lets the next drawing be taken as the new pattern.
          this.patternStep -= 1;
          boolean isValid = PatternVerifier
              .verify(PatternUtils.patternToString(pattern));
          if (isValid) {/*验证密码正确*/
            patternInput.setInteractEnable(true);
            statusText.setTextColor(ContextCompat.getColor(LockerActivity.this, R.color.f0));
            statusText.setText(this.getString(R.string.gi));
            lockerType = 1;
            patternInput.clearPattern();
            patternInput.setInteractEnable(true);
            patternView.clearPattern();
          } else {
            this.statusText
                .setTextColor(ContextCompat.getColor(LockerActivity.this, R.color.f1));
            this.statusText.setText(this.getString(R.string.gh));
            handler.postDelayed(new Runnable() {
              @Override public void run() {
                statusText
                    .setTextColor(ContextCompat.getColor(LockerActivity.this, R.color.f0));
                statusText.setText(LockerActivity.this.getString(R.string.gj));
              }
            }, 800);
            this.showWrongPattern();
          }
        }
        break;
      case 2:
        if (this.lockerType == 1) {
          String newPattern = PatternUtils.patternToString(pattern);
          // Compares string forms, so the two drawings must visit the same cells in the same
          // order.
          boolean isEqual = savedPattern.equals(newPattern);
          if (isEqual) {
            savePattern();
            setResult(Activity.RESULT_OK);
            finish();
          } else {
            // Stepping back to 1 keeps the first pattern, so only the confirming drawing is
            // retried.
            this.patternStep -= 1;
            this.statusText.setTextColor(ContextCompat.getColor(LockerActivity.this, R.color.f1));
            this.statusText.setText(this.getString(R.string.gh));
            handler.postDelayed(new Runnable() {
              @Override public void run() {
                statusText
                    .setTextColor(ContextCompat.getColor(LockerActivity.this, R.color.f0));
                statusText.setText(LockerActivity.this.getString(R.string.gf));
              }
            }, 800);
            this.showWrongPattern();
          }
        }
    }
  }

  /**
   * Does nothing unless both views were found, since initViews may return early.
   */
  public void resetView() {
    if (this.patternInput != null && this.statusText != null) {
      patternInput.clearPattern();
      this.patternInput.setInteractEnable(true);
      this.statusText.setTextColor(ContextCompat.getColor(LockerActivity.this, R.color.f0));
      this.statusText.setText(this.getString(R.string.gi));
      patternView.clearPattern();
    }
  }

}
