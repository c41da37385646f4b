/*
 * Callback that delivers a single time value as a string.
 */
package com.soltalio.searchdevice.impl;

public interface TimeChoiceImpl {
	public void timeChoiceConfig(String time);
}
