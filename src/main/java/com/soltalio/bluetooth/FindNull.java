/*
 * Public class in the bluetooth package with no members.
 */
package com.soltalio.bluetooth;

public class FindNull {

}
