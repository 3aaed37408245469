// Stand-in for the "com.sdk.ad" ad SDK: the shared SDK instance and its configuration. init keeps
// the configuration and reports the SDK's events to the configured analytics provider.
package com.sdk.ad;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class AdSdk {
    /** Receives the SDK's events. The app may set it empty, so its method has an empty default body. */
    public interface AnalyticsProvider {
        default void logEvent(String name, Map<String, Object> params) {
        }
    }

    /** Where the SDK reads its settings and whom it reports to. */
    public static final class Configuration {
        final String configUrl;
        final String evalApiUrl;
        final String probeApiUrl;
        final String pubid;
        final AnalyticsProvider analyticsProvider;

        private Configuration(Builder b) {
            configUrl = b.configUrl;
            evalApiUrl = b.evalApiUrl;
            probeApiUrl = b.probeApiUrl;
            pubid = b.pubid;
            analyticsProvider = b.analyticsProvider;
        }

        public static final class Builder {
            private String configUrl;
            private String evalApiUrl;
            private String probeApiUrl;
            private String pubid;
            private AnalyticsProvider analyticsProvider;

            public Builder setConfigUrl(String url) {
                configUrl = url;
                return this;
            }

            public Builder setEvalApiUrl(String url) {
                evalApiUrl = url;
                return this;
            }

            public Builder setProbeApiUrl(String url) {
                probeApiUrl = url;
                return this;
            }

            public Builder setConfigPubid(String id) {
                pubid = id;
                return this;
            }

            public Builder setAnalyticsProvider(AnalyticsProvider provider) {
                analyticsProvider = provider;
                return this;
            }

            public Configuration build() {
                return new Configuration(this);
            }
        }
    }

    private static AdSdk shared;

    private Configuration configuration;

    private AdSdk() {
    }

    public static synchronized AdSdk shared(Context context) {
        if (shared == null) {
            shared = new AdSdk();
        }
        return shared;
    }

    public void init(Configuration configuration) {
        this.configuration = configuration;
        Map<String, Object> params = new HashMap<>();
        params.put("pubid", configuration.pubid);
        params.put("config_url", configuration.configUrl);
        log("sdk_init", params);
    }

    private void log(String name, Map<String, Object> params) {
        Configuration c = configuration;
        if (c != null && c.analyticsProvider != null) {
            c.analyticsProvider.logEvent(name, params);
        }
    }
}
