package com.raven.funnyvideo;

/**
 * Static container class for holding a reference to your YouTube Developer Key.
 */
public class DeveloperKey {

    /**
     * This is a compile-time constant, so classes using it must be recompiled when it changes.
     */
    public static final String DEVELOPER_KEY = "YOUR_DEVELOPER_KEY";
}
