/*
 * RoboGuice activity base whose onCreate runs the superclass setup first and then configures Log4J
 * through ConfigureLog4J.
 */
package hr.taltalix.posm.gui.util;

import android.os.Bundle;

import roboguice.activity.RoboActivity;

public class RoboLogActivity extends RoboActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ConfigureLog4J.configure();
	}

}
