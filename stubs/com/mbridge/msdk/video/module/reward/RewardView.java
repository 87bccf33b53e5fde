// Stand-in for the Mintegral (MBridge) video-ad SDK; only what MBridgeVideoView$12$1 extends and calls.
package com.mbridge.msdk.video.module.reward;

/** Holds the click source and template mode of the reward video. */
public class RewardView {
    private int triggerClickSource;
    private RewardTemplateMode templateMode;

    public void setTriggerClickSource(int source) {
        triggerClickSource = source;
    }

    public int getTriggerClickSource() {
        return triggerClickSource;
    }

    public RewardTemplateMode getRewardTemplateMode() {
        return templateMode;
    }

    public void setRewardTemplateMode(RewardTemplateMode templateMode) {
        this.templateMode = templateMode;
    }
}
