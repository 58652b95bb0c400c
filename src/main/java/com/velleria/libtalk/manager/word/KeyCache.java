/*
 * Tracks which word-note item is selected and collapses the previously selected one when the
 * selection moves. Adapters are registered under "symbol-length" keys and held weakly, so a
 * collapse only reaches adapters that are still alive. Selection keys have the form
 * "symbol-length-position"; setLastKey hands the old key to notifyPrevious, which rebuilds the
 * adapter key from it.
 */
package com.velleria.libtalk.manager.word;

import com.velleria.libtalk.ui.adapter.word.WordNoteValueAdapter;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class KeyCache {

    private final Map<String, WeakReference<WordNoteValueAdapter>> entries = new HashMap<>();
    private String lastKey = null;
    private static KeyCache instance = null;

    public static synchronized KeyCache getInstance() {
        if (instance == null) {
            instance = new KeyCache();
        }
        return instance;
    }

    /**
     * Splits into at most three parts, e.g. "noun-5-2" gives adapter key "noun-5" and position 2.
     * A key with fewer parts is ignored, and non-numeric parts are printed and skipped.
     */
    private void notifyPrevious(String key) {
        String[] parts = key.split("-", 3);
        if (parts.length == 3) {
            try {
                String symbol = parts[0];
                int length = Integer.parseInt(parts[1]);
                int position = Integer.parseInt(parts[2]);
                String oldKey = symbol + "-" + length;
                WeakReference<WordNoteValueAdapter> ref = entries.get(oldKey);
                WordNoteValueAdapter oldAdapter = (ref != null) ? ref.get() : null;
                if (oldAdapter != null) {
                    oldAdapter.collapseItem(position);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    public void clearLastKey(){
        this.lastKey = null;
    }
    
    public String getLastKey(){
        return this.lastKey;
    }

    public void setLastKey(String key){
        // Selecting the same key again collapses nothing, and neither does the first selection,
        // when lastKey is null.
        if(lastKey != null && !lastKey.equals(key)){            
            notifyPrevious(this.lastKey); //Collapse previous
        }
        this.lastKey = key;
    }
    public void unregister(String symbol, int length) {
        String key = symbol + "-" + length;
        entries.remove(key); 
    }
    /**
     * Forgets the selection only when it matches, so clearing an older key leaves a newer
     * selection in place.
     */
    public void clearIfLast(String key){
        if(lastKey != null && lastKey.equals(key)){            
            lastKey = null;
        }
    }

    public void register(String symbol, int length, WordNoteValueAdapter adapter){
        String key = symbol + "-" + length;
        entries.put(key, new WeakReference<>(adapter));
    }
}
