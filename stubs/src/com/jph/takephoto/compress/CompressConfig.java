/* Stand-in for com.jph.takephoto.compress.CompressConfig (TakePhoto 4.x), not served by the registry: how a picture is compressed. */
package com.jph.takephoto.compress;

public class CompressConfig {

    private int maxSize = 100 * 1024, maxPixel = 1200;
    private boolean enableReserveRaw = true;

    /** Bytes. */
    public int getMaxSize() {
        return maxSize;
    }

    /** Pixels on the longer side. */
    public int getMaxPixel() {
        return maxPixel;
    }

    /** Whether the uncompressed picture is kept beside the compressed one. */
    public boolean isEnableReserveRaw() {
        return enableReserveRaw;
    }

    public static class Builder {

        private final CompressConfig config = new CompressConfig();

        public Builder setMaxSize(int maxSize) {
            config.maxSize = maxSize;
            return this;
        }

        public Builder setMaxPixel(int maxPixel) {
            config.maxPixel = maxPixel;
            return this;
        }

        public Builder enableReserveRaw(boolean enableReserveRaw) {
            config.enableReserveRaw = enableReserveRaw;
            return this;
        }

        public CompressConfig create() {
            return config;
        }
    }
}
