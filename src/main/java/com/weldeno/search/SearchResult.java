/*
 * A link and its text with no setters; each instance gets a random UUID id, and the no-argument
 * form leaves both strings empty.
 */
package com.weldeno.search;

import java.util.UUID;

public class SearchResult {
    private String id = UUID.randomUUID().toString();

    private String link = "";
    private String content = "";

    public SearchResult() {
    }

    public SearchResult(String link, String content) {
        this.link = link;
        this.content = content;
    }

    public String getLink() {
        return link;
    }

    public String getContent() {
        return content;
    }
}
