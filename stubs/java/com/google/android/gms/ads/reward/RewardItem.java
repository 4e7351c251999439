// Stand-in for the Google Mobile Ads SDK's RewardItem (not served by any registry): the reward handed to onRewarded.
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
