// Stand-in for the outside ad SDK's load options.
package com.qq.e.comm.plugin.net;

public class LoadOptions {

    public static class Builder {

        public Builder setFlag(boolean flag) {
            return this;
        }

        public Builder setConnectTimeout(int connectTimeout) {
            return this;
        }

        public Builder setReadTimeout(int readTimeout) {
            return this;
        }

        public LoadOptions build() {
            return new LoadOptions();
        }
    }
}
