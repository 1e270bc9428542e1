/*
 * Sorts an attachment URL into photo, record, video or invalid by its file ending. getType tests
 * an empty URL first, then tests photo, record and video in that order.
 */
package com.quatenex.patient.medicalrecord.model;

import android.text.TextUtils;

public class AttachedFilesGridItem {
  public static final String TYPE_PHOTO = "photo";
  public static final String TYPE_VIDEO = "video";
  public static final String TYPE_RECORD = "record";
  public static final String TYPE_INVALID = "invalid_type";
  public String thumb_url;
  public AttachedFilesGridItem(String url) {
    this.thumb_url = url;
  }
  /**
   * Agrees with isPhoto, isRecord and isVideo; any other url is TYPE_INVALID.
   */
  public String getType() {
    return (TextUtils.isEmpty(thumb_url) ? TYPE_INVALID:
        (isPhoto() ? TYPE_PHOTO:
            (isRecord() ? TYPE_RECORD : (isVideo() ? TYPE_VIDEO : TYPE_INVALID))));
  }
  public boolean isPhoto() {
    // Matching is case-sensitive, so "a.JPG" is not a photo and getType returns TYPE_INVALID for
    // it.
    return !TextUtils.isEmpty(thumb_url) && thumb_url.endsWith(".jpg");
  }

  public boolean isRecord() {
    return !TextUtils.isEmpty(thumb_url) && (thumb_url.endsWith(".amr") || thumb_url.endsWith(".mp3"));
  }

  public boolean isVideo() {
    return !TextUtils.isEmpty(thumb_url) && (thumb_url.endsWith(".mp4") || thumb_url.endsWith(".3gp"));
  }

}
