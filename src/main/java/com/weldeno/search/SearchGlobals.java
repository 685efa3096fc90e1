/*
 * Static shared state: one SearchSession for all callers, and a selectedIndex that starts at -1.
 */
package com.weldeno.search;

public class SearchGlobals {
    public static SearchSession session = new SearchSession();

    public static int selectedIndex = -1;
}
