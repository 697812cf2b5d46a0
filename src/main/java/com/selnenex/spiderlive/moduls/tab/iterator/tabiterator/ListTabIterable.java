/*
 * Keeps an ordered list of tab items with no duplicates and walks it through an inner iterator.
 * Each iterator works on the same live list rather than a copy.
 */
package com.selnenex.spiderlive.moduls.tab.iterator.tabiterator;

import com.selnenex.spiderlive.moduls.tab.iterator.ITabItem;
import com.selnenex.spiderlive.moduls.tab.iterator.TabIterable;
import com.selnenex.spiderlive.moduls.tab.iterator.TabIterator;

import java.util.ArrayList;
import java.util.List;

public class ListTabIterable implements TabIterable<ITabItem> {
	private List<ITabItem> tabItemList = new ArrayList<ITabItem>();

	@Override
	public TabIterator<ITabItem> iterator() {
		return new ListTabIterator(tabItemList);
	}
	
	public void addTab(ITabItem tabItem){
		// Re-adding an equal item moves it to the end, so [A, B] plus A gives [B, A].
		if (tabItemList.contains(tabItem)) {
			tabItemList.remove(tabItem);
		}
		tabItemList.add(tabItem);
	}
	
	public void remove(ITabItem tabItem){
		tabItemList.remove(tabItem);
	}

	public class ListTabIterator implements TabIterator<ITabItem> {
		private List<ITabItem> tabItemList;
		private int index = 0;

		public ListTabIterator(List<ITabItem> tabItemList) {
			this.tabItemList = tabItemList;
		}

		@Override
		public boolean hasNext() {
			if (tabItemList != null && index < tabItemList.size()) {
				return true;
			}
			
			return false;
		}

		@Override
		public ITabItem next() {
			return tabItemList.get(index++);
		}

		@Override
		public void remove() {
			// Removes the item that next last returned and steps index back so the following item
			// is not skipped. After next returns item 0, remove deletes it and next then returns
			// the former item 1. It does nothing before the first next.
			if (index > 0) {
				tabItemList.remove(--index);
			}
		}
	}
}
