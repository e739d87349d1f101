package com.galrera.framework.ad;

import android.os.Bundle;

/**
 * AdCallBackListener with the playback and reward events of a video ad.
 */
public interface AdVideoCallBackListener extends AdCallBackListener {
    void playComplete();

    void skipped();

    void rewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);

    void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo);
}
