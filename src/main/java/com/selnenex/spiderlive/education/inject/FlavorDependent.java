/*
 * One eagerly made instance whose getMainClass always returns MainActivity.class.
 */
package com.selnenex.spiderlive.education.inject;

import com.selnenex.spiderlive.MainActivity;

public class FlavorDependent {
    private static final FlavorDependent instance = new FlavorDependent();

    public static FlavorDependent getInstance() {
        return instance;
    }

    /**
     * Fixed here; this class makes no per-build choice.
     */
    public Class<MainActivity> getMainClass() {
        return MainActivity.class;
    }
}
