/*
 * Takes all its WeChat callback handling from the social SDK's WXCallbackActivity, placed in this
 * app's wxapi package.
 */
package com.quatenex.patient.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
