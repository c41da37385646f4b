/*
 * Indexed item source: get an item by position, a position by item, and the item count.
 */
package com.soltalio.searchdevice.lib;

public interface WheelAdapter<T> {

	T getItem(int index);

	int indexOf(T t);

	int getItemsCount();

}
