/*
 * Minimal iterator contract used to walk tab items one by one.
 */
package com.selnenex.spiderlive.moduls.tab.iterator;

public interface TabIterator<T> {
	public T next();
	public boolean hasNext();
	public void remove();
}
