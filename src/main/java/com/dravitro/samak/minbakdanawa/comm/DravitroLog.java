/*
 * Logging entry points whose bodies are all empty, so every call does nothing; TAG is not read by
 * any method here.
 */
package com.dravitro.samak.minbakdanawa.comm;

public class DravitroLog {
    public static String TAG = "Dravitro";

    public static void i(String msg) {
    }

    public static void d(String msg) {
    }

    public static void e(String msg) {
    }

    public static void w(String msg) {
    }

    public static void d(String tag, String msg)
    {
    }

    public static void e(String tag, String msg)
    {
    }

    public static void w(String tag, String msg)
    {
    }

    public static void logd(String msg){
    }
}
