/*
 * Settings for the analytics library, filled in only through the nested Builder and read by
 * SHWAnalytics and the sink protocols through a supplier. Each numeric getter turns a value of
 * zero or below into the matching Constants.Config default, and getHost turns a blank host into
 * the built-in host, so setters accept any value while readers still get a usable one.
 */
package news.shuwen.analytics;

/**
 * 配置信息
 */
public class SHWAnalyticsConfig {
    private long reportIntervalMs = Constants.Config.REPORT_INTERVAL_MS;
    private long sinkIntervalMs = Constants.Config.SINK_INTERVAL_MS;
    private long sessionTimeoutMs = Constants.Config.SESSION_TIMEOUT_MS;
    private long maxEventCount = Constants.Config.MAX_EVENT_COUNT;
    private long uploadIntervalMs = Constants.Config.UPLOAD_INTERVAL_MS;
    private long retryIntervalMs = Constants.Config.RETRY_INTERVAL_MS;
    private long idleTimeoutMs = Constants.Config.IDLE_TIMEOUT_MS;
    private String host = "collector.example";
    private boolean debugMode = false;
    private boolean crashCapture = true;
    private boolean activityTracking = true;
    private boolean autoPageEnabled = true;
    private boolean geoEnabled = true;



    public boolean isAutoPageEnabled() {
        return autoPageEnabled;
    }

    public boolean isActivityTracking() {
        return activityTracking;
    }

    public boolean isGeoEnabled() {
        return geoEnabled;
    }


    public boolean isDebugMode() {
        return debugMode;
    }

    public boolean isCrashCapture() {
        return crashCapture;
    }

    public String getHost() {
        // A host that is only whitespace counts as blank, so three spaces give the default host.
        if (host == null || "".equals(host.trim())) {
            return "collector.example";
        }
        return host;
    }


    public long getMaxEventCount() {
        // For example, setMaxEventCount(0) or a negative value reads back as MAX_EVENT_COUNT,
        // while 1 is kept as given.
        return maxEventCount <= 0 ? Constants.Config.MAX_EVENT_COUNT : maxEventCount;
    }

    public long getUploadIntervalMs() {
        return uploadIntervalMs <= 0 ? Constants.Config.UPLOAD_INTERVAL_MS : uploadIntervalMs;
    }

    public long getReportIntervalMs() {
        return reportIntervalMs <= 0 ? Constants.Config.REPORT_INTERVAL_MS : reportIntervalMs;
    }


    public long getRetryIntervalMs() {
        return retryIntervalMs <= 0 ? Constants.Config.RETRY_INTERVAL_MS : retryIntervalMs;
    }


    public long getSessionTimeoutMs() {
        return sessionTimeoutMs <= 0 ? Constants.Config.SESSION_TIMEOUT_MS : sessionTimeoutMs;
    }

    /**
     * Private, so instances come only from Builder.
     */
    private SHWAnalyticsConfig() {
    }

    public long getSinkIntervalMs() {
        return sinkIntervalMs <= 0 ? Constants.Config.SINK_INTERVAL_MS : sinkIntervalMs;
    }

    /**
     * Each Builder yields one config; after build, a second build or any setter throws
     * IllegalStateException, so the built object cannot be changed through its builder.
     */
    public static class Builder {
        private SHWAnalyticsConfig config;
        private boolean built;

        public Builder() {
            this.config = new SHWAnalyticsConfig();
            built = false;
        }

        private void checkNotBuilt() {
            if (built) {
                throw new IllegalStateException("SHWAnalyticsConfig object has already been built from this Builder object");
            }
        }

        public SHWAnalyticsConfig build() {
            checkNotBuilt();
            // Marked as built before returning the same instance the setters wrote into.
            built = true;
            return config;
        }

        public Builder setAutoPageEnabled(boolean autoPageEnabled) {
            checkNotBuilt();
            config.autoPageEnabled = autoPageEnabled;
            return this;
        }

        public Builder setActivityTracking(boolean trackActivity) {
            checkNotBuilt();
            config.activityTracking = trackActivity;
            return this;
        }

        public Builder setHost(String host) {
            checkNotBuilt();
            // A null or blank host is ignored and the current host kept, without an exception.
            if (host == null || "".equals(host.trim())) return this;
            config.host = host;
            return this;
        }

        public Builder setMaxEventCount(long maxEventCount) {
            checkNotBuilt();
            // Zero or negative values are stored as given, and the getter substitutes the default
            // when it is read.
            config.maxEventCount = maxEventCount;
            return this;
        }

        public Builder setUploadIntervalMs(long uploadIntervalMs) {
            checkNotBuilt();
            config.uploadIntervalMs = uploadIntervalMs;
            return this;
        }

        public Builder setDebugMode(boolean debug) {
            checkNotBuilt();
            config.debugMode = debug;
            return this;
        }

        public Builder setRetryIntervalMs(long retryIntervalMs) {
            checkNotBuilt();
            config.retryIntervalMs = retryIntervalMs;
            return this;
        }

        public Builder setReportIntervalMs(long reportIntervalMs) {
            checkNotBuilt();
            config.reportIntervalMs = reportIntervalMs;
            return this;
        }

        public Builder setSessionTimeoutMs(long sessionTimeoutMs) {
            checkNotBuilt();
            config.sessionTimeoutMs = sessionTimeoutMs;
            return this;
        }

        public Builder setSinkIntervalMs(long sinkIntervalMs) {
            checkNotBuilt();
            config.sinkIntervalMs = sinkIntervalMs;
            return this;
        }

        public Builder setGeoEnabled(boolean geoEnabled) {
            checkNotBuilt();
            config.geoEnabled = geoEnabled;
            return this;
        }
    }
}
