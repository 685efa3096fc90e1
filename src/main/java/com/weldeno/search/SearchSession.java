/*
 * Holds one search's state: the raw results, a filtered view, and a 20-item page position over
 * that view. refreshToken issues a token; applyResults accepts a list only under the current
 * token, then calls applyFilter, which rebuilds filteredResults and returns to page 0. setFilter
 * and setFilterMode only store values; the view changes when applyFilter next runs. All paging
 * methods work on filteredResults.
 */
package com.weldeno.search;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class SearchSession {
    private String sessionId = UUID.randomUUID().toString();
    private String token = "";

    private ResultList results = new ResultList();
    private ResultList filteredResults = new ResultList();

    private int pageIndex = 0;

    private String query = "";
    private String filter = "";
    private int filterMode = 0;

    public String refreshToken() {
        token = UUID.randomUUID().toString();
        return token;
    }

    public void setFilterMode(int newFilterMode) {
        filterMode = newFilterMode;
    }

    public void applyResults(ResultList newResults, String resultToken) {
        // A stale list is emptied and the current results stay as they are.
        if (!resultToken.equals(token)) {
            newResults.clear();
        } else {
            // The old list is cleared before being replaced, so any holder of it sees it empty.
            results.clear();
            results = newResults;
            applyFilter();
        }
    }

    public void setQuery(String newQuery) {
        query = newQuery;
    }

    public ResultList getFilteredResults() {
        return filteredResults;
    }

    public void setFilter(String newFilter) {
        filter = newFilter;
    }

    public ResultList applyFilter() {
        filteredResults.clear();
        pageIndex = 0;

        // With no filter text or mode 0, every result is copied.
        if (filter.length() == 0 || filterMode == 0) {
            for (int i = 0; i < results.size(); i++) {
                filteredResults.add(results.get(i));
            }
        } else {
            // The filter is lowercased and so is the content, but the link keeps its case, so a
            // link containing capitals can miss a match.
            String f = filter.toLowerCase().trim();

            for (int i = 0; i < results.size(); i++) {
                SearchResult r = results.get(i);

                String rl = r.getLink();
                String rc = r.getContent().toLowerCase();

                // Mode 1 keeps link-only matches, 2 content-only, 3 matches in both, 4 either; any
                // other nonzero mode keeps nothing.
                if (filterMode == 1) {
                    if (rl.contains(f) && !rc.contains(f)) {
                        filteredResults.add(r);
                    }
                } else if (filterMode == 2) {
                    if (!rl.contains(f) && rc.contains(f)) {
                        filteredResults.add(r);
                    }
                } else if (filterMode == 3) {
                    if (rl.contains(f) && rc.contains(f)) {
                        filteredResults.add(r);
                    }
                } else if (filterMode == 4) {
                    if (rl.contains(f) || rc.contains(f)) {
                        filteredResults.add(r);
                    }
                }

            }
        }

        return filteredResults;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public int getPageCount() {
        int result = 0;
        if (filteredResults.size() == 0) {
            result = 0;
        } else {
            // Rounds up: 41 results give 2 full pages plus 1, so 3 pages.
            result = (filteredResults.size() / 20);
            if ((filteredResults.size() % 20) != 0) {
            	result = result + 1;
            }
        }
        return result;
    }
    
    public String getQuery() {
    	return query;
    }

    public void reset() {
        // After reset no issued token matches, so a search still running has its results
        // discarded.
        token = "";
        pageIndex = 0;
        query = "";
        filter = "";
        filterMode = 0;

        results.clear();
        filteredResults.clear();
    }

    public int getPageOffset() {
        return pageIndex * 20;
    }
    
    public int getPageEnd() {
        // Clamped to the list size: with 45 results on page 2, offset 40 gives end 45.
        int result = getPageOffset() + 20;
        if (result >= filteredResults.size()) {
            result = filteredResults.size(); 
        }
        return result;
    }

    public ArrayList getPageItems() {
    	ArrayList result = new ArrayList();
        int start = getPageOffset();
        int end = getPageEnd();

        for (int i = start; i < end; i++) {
            SearchResult r = filteredResults.get(i);

            Map map = new HashMap();
            // "no" is the zero-based position in the filtered list, not within the page.
            map.put("no", i);
            map.put("content", r.getContent());
            map.put("link", r.getLink());

            result.add(map);
        }
        return result;
    }

    public int firstPage() {
        pageIndex = 0;
        return 0;
    }

    public int previousPage() {
        if (pageIndex > 0) {
            pageIndex -= 1;
        }
        // Returns the offset of the current page, unchanged when already on page 0.
        return pageIndex * 20;
    }

    public int nextPage() {
        int newPageIndex = pageIndex + 1;
        // Advances only if the next page holds at least one item: with 40 results, page 1 stays,
        // since 40 is not below 40.
        if (newPageIndex * 20 < filteredResults.size()) {
            pageIndex = newPageIndex;
        }
        return pageIndex * 20;
    }

    public int lastPage() {
        if (filteredResults.size() == 0) {
            pageIndex = 0;
        } else {
            int newPageIndex = (filteredResults.size() / 20);
            if ((filteredResults.size() % 20) != 0) {
                newPageIndex += 1;
            }
            // The last index is the page count minus one: 41 results give index 2 and offset 40.
            newPageIndex -= 1;
            pageIndex = newPageIndex;
        }
        return pageIndex * 20;
    }

}
