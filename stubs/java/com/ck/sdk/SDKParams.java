// Stand-in for the CK channel SDK: the SDK's params, read from the manifest's <meta-data>.
package com.ck.sdk;

import android.os.Bundle;

public class SDKParams {
    private final Bundle values;

    SDKParams(Bundle values) {
        this.values = values;
    }

    public String getString(String key) {
        Object value = values.get(key);
        return value == null ? null : String.valueOf(value);
    }
}
