// Stand-in for the CK channel SDK's payment: no billing here, so every purchase answers unpaid.
package com.ck.sdk.plugin;

import com.ck.sdk.CKSDK;
import com.ck.sdk.PayParams;

public class CKPay {
    private static CKPay instance = new CKPay();

    public static CKPay getInstance() {
        return instance;
    }

    public void pay(PayParams params) {
        CKSDK.getInstance().getListener().onResult(11,
                "not paid: " + params.getProductName() + ", price " + params.getPrice());
    }
}
