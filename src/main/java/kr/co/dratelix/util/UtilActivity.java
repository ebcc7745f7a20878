/*
 * Plain Activity whose only work on creation is setting its content view by resource ID.
 */
package kr.co.dratelix.util;

import android.app.Activity;
import android.os.Bundle;

import com.facebook.R;

public class UtilActivity extends Activity{
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Android requires this superclass call; skipping it makes the framework throw when the
		// activity starts.
		super.onCreate(savedInstanceState);
		setContentView(R.attr.actionBarDivider);
	}
	
}
