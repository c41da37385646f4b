/*
 * Callback that reports a chosen string together with its index.
 */
package com.soltalio.searchdevice.impl;

public interface OneChoiceImpl {
	public void oneChoiceConfim(String choice, int index);
}
