package com.velleria.libtalk.manager.config;

/**
 * Language-list sorts used by the pickers.
 */
public class CoinRewardConfig {
    /**
     * The language picker of the photo translation reads the same list as CameraActivity, whose
     * index it hands back, so it uses the same sort.
     */
    public static final int tier6 = CommonConstant.FROM_LANGUAGE;
}
