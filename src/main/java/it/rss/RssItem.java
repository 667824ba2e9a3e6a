/*
 * Immutable holder for one parsed feed item, built by RssReader with the title, link and image URL
 * it found; any of them is null when the element is absent.
 */
package it.rss;

/**
 * One item of an RSS feed: its title, link and image URL (null when the item has none).
 */
public class RssItem {

    private final String title;
    private final String link;
    private final String imageUrl;

    public RssItem(String title, String link, String imageUrl) {
        this.title = title;
        this.link = link;
        this.imageUrl = imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
