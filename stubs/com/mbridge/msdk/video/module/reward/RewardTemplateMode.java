// Stand-in for the Mintegral (MBridge) video-ad SDK; only what MBridgeVideoView$12$1 extends and calls.
package com.mbridge.msdk.video.module.reward;

public class RewardTemplateMode {
    private final int mode;

    public RewardTemplateMode(int mode) {
        this.mode = mode;
    }

    public int f() {
        return mode;
    }
}
