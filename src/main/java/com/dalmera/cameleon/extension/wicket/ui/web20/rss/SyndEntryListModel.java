/*
 * Loads the entries of a syndication feed from a URL for a Wicket view, capped at a given count.
 * LoadableDetachableModel calls load at most once per request cycle and drops the list on detach,
 * so the feed is fetched again on each later request.
 */
package com.dalmera.cameleon.extension.wicket.ui.web20.rss;

import com.sun.syndication.feed.synd.SyndFeed;
import com.sun.syndication.io.SyndFeedInput;
import com.sun.syndication.io.XmlReader;

import java.net.URL;
import java.util.Collections;
import java.util.List;

import org.apache.wicket.model.LoadableDetachableModel;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SyndEntryListModel<SyndEntry> extends LoadableDetachableModel {

    private static Logger LOGGER = LoggerFactory.getLogger(SyndEntryListModel.class);

    private final String url;
    private int numberOfEntry;

    public SyndEntryListModel(final String url, final int numberOfEntry) {
        super();
        this.url = url;
        this.numberOfEntry = numberOfEntry;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected Object load() {
        SyndFeedInput input = new SyndFeedInput();
        // The reader is closed by try-with-resources whether parsing succeeds or fails.
        try (XmlReader reader = new XmlReader(new URL(url))) {
            SyndFeed feed = input.build(reader);
            List f = feed.getEntries();
            if (f.size() <= numberOfEntry) {
                return f;
            } else {
                // Returns a view of the first entries: with 20 entries and numberOfEntry 5,
                // entries 0 to 4.
                return f.subList(0, numberOfEntry);
            }
        } catch (Exception e) {
            LOGGER.error("Unable to parse feed: " + url, e);
        }

        // An unreachable URL or unparsable feed yields an empty list, so a list view simply
        // renders no rows.
        return Collections.emptyList();
    }
}
