// Stand-in for the outside ad SDK's load options.
package com.qq.e.comm.plugin.net;

public class LoadOptions {

    private final boolean flag;
    private final int connectTimeout;
    private final int readTimeout;

    private LoadOptions(Builder builder) {
        this.flag = builder.flag;
        this.connectTimeout = builder.connectTimeout;
        this.readTimeout = builder.readTimeout;
    }

    public static class Builder {
        private boolean flag;
        private int connectTimeout;
        private int readTimeout;

        public Builder setFlag(boolean flag) {
            this.flag = flag;
            return this;
        }

        public Builder setConnectTimeout(int connectTimeout) {
            this.connectTimeout = connectTimeout;
            return this;
        }

        public Builder setReadTimeout(int readTimeout) {
            this.readTimeout = readTimeout;
            return this;
        }

        public LoadOptions build() {
            return new LoadOptions(this);
        }
    }
}
