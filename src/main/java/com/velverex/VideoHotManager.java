/*
 * Writes video records into video_hot_table through the shared helper. The constructor opens the
 * database once. If that fails, the exception is swallowed, database stays null and every
 * insertVideo call returns without writing.
 */
package com.velverex;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class VideoHotManager {
  private static VideoHotManager instance;
  private Context appContext;
  private SQLiteDatabase database;
  private VideoHotDbHelper dbHelper;

  public VideoHotManager(Context context) {
    this.appContext = context.getApplicationContext();
    try {
      if (this.dbHelper == null) {
        this.dbHelper = VideoHotDbHelper.getInstance(context);
      }
      if (this.database == null) {
        this.database = this.dbHelper.getReadableDatabase();
      }
    } catch (Exception ignored) { }
  }

  /**
   * Lazily created; later calls reuse it whatever context they pass.
   */
  public static VideoHotManager getInstance(Context context) {
    if (instance == null) {
      instance = new VideoHotManager(context);
    }
    return instance;
  }

  public void insertVideo(VideoInfo videoInfo) {
    if (database == null) {
      return;
    }
    try {
      // Each insert runs in its own transaction. If any step throws, setTransactionSuccessful is
      // skipped and endTransaction rolls the insert back.
      database.beginTransaction();
      ContentValues values = new ContentValues();
      values.put(VideoHotContract.videoIdColumn, videoInfo.getId());
      values.put(VideoHotContract.playIdColumn, videoInfo.getPlayId());
      // saveTime records when the row was written, in epoch milliseconds, separate from the
      // video's own time value.
      values.put(VideoHotContract.saveTimeColumn, System.currentTimeMillis());
      values.put(VideoHotContract.thumbnailUrlColumn, videoInfo.getThumbnailUrl());
      values.put(VideoHotContract.timeColumn, videoInfo.getTime());
      values.put(VideoHotContract.titleColumn, videoInfo.getTitle());
      database.insert("video_hot_table", null, values);
      database.setTransactionSuccessful();
    } catch (Exception ignored) {
    } finally {
      try {
        database.endTransaction();
      } catch (Exception ignored) {}
    }
  }
}
