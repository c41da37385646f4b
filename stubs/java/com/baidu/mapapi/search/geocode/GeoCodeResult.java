/*
 * Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry serves.
 * Result type of a forward geocode; the app only names it in its listener, and the stand-in
 * GeoCoder offers no forward geocode, so none is ever produced.
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
}
