/*
 * Holds one global debug switch, which is off unless code sets it.
 */
package com.elsavia.tagent;

/**
 * 调试开关
 */
public final class TagentDebugConfig {
    public static boolean debug = false;
}
