/*
 * Supplies a fresh TabIterator over a collection of tab items.
 */
package com.selnenex.spiderlive.moduls.tab.iterator;

public interface TabIterable<T> {
    public TabIterator<T> iterator();
}
