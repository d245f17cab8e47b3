/*
 * Holds the integer ids of the bindable properties and layout variables that binding classes use
 * to say which value changed. Apart from _all, the names run in alphabetical order and take the
 * ids 1 to 32 in turn.
 */
package com.melnefen.jxttn.djh;

/**
 * Ids of the bindable properties and variables, as in the app's mapper table.
 */
public class BR {
  /**
   * Zero is the data binding id for all properties, so a change reported with it marks every bound
   * value as changed.
   */
  public static final int _all = 0;
  public static final int bean = 1;
  public static final int collect = 2;
  public static final int commentCount = 3;
  public static final int commentLike = 4;
  public static final int dataItem = 5;
  public static final int detail = 6;
  public static final int dialogBean = 7;
  public static final int hasFollow = 8;
  public static final int horizontal = 9;
  public static final int isUserFollow = 10;
  public static final int issearch = 11;
  public static final int item = 12;
  public static final int join = 13;
  public static final int likeClick = 14;
  public static final int likeCount = 15;
  public static final int liked = 16;
  public static final int likes = 17;
  public static final int liveInfo = 18;
  public static final int mAuthorId = 19;
  public static final int mOwnerId = 20;
  public static final int model = 21;
  public static final int num = 22;
  public static final int pageGraphic = 23;
  public static final int replies = 24;
  public static final int reply_count = 25;
  public static final int right = 26;
  public static final int selected = 27;
  public static final int shareCount = 28;
  public static final int task = 29;
  public static final int topicJoin = 30;
  public static final int viewModel = 31;
  public static final int wz = 32;
}
