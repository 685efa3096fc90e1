/*
 * Checks SearchSession on its own: filtering by mode, paging bounds, and the token check that
 * drops results from a superseded search. Sessions are filled through applyResults with a token
 * just taken from refreshToken, the same pairing a crawl uses.
 */
package com.weldeno.search;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class SearchSessionTest {

	/**
	 * Arguments are link, title pairs, so their count must be even.
	 */
	private static SearchSession session(String... linkContentPairs) {
		ResultList results = new ResultList();
		for (int i = 0; i < linkContentPairs.length; i += 2) {
			results.add(new SearchResult(linkContentPairs[i], linkContentPairs[i + 1]));
		}
		SearchSession session = new SearchSession();
		session.applyResults(results, session.refreshToken());
		return session;
	}

	private static SearchSession numbered(int count) {
		String[] pairs = new String[count * 2];
		for (int i = 0; i < count; i++) {
			pairs[2 * i] = "http://h/" + i;
			pairs[2 * i + 1] = "t" + i;
		}
		return session(pairs);
	}

	private static String titles(SearchSession session, String filter, int mode) {
		session.setFilter(filter);
		session.setFilterMode(mode);
		// The filtered list comes from applyFilter after the filter and mode are both set.
		ResultList filtered = session.applyFilter();
		StringBuilder titles = new StringBuilder();
		for (int i = 0; i < filtered.size(); i++) {
			titles.append(filtered.get(i).getContent()).append(';');
		}
		return titles.toString();
	}

	@Test
	public void filterModes() {
		// Four rows hold "news" in their link, title, both or neither, so each mode keeps a
		// different set; mode 0 keeps all, mode 5 none, and an empty filter keeps all whatever the
		// mode.
		SearchSession s = session("http://x/news", "Sport", "http://x/a", "News today",
				"http://x/news/1", "news", "http://x/b", "other");
		assertEquals("Sport;News today;news;other;", titles(s, "news", 0));
		// Spaces and upper case in the filter make no difference.
		assertEquals("Sport;", titles(s, " NEWS ", 1));
		assertEquals("News today;", titles(s, "news", 2));
		assertEquals("news;", titles(s, "news", 3));
		assertEquals("Sport;News today;news;", titles(s, "news", 4));
		assertEquals("", titles(s, "news", 5));
		assertEquals("Sport;News today;news;other;", titles(s, "", 3));
	}

	@Test
	public void pagingBounds() {
		SearchSession s = numbered(45);
		assertEquals(3, s.getPageCount());
		// Paging calls return the index of the first item on the new page: 45 items give 0, 20,
		// 40, and next on the last page stays at 40.
		assertEquals(20, s.nextPage());
		assertEquals(40, s.nextPage());
		assertEquals(40, s.nextPage());
		List<Integer> nos = new ArrayList<Integer>();
		for (Object item : s.getPageItems()) {
			// Each page item is a map whose "no" is its index in the whole list.
			nos.add((Integer) ((Map) item).get("no"));
		}
		assertEquals(List.of(40, 41, 42, 43, 44), nos);
		assertEquals(20, s.previousPage());
		assertEquals(0, s.firstPage());
		// Previous on the first page stays at 0.
		assertEquals(0, s.previousPage());
		assertEquals(40, s.lastPage());
		assertEquals(2, s.getPageIndex());

		SearchSession even = numbered(40);
		assertEquals(2, even.getPageCount());
		// With exactly 40 items the last page starts at 20, not 40.
		assertEquals(20, even.lastPage());
		assertEquals(20, even.nextPage());
		assertEquals(20, even.getPageItems().size());

		SearchSession none = numbered(0);
		// No items give zero pages, and lastPage still returns 0.
		assertEquals(0, none.getPageCount());
		assertEquals(0, none.lastPage());
		assertEquals(0, none.getPageItems().size());
	}

	@Test
	public void supersededResultsAreDropped() {
		SearchSession s = numbered(2);
		String old = s.refreshToken();
		s.refreshToken();
		ResultList late = numbered(3).getFilteredResults();
		// The old token no longer matches, so the late list is dropped (the test expects it
		// emptied) and the session keeps its two results.
		s.applyResults(late, old);
		assertEquals(0, late.size());
		assertEquals(2, s.getFilteredResults().size());

		String running = s.refreshToken();
		// reset is expected to invalidate the running token too, so results arriving after it are
		// not applied.
		s.reset();
		ResultList afterReset = numbered(3).getFilteredResults();
		s.applyResults(afterReset, running);
		assertEquals(0, s.getFilteredResults().size());
	}

}
