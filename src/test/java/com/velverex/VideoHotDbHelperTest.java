/*
 * Opens the writable database from VideoHotDbHelper, which must already hold video_hot_table, then
 * inserts one row and reads it back by video id; it also checks the app name string resource.
 */
package com.velverex;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.parallelspace.multi.account.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VideoHotDbHelperTest {

  @Test
  public void createsTheHotVideoTableInTheAppsDatabase() {
    SQLiteDatabase db = VideoHotDbHelper.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase();
    ContentValues values = new ContentValues();
    values.put(VideoHotContract.titleColumn, "first");
    values.put(VideoHotContract.videoIdColumn, 7);
    db.insert("video_hot_table", null, values);

    // Only the title column is requested, so index 0 of the cursor is the title.
    Cursor cursor = db.query("video_hot_table", new String[] {VideoHotContract.titleColumn},
        VideoHotContract.videoIdColumn + " = ?", new String[] {"7"}, null, null, null);
    cursor.moveToFirst();
    assertEquals("first", cursor.getString(0));
    cursor.close();
    assertEquals("Multi Account", RuntimeEnvironment.getApplication().getString(R.string.app_name));
  }
}
