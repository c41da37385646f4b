package com.soltalio.searchdevice.impl;

/**
 * The selected item is delivered as its int value.
 */
public interface OnItemSelectedListener {
	/**
	 * Callback for when an item is selected
	 * 
	 * @param newValue
	 *            the new value of item
	 */
	void onItemSelected(int newValue);
}
