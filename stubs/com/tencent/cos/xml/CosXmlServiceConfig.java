// Stand-in for the Tencent COS SDK: the service settings (app id and region).
package com.tencent.cos.xml;

/**
 * The region a service works in, which names the host in access URLs; built with {@link Builder}.
 */
public class CosXmlServiceConfig {

    private final String region;

    private CosXmlServiceConfig(String region) {
        this.region = region;
    }

    /** The region, e.g. "ap-chengdu". */
    public String getRegion() {
        return region;
    }

    public static class Builder {
        private String region;

        /** The app id only matters to the cloud; the region is kept. */
        public Builder setAppidAndRegion(String appid, String region) {
            this.region = region;
            return this;
        }

        public Builder setDebuggable(boolean debuggable) {
            return this;
        }

        public CosXmlServiceConfig builder() {
            return new CosXmlServiceConfig(region);
        }
    }
}
