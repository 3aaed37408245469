/*
 * Column names and the CREATE TABLE statement for video_hot_table; VideoHotDbHelper uses them to
 * create the table and VideoHotManager uses them to fill rows.
 */
package com.velverex;

public class VideoHotContract {
  public static String videoIdColumn = "video_id";
  public static String playIdColumn = "video_play_id";
  public static String titleColumn = "video_title";
  public static String thumbnailUrlColumn = "video_thumbnail_url";
  public static String timeColumn = "video_time";
  public static String saveTimeColumn = "video_save_time";

  /**
   * IF NOT EXISTS lets the statement run against a database that already has the table; the three
   * numeric columns default to 0.
   */
  public static String createTableSql = "CREATE TABLE IF NOT EXISTS video_hot_table ( _id INTEGER PRIMARY KEY, "
      + playIdColumn + " TEXT,"
      + titleColumn + " TEXT,"
      + thumbnailUrlColumn + " TEXT,"
      + timeColumn + " INTEGER DEFAULT 0,"
      + saveTimeColumn + " INTEGER DEFAULT 0,"
      + "" + videoIdColumn + " INTEGER DEFAULT 0"
      + ");";
}
