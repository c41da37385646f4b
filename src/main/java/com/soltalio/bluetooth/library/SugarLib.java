/*
 * Holds a private string map that the constructor seeds with one "temp" key mapped to an empty
 * string.
 */
package com.soltalio.bluetooth.library;

import java.util.HashMap;
import java.util.Map;

public class SugarLib  {

    private Map<String, String> sugarMap = new HashMap<>();
    public SugarLib(){
        sugarMap.put("temp", "");
    }

}
