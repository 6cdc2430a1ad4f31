// Stand-in for the CK channel SDK: what it tells the game.
package com.ck.sdk;

public interface ICKSDKListener {
    void onAuthResult(boolean success, int code, String message, String token);
    void onInitResult(InitResult result);
    void onLoginResult(LoginResult result);
    void onLogout();
    void onPayResult(PayResult result);
    void onResult(int code, String message);
    void onSwitchAccount();
    void onSwitchAccount(LoginResult result);
}
