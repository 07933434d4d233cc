package com.dalmera.cameleon.extension.wicket.ui.web20.rss;

import com.sun.syndication.feed.synd.SyndFeed;
import com.sun.syndication.io.FeedException;
import com.sun.syndication.io.SyndFeedOutput;

import java.nio.charset.Charset;

import org.apache.wicket.WicketRuntimeException;
import org.apache.wicket.markup.html.WebResource;
import org.apache.wicket.util.resource.IResourceStream;
import org.apache.wicket.util.resource.StringResourceStream;

/**
 * Web resource answering with the feed of getFeed, written by ROME in the feed's own type.
 */
public abstract class FeedResource extends WebResource {

	private static final long serialVersionUID = -6193476307405386617L;

	public FeedResource() {
		// The feed changes with the content, so it is built again on each request.
		setCacheable(false);
	}

	@Override
	public IResourceStream getResourceStream() {
		try {
			StringResourceStream stream = new StringResourceStream(new SyndFeedOutput().outputString(getFeed()),
					"application/rss+xml; charset=UTF-8");
			stream.setCharset(Charset.forName("UTF-8"));
			return stream;
		} catch (FeedException e) {
			throw new WicketRuntimeException("Unable to write the feed", e);
		}
	}

	protected abstract SyndFeed getFeed();
}
