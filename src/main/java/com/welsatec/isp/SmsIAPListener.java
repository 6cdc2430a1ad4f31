/*
 * Sends in-app purchases from the game to the CKPay plugin and reports how each one ends. StartIap
 * stores the requested item index, builds PayParams from the name and price tables and calls pay.
 * The ICKSDKListener callbacks later report the result for that same index through g.f, then reset
 * it to 0. mInit is set by onInitResult and cleared by init-failure code 2 in onResult, and
 * StartIap checks it first, so CKPay is only called after init has reported back. Only one
 * purchase can be tracked at a time, because the request and its callbacks share the single
 * mItemIndex field.
 */
package com.welsatec.isp;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.ck.sdk.ICKSDKListener;
import com.ck.sdk.InitResult;
import com.ck.sdk.LoginResult;
import com.ck.sdk.PayParams;
import com.ck.sdk.PayResult;
import com.ck.sdk.plugin.CKPay;
import com.welsatec.poolck.GameActivity;
import com.welsatec.util.g;

public class SmsIAPListener implements ICKSDKListener {
    private final String TAG = "SmsIAPListener";
    /**
     * Starts false, so any StartIap made before onInitResult takes the failure path at once.
     */
    private boolean mInit = false;
    /**
     * Index of the purchase in progress, 0 when none; written by StartIap and read by the result
     * callbacks.
     */
    private int mItemIndex = 0;
    /**
     * Typed as GameActivity so the callbacks can call dismissProgressDialog.
     */
    private GameActivity context;

    /**
     * The cast means the context passed here must be a GameActivity.
     */
    public SmsIAPListener(Context context) {
        this.context = (GameActivity) context;
    }

    /**
     * Maps indexes 1 to 20 to the text sent as both product name and description; any other index
     * gives an empty string.
     */
    public static String GetIapName(int index) {
        String str = "";
        switch (index) {
            case 1:
                str = "10钞票";
                break;
            case 2:
                str = "80钞票";
                break;
            case 3:
                str = "200钞票";
                break;
            case 4:
                str = "540钞票";
                break;
            case 5:
                str = "1700钞票";
                break;
            case 6:
                str = "4500钞票";
                break;
            case 7:
                str = "8000筹码";
                break;
            case 8:
                str = "70000筹码";
                break;
            case 9:
                str = "180000筹码";
                break;
            case 10:
                str = "450000筹码";
                break;
            case 11:
                str = "1500000筹码";
                break;
            case 12:
                str = "3700000筹码";
                break;
            case 13:
                str = "现代球杆礼包";
                break;
            case 14:
                str = "玛雅球杆礼包";
                break;
            case 15:
                str = "大剑球杆礼包";
                break;
            case 16:
                str = "皇家球杆礼包";
                break;
            case 17:
                str = "大转盘";
                break;
            case 18:
                str = "筹码大礼包";
                break;
            case 19:
                str = "神龙至尊礼包";
                break;
            case 20:
                str = "超值优惠包";
                break;
        }
        return str;
    }

    /**
     * Uses the same index range as GetIapName, and StartIap parses the result with
     * Integer.valueOf, so callers must pass 1 to 20. For example, index 13 gives "1200", which is
     * sent as price 1200.
     */
    public static String GetIapPrice(int itemIndex) {
        String str = "";
        switch (itemIndex) {
            case 1:
                str = "600";
                break;
            case 2:
                str = "3000";
                break;
            case 3:
                str = "6800";
                break;
            case 4:
                str = "12800";
                break;
            case 5:
                str = "32800";
                break;
            case 6:
                str = "64800";
                break;
            case 7:
                str = "600";
                break;
            case 8:
                str = "3000";
                break;
            case 9:
                str = "6800";
                break;
            case 10:
                str = "12800";
                break;
            case 11:
                str = "32800";
                break;
            case 12:
                str = "64800";
                break;
            case 13:
                str = "1200";
                break;
            case 14:
                str = "3000";
                break;
            case 15:
                str = "6800";
                break;
            case 16:
                str = "19800";
                break;
            case 17:
                str = "600";
                break;
            case 18:
                str = "1200";
                break;
            case 19:
                str = "32800";
                break;
            case 20:
                str = "3000";
                break;
        }
        return str;
    }

    /**
     * The index is stored before the init check so that both the pay path and the immediate
     * failure path report the same item.
     */
    public void StartIap(Context context, int itemIndex) {
        mItemIndex = itemIndex;
        if (mInit) {

            PayParams payParams = new PayParams();
            // The product id is the index itself, so item 5 goes out as id "5", price 32800, one
            // unit.
            payParams.setProductId(String.valueOf(mItemIndex));
            payParams.setPrice(Integer.valueOf(GetIapPrice(mItemIndex)));
            payParams.setBuyNum(1);
            payParams.setProductName(GetIapName(mItemIndex));
            payParams.setProductDesc(GetIapName(mItemIndex));
            CKPay.getInstance().pay(payParams);
        } else {
            // Without init, the failure is reported at once with g.i(8), the same value onResult
            // passes on pay failure, and the index is cleared.
            g.f(mItemIndex, g.i(8));
            mItemIndex = 0;
            Toast.makeText(context, "初始化失败，请稍后再试。", Toast.LENGTH_LONG).show();
        }
    }


    @Override
    public void onAuthResult(boolean b, int i, String s, String s1) {

    }

    /**
     * Any InitResult counts as success, since its contents are never inspected.
     */
    @Override
    public void onInitResult(InitResult initResult) {
        //初始化成功后才能有效调用pay接口
        mInit = true;
        Log.d(TAG, "Init finish & Succ ");
    }

    @Override
    public void onLoginResult(LoginResult loginResult) {

    }

    @Override
    public void onLogout() {

    }

    @Override
    public void onPayResult(PayResult payResult) {
        //支付成功的回调
        Log.d(TAG, "SDK pay succ, msg : " + payResult);
        // Every call is treated as a success without reading payResult; the item reported is
        // whatever index StartIap last stored.
        g.f(mItemIndex, g.i(7));
        mItemIndex = 0;
        context.dismissProgressDialog();
    }

    /**
     * Codes 2 and 11 change state; code 5 and all other codes are only logged.
     */
    @Override
    public void onResult(int code, String msg) {
        switch (code) {
            case 2://Init失败的回调
                mInit = false;
                Log.e(TAG, "SDK Init failed, msg : " + msg);
                break;
            // Mirrors onPayResult but passes g.i(8), then clears the index and closes the dialog
            // the same way.
            case 11: // 支付失败
                Log.e(TAG, "pay falied code  " + code + "msg " + msg);
                g.f(mItemIndex, g.i(8));
                mItemIndex = 0;
                context.dismissProgressDialog();
                break;
            case 5:
                Log.e(TAG, "login falied code  " + code + "msg " + msg);
                break;
            default:
                Log.e(TAG, "code  " + code + "msg " + msg);
                break;
        }
    }

    @Override
    public void onSwitchAccount() {

    }

    @Override
    public void onSwitchAccount(LoginResult result) {

    }
}
