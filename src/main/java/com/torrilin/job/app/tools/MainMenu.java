/*
 * Holds a static init method with an empty body, so calling it has no effect.
 */
package com.torrilin.job.app.tools;

public class MainMenu {
    public static void init() {
    }
}
