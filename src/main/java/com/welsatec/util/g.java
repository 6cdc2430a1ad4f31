package com.welsatec.util;

// The engine's own interface: the engine library implements these natives.
public class g {
    // hands the engine a message with its argument
    public static native void f(int message, int argument);

    // one of the engine's numbers
    public static native int i(int index);

    // one of the engine's flags
    public static native boolean b(int index);
}
