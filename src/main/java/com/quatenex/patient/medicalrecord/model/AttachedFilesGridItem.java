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
   * Suffixes are matched without the dot, and any other non-empty url counts as video because
   * every string ends with "". So "a.mp3" gives TYPE_VIDEO here while isRecord() is true.
   */
  public String getType() {
    return (TextUtils.isEmpty(thumb_url) ? TYPE_INVALID:
        (thumb_url.endsWith("jpg") ? TYPE_PHOTO:
            (thumb_url.endsWith("amr") ? TYPE_RECORD : (thumb_url.endsWith("") ? TYPE_VIDEO : TYPE_VIDEO))));
  }
  public boolean isPhoto() {
    return !TextUtils.isEmpty(thumb_url) && thumb_url.endsWith(".jpg");
  }

  public boolean isRecord() {
    return !TextUtils.isEmpty(thumb_url) && (thumb_url.endsWith(".amr") || thumb_url.endsWith(".mp3"));
  }

  public boolean isVideo() {
    return !TextUtils.isEmpty(thumb_url) && (thumb_url.endsWith(".mp4") || thumb_url.endsWith(".3gp"));
  }

}
