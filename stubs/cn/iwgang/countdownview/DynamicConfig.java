// Stand-in for CountdownView (cn.iwgang.countdownview.DynamicConfig): which time fields a
// CountdownView shows, set through its Builder.
package cn.iwgang.countdownview;

public class DynamicConfig {
    final boolean showDay;
    final boolean showHour;
    final boolean showMinute;
    final boolean showSecond;
    final boolean showMillisecond;

    private DynamicConfig(Builder builder) {
        showDay = builder.showDay;
        showHour = builder.showHour;
        showMinute = builder.showMinute;
        showSecond = builder.showSecond;
        showMillisecond = builder.showMillisecond;
    }

    /**
     * This stub's Builder sets only which time fields show; the library's Builder also sets text
     * sizes, colors, suffixes and backgrounds.
     */
    public static class Builder {
        private boolean showDay;
        private boolean showHour = true;
        private boolean showMinute = true;
        private boolean showSecond = true;
        private boolean showMillisecond;

        public Builder setShowDay(boolean show) {
            showDay = show;
            return this;
        }

        public Builder setShowHour(boolean show) {
            showHour = show;
            return this;
        }

        public Builder setShowMinute(boolean show) {
            showMinute = show;
            return this;
        }

        public Builder setShowSecond(boolean show) {
            showSecond = show;
            return this;
        }

        public Builder setShowMillisecond(boolean show) {
            showMillisecond = show;
            return this;
        }

        public DynamicConfig build() {
            return new DynamicConfig(this);
        }
    }
}
