/* Stand-in for com.nostra13.universalimageloaderchange, a renamed copy of Universal Image Loader that no
 * registry serves: it hands on to the real library (com.nostra13.universalimageloader 1.9.5). */
package com.nostra13.universalimageloaderchange.cache.disc.naming;

/** 以 URI 的 hashCode 作磁盘缓存文件名 */
public class HashCodeFileNameGenerator extends com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator {
}
