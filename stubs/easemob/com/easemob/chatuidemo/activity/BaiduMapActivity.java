// Stand-in for the Easemob demo UI (never published): the map screen, only an intent target here.
package com.easemob.chatuidemo.activity;

import android.app.Activity;

public class BaiduMapActivity extends Activity {
}
