// Stand-in for the CK channel SDK: a result it hands the game.
package com.ck.sdk;

public class LoginResult {
}
