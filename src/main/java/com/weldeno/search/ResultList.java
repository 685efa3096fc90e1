/*
 * Keeps SearchResult objects in insertion order; get returns null for an out-of-range index, add
 * ignores null, and contains matches links case-insensitively.
 */
package com.weldeno.search;

import java.util.ArrayList;

public class ResultList {
    private ArrayList items = new ArrayList();

    public int size() {
        return items.size();
    }
    
    public SearchResult get(int index) {
        SearchResult result = null;
        if (index >= 0 && index < items.size()) {
            result = (SearchResult) items.get(index);
        }

        return result;
    }
    
    public void add(SearchResult newResult) {
        if (newResult != null) {
            items.add(newResult);
        }
    }
    
    public boolean contains(String testLink) {
        // Only the argument is trimmed; stored links are lowercased but compared untrimmed.
        testLink = testLink.toLowerCase().trim();
        boolean result = false;
        for (int i = 0; i < items.size(); i++) {
            SearchResult r = (SearchResult) items.get(i);
            if (r.getLink().toLowerCase().equals(testLink)) {
                result = true;
                break;
            }
        }
        return result;
    }
    
    public void clear() {
        items.clear();
    }

}
