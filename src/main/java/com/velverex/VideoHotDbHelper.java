/*
 * Single shared SQLiteOpenHelper for the video_hot.db file, at schema version 1, which creates the
 * hot-video table the first time the database is opened.
 */
package com.velverex;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class VideoHotDbHelper extends SQLiteOpenHelper {

  /**
   * Created on the first getInstance call; later calls return it and ignore their context
   * argument.
   */
  private static VideoHotDbHelper instance = null;

  private VideoHotDbHelper(Context context) {
    super(context, "video_hot.db", null, 1);
  }

  public static VideoHotDbHelper getInstance(Context context) {
    if (instance == null) {
      instance = new VideoHotDbHelper(context);
    }
    return instance;
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
    db.execSQL(VideoHotContract.createTableSql);
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

  }
}
