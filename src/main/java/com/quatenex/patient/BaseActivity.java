/*
 * An empty subclass of TitleBarActivity that declares no fields or methods of its own.
 */
package com.quatenex.patient;

import me.dalnevan.frameworks.app.TitleBarActivity;

public class BaseActivity extends TitleBarActivity {
}
