/*
 * Keeps form key/value pairs in insertion order; add is a plain put on the map.
 */
package app;

import java.util.LinkedHashMap;

public class FormEncodingBuilder  extends LinkedHashMap<String, String>{
    public void add( String key, String value)
    {
        // Because this is a LinkedHashMap, a repeated key replaces the value but keeps the key's
        // first position.
        this.put(key,value);
    }
}
