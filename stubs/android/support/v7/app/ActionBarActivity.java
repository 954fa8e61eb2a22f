/*
 * Stand-in for the support library's ActionBarActivity: a plain Activity, so that getActionBar()
 * gives the platform action bar of the app's theme. The served appcompat-v7 comes only as an AAR,
 * and under the AppCompat theme that it needs, getActionBar() returns null.
 */
package android.support.v7.app;

import android.app.Activity;

public class ActionBarActivity extends Activity {
}
