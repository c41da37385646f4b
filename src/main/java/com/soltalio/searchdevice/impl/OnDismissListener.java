/*
 * Callback that hands onDismiss a single result of any type.
 */
package com.soltalio.searchdevice.impl;

public interface OnDismissListener {
	public void onDismiss(Object result);
}
