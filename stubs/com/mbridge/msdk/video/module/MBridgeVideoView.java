// Stand-in for the Mintegral (MBridge) video-ad SDK; only what MBridgeVideoView$12$1 extends and calls.
package com.mbridge.msdk.video.module;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mbridge.msdk.video.module.reward.RewardView;

/** Video ad view: its text and plain child views share the no-double-click handler; clicks record lastAction. */
public class MBridgeVideoView extends FrameLayout {
    private static final String TAG = "MBridgeVideoView";
    public final RewardView mRewardView = new RewardView();
    private final TextView clickTextView;
    private final View clickView;
    private String lastAction;

    public MBridgeVideoView(Context context) {
        super(context);
        clickTextView = new TextView(context);
        clickView = new View(context);
        addView(clickView);
        addView(clickTextView);
        View.OnClickListener listener = createClickListener(new MBridgeVideoView$12(this));
        clickTextView.setOnClickListener(listener);
        clickView.setOnClickListener(listener);
    }

    // The handler MBridgeVideoView$12$1 lives in the app's source root, so it is found by name:
    // this keeps stubs/ compilable on its own.
    private static View.OnClickListener createClickListener(MBridgeVideoView$12 outer) {
        try {
            return (View.OnClickListener) Class.forName("com.mbridge.msdk.video.module.MBridgeVideoView$12$1")
                    .getDeclaredConstructor(MBridgeVideoView$12.class).newInstance(outer);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("MBridgeVideoView$12$1 is missing", e);
        }
    }

    public TextView getClickTextView() {
        return clickTextView;
    }

    public View getClickView() {
        return clickView;
    }

    public String getLastAction() {
        return lastAction;
    }

    static void access$20600(MBridgeVideoView view) {
        view.lastAction = "template_click";
        Log.i(TAG, "click: template_click, source=" + view.mRewardView.getTriggerClickSource());
    }

    static void access$20700(MBridgeVideoView view, String action) {
        view.lastAction = action;
        Log.i(TAG, "click: " + action + ", source=" + view.mRewardView.getTriggerClickSource());
    }
}
