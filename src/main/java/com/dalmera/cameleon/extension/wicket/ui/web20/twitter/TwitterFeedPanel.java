/*
 * Shows the latest entries of a Twitter feed as a list of linked titles with an optional "time
 * ago" label. Both constructors delegate to create; the shorter one turns the time label off.
 * Entries come from SyndEntryListModel, so the count limit and the empty-list-on-error behaviour
 * come from there.
 */
package com.dalmera.cameleon.extension.wicket.ui.web20.twitter;

import com.dalmera.cameleon.extension.wicket.ui.web20.rss.SyndEntryListModel;
import com.dalmera.cameleon.extension.wicket.util.RssUtils;
import com.sun.syndication.feed.synd.SyndEntry;

import java.util.Date;

import org.apache.wicket.markup.html.WebMarkupContainer;
import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.list.ListItem;
import org.apache.wicket.markup.html.list.ListView;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.ResourceModel;
import org.apache.wicket.util.string.Strings;

public class TwitterFeedPanel extends Panel {

    public TwitterFeedPanel(final String id, final String twitterFeedUrl, final int numberOfFeedToDisplay,
                            final boolean displayTimeAgo) {
        super(id);
        create(twitterFeedUrl, numberOfFeedToDisplay, displayTimeAgo);
    }

    public TwitterFeedPanel(final String id, final String twitterFeedUrl, final int numberOfFeedToDisplay) {
        super(id);
        create(twitterFeedUrl, numberOfFeedToDisplay, false);
    }

    private void create(final String twitterFeedUrl, final int numberOfFeedToDisplay, final boolean displayTimeAgo) {
        add(new ListView<SyndEntry>("entries", new SyndEntryListModel(twitterFeedUrl, numberOfFeedToDisplay)) {
            @Override
            protected void populateItem(@SuppressWarnings("rawtypes") final ListItem<SyndEntry> item) {
                final SyndEntry entry = item.getModelObject();
                String tweetTitle = entry.getTitle();
                // replace links with digestible ones
                String escapedTitle = tweetTitle == null ? null : Strings.escapeMarkup(tweetTitle).toString();
                item.add(new Label("title", RssUtils.linkalize(escapedTitle)).setEscapeModelStrings(false));
                // set the publishedDate
                Date toDay = new Date();
                Date publishedDate = entry.getPublishedDate();
                if (displayTimeAgo && publishedDate != null) {
                    long diffTime = toDay.getTime() - publishedDate.getTime();
                    // Converts the age in milliseconds to whole minutes, rounding down.
                    long div = diffTime / (60 * 1000);
                    String diffStr = null;
                    // A published date in the future gives a negative difference and falls into
                    // this minutes branch.
                    if (div < 60) {
                        diffStr = div + " " + new ResourceModel("label.tweet.minutesAgo", "minutes ago").getObject();
                    } else if (div < 24 * 60) {
                        // Integer division rounds down: 150 minutes shows as 2 hours.
                        diffStr = div / 60 + " " + new ResourceModel("label.tweet.hoursAgo", "hours ago").getObject();
                    } else {
                        // From 1440 minutes on, days are shown: 3000 minutes gives 3000 / 1440 = 2
                        // days.
                        diffStr = div / (60 * 24) + " " + new ResourceModel("label.tweet.daysAgo", "days ago").getObject();
                    }
                    item.add(new Label("timeAgo", diffStr));
                } else {
                    // An invisible placeholder still fills the timeAgo id that the markup expects,
                    // so the row renders without a time.
                    item.add(new WebMarkupContainer("timeAgo").setVisible(false));
                }
            }
        });
    }
}
