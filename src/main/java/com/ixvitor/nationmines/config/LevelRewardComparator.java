/*
 * Orders level rewards by ascending nivel, the order normalize uses to sort the level list.
 */
package com.ixvitor.nationmines.config;

import java.util.Comparator;

final class LevelRewardComparator implements Comparator<RewardConfig.LevelReward> {
    LevelRewardComparator() {
    }

    public int compare(RewardConfig.LevelReward a, RewardConfig.LevelReward b) {
        return Integer.compare(a.nivel, b.nivel);
    }
}
