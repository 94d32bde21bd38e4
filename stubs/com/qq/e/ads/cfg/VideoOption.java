// Stand-in for the Tencent GDT (Youlianghui) ad SDK (com.qq.e); no network is contacted, see standin.AdNetworks.
package com.qq.e.ads.cfg;

/**
 * Its builder keeps only the auto-play policy and the mute flag; every other setter ignores its
 * argument and returns the builder.
 */
public class VideoOption {
    private int autoPlayPolicy;
    private boolean autoPlayMuted;

    public static class Builder {
        private final VideoOption option = new VideoOption();

        public Builder setAutoPlayPolicy(int policy) {
            option.autoPlayPolicy = policy;
            return this;
        }

        public Builder setAutoPlayMuted(boolean muted) {
            option.autoPlayMuted = muted;
            return this;
        }

        public Builder setNeedCoverImage(boolean need) {
            return this;
        }

        public Builder setNeedProgressBar(boolean need) {
            return this;
        }

        public Builder setEnableDetailPage(boolean enable) {
            return this;
        }

        public Builder setEnableUserControl(boolean enable) {
            return this;
        }

        public Builder setDetailPageMuted(boolean muted) {
            return this;
        }

        public VideoOption build() {
            return option;
        }
    }
}
