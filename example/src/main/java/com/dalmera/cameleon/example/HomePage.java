/*
 * Builds the home page from its model and from fixed nav ids. The content includes a level-0 menu,
 * a search box aimed at nav id 4, links by nav id (one carries q=wicket, one goes to nav id 99),
 * and a menu link to nav id 3. It also adds the model's document and video, a tweet feed, and
 * analytics and share panels. The debug bar and the CMS validation panel are added last, through
 * the base page's IfNeeded helpers.
 */
package com.dalmera.cameleon.example;

import com.dalmera.cameleon.extension.wicket.ui.nav.CameleonMenuLink;
import com.dalmera.cameleon.extension.wicket.ui.nav.HrefLink;
import com.dalmera.cameleon.extension.wicket.ui.nav.NavIdLink;
import com.dalmera.cameleon.extension.wicket.ui.page.AbstractCameleonPage;
import com.dalmera.cameleon.extension.wicket.ui.panel.GoogleAnalyticsPanel;
import com.dalmera.cameleon.extension.wicket.ui.panel.ShareThisPanel;
import com.dalmera.cameleon.extension.wicket.ui.panel.SolrSearchPanel;
import com.dalmera.cameleon.extension.wicket.ui.panel.VideoPanel;
import com.dalmera.cameleon.extension.wicket.ui.web20.twitter.TwitterFeedPanel;
import com.dalmera.cameleon.sdk.content.ui.injection.CameleonTemplate;
import com.dalmera.cameleon.sdk.content.util.InternalCameleonConfig;
import com.dalmera.cameleon.sdk.content.util.exception.PageNotFoundException;

import java.util.Collections;

import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.model.Model;

/**
 * The culture's home: navigation, search box, media, feeds, script panels, debug bar and (in
 * preview) the CMS validation panel.
 */
@CameleonTemplate(templateName = "Home")
public class HomePage extends AbstractCameleonPage<HomeModel> {

	/**
	 * One constant feeds both the search box and the q=wicket link, so they point at the same
	 * page.
	 */
	static final int SEARCH_NAV_ID = 4;

	public HomePage() throws PageNotFoundException {
		// The model is read once; labels and panels below take its values at construction.
		HomeModel model = getPageModel();
		add(new Label("title", model.getTitle()));
		addMenuPanel("menu", "selected", 0);
		add(new SolrSearchPanel("search", SEARCH_NAV_ID));
		add(new NavIdLink("about", 2));
		add(new NavIdLink("searchWicket", new Model<Integer>(SEARCH_NAV_ID), Collections.singletonMap("q", "wicket")));
		add(new NavIdLink("unknown", 99));
		add(new CameleonMenuLink("team", application.getMenuCache().getMenuFromNavId(3)));
		add(new HrefLink("document", model.getDocument()));
		add(new VideoPanel("video", model.getVideo()));
		// The feed URL comes from the Cameleon config with a null default.
		add(new TwitterFeedPanel("tweets", InternalCameleonConfig.getString("example.tweets.url", null), 2, true));
		add(new GoogleAnalyticsPanel("analytics"));
		add(new ShareThisPanel("share", model.getTitle(), null, "Share"));
		addDebugBarIfNeeded("debug", this);
		addCmsValidationPanelIfNeeded("validation", model, this);
	}

	@Override
	protected Class<HomeModel> getPageModelClass() {
		return HomeModel.class;
	}

	@Override
	protected String getPageTitle() {
		return getPageModel().getTitle();
	}
}
