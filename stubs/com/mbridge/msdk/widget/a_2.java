// Stand-in for the Mintegral (MBridge) video-ad SDK; only what MBridgeVideoView$12$1 extends and calls.
package com.mbridge.msdk.widget;

import android.os.SystemClock;
import android.view.View;

/** Click listener that drops a second click within 500 ms. */
public abstract class a_2 implements View.OnClickListener {
    private long lastClick = -1;

    @Override
    public void onClick(View view) {
        long now = SystemClock.elapsedRealtime();
        if (lastClick >= 0 && now - lastClick < 500) {
            return;
        }
        lastClick = now;
        onNoDoubleClick(view);
    }

    protected abstract void onNoDoubleClick(View view);
}
