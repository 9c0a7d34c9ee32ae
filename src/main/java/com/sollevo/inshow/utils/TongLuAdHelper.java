/*
 * Holds only a log tag constant and has no behavior.
 */
package com.sollevo.inshow.utils;

public class TongLuAdHelper {
    static final String TAG = "TongLuAdHelper";
}
