/*
 * Handles a click by recording on the reward view whether a text view was clicked, then picking
 * one of two outer video-view actions by the reward template mode.
 */
package com.mbridge.msdk.video.module;

import android.view.View;
import android.widget.TextView;

import com.mbridge.msdk.widget.a_2;

final class MBridgeVideoView$12$1 extends a_2 {
 final MBridgeVideoView$12 parent;

 MBridgeVideoView$12$1(MBridgeVideoView$12 outer) {
  this.parent = outer;
 }

 @Override
 protected final void onNoDoubleClick(View view) {
  // Text views set click source 1; any other view sets 2.
  if (view instanceof TextView) {
   this.parent.videoView.mRewardView.setTriggerClickSource(1);
  } else {
   this.parent.videoView.mRewardView.setTriggerClickSource(2);
  }

  // A null template mode, or any code but 902, takes the branch that passes the event name.
  if (this.parent.videoView.mRewardView.getRewardTemplateMode() != null && this.parent.videoView.mRewardView.getRewardTemplateMode().f() == 902) {
   MBridgeVideoView.access$20600(this.parent.videoView);
  } else {
   MBridgeVideoView.access$20700(this.parent.videoView, "video_play_click");
  }
 }
}
