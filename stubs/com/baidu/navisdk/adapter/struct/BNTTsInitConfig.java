// Stand-in for the Baidu navigation SDK (not served by any registry): called members only; it has no navigation engine, so init fails.
package com.baidu.navisdk.adapter.struct;

import android.content.Context;

public class BNTTsInitConfig {
    final Builder builder;

    BNTTsInitConfig(Builder builder) {
        this.builder = builder;
    }

    public static class Builder {
        Context context;
        String sdcardRootPath, appFolderName, appId, appKey, secretKey;

        public Builder context(Context context) {
            this.context = context;
            return this;
        }

        public Builder sdcardRootPath(String sdcardRootPath) {
            this.sdcardRootPath = sdcardRootPath;
            return this;
        }

        public Builder appFolderName(String appFolderName) {
            this.appFolderName = appFolderName;
            return this;
        }

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder appKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder secretKey(String secretKey) {
            this.secretKey = secretKey;
            return this;
        }

        public BNTTsInitConfig build() {
            return new BNTTsInitConfig(this);
        }
    }
}
