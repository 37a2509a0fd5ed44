// Stand-in for the cocos2d-x game engine's Cocos2dxActivity: a plain Activity with no engine. It
// keeps the static context the game's helpers use, asks the subclass to load its native
// libraries (which this machine does not have), and shows an empty frame with a short notice.
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class Cocos2dxActivity extends Activity {

    private static Context sContext;

    public static Context getContext() {
        return sContext;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sContext = this;
        try {
            onLoadNativeLibraries();
        } catch (UnsatisfiedLinkError e) {
            Log.w("Cocos2dxActivity", "game engine library not available", e);
        }
        FrameLayout frame = new FrameLayout(this);
        TextView notice = new TextView(this);
        notice.setText("Game engine not available");
        notice.setGravity(Gravity.CENTER);
        frame.addView(notice, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(frame);
    }

    /** The engine loads the library named by the "android.app.lib_name" meta-data here; there is none. */
    protected void onLoadNativeLibraries() {
    }
}
