/*
 * Shows the activity_group_room layout with the title 诊室说明 and a back button, with no other logic.
 */
package com.quatenex.patient.clinic;

import android.os.Bundle;

import com.quatenex.patient.R;

import me.dalnevan.frameworks.app.TitleBarActivity;

public class GroupRoomActivity extends TitleBarActivity {


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group_room);
		setTitle("诊室说明");
		setBackButton();
	}
}
