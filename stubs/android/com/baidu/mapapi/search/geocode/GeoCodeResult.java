// Stand-in for the Baidu search SDK: a forward geocode result (nothing asks for one here).
package com.baidu.mapapi.search.geocode;

public class GeoCodeResult {
}
