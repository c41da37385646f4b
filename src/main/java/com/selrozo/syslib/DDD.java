/*
 * A public class with no members, so it declares nothing to use.
 */
package com.selrozo.syslib;

public class DDD {

}
