// Stand-in for the Cocos2d-x engine's activity: the game's native part (an empty
// libcocos2dcpp built by the build) draws nothing, so a plain frame stands where it would.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

public class Cocos2dxActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(new FrameLayout(this));
	}
}
