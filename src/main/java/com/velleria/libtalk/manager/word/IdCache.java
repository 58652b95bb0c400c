package com.velleria.libtalk.manager.word;

import com.velleria.libtalk.ui.adapter.word.WordNoteValueAdapter;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Adapters are held through weak references, so registering one does not keep it alive.
 */
public class IdCache {

    private final Map<Integer, WeakReference<WordNoteValueAdapter>> entries = new HashMap<>();
    private String lastKey = null;
    private static IdCache instance;

    public static IdCache getInstance() {
        if (instance == null) {
            instance = new IdCache();
        }
        return instance;
    }
    /**
     * Remember the selected key ("id-position") and collapse the previously selected item
     */
    public void notifySelection(String key, int length, int position) {

        // Reselecting the same key does nothing; only a change collapses the old item.
        if(lastKey != null && !lastKey.equals(key)){
            // lastKey is read as "<registered key>-<position>". Other shapes are skipped,
            // unparsable numbers are printed, and lastKey is replaced either way.
            String[] parts = this.lastKey.split("-", 2);
            if (parts.length == 2) {
                try {
                    int newPosition = Integer.parseInt(parts[1]);
                    int newLength = Integer.parseInt(parts[0]);
                    WeakReference<WordNoteValueAdapter> ref = entries.get(newLength);
                    // If the adapter was collected or unregistered, nothing is collapsed.
                    WordNoteValueAdapter adapter = (ref != null) ? ref.get() : null;

                    if (adapter != null) {
                        adapter.collapseItem(newPosition);
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
        this.lastKey = key;
    }
    
    /**
     * Clear the selected key and all registrations
     */
    public void clear(){
        lastKey = null;
        entries.clear();
    }
    
    /**
     * Register an adapter for a specific key
     * @param key The key
     * @param adapter The adapter reference
     */
    public void register(int key, WordNoteValueAdapter adapter){
        entries.put(key, new WeakReference<>(adapter));
    }
    
    /**
     * Unregister an adapter
     * @param symbol The key to unregister
     */
    public void unregister(int symbol){
        entries.remove(symbol);
    }

    public String getLastKey(){
        return this.lastKey;
    }
}
