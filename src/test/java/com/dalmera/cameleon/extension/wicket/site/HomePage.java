/*
 * Renders the Home template from its HomeModel: a title label together with menu, nav links,
 * document link, video, analytics, sharing, search and tweet feed components. Debug and CMS
 * validation panels are added last. Most ids passed are fixed nav ids of the test site.
 */
package com.dalmera.cameleon.extension.wicket.site;

import com.dalmera.cameleon.extension.wicket.ui.nav.CameleonMenuLink;
import com.dalmera.cameleon.extension.wicket.ui.nav.HrefLink;
import com.dalmera.cameleon.extension.wicket.ui.nav.NavIdLink;
import com.dalmera.cameleon.extension.wicket.ui.page.AbstractCameleonPage;
import com.dalmera.cameleon.extension.wicket.ui.panel.GoogleAnalyticsPanel;
import com.dalmera.cameleon.extension.wicket.ui.panel.MenuPanel;
import com.dalmera.cameleon.extension.wicket.ui.panel.ShareThisPanel;
import com.dalmera.cameleon.extension.wicket.ui.panel.SolrSearchPanel;
import com.dalmera.cameleon.extension.wicket.ui.panel.VideoPanel;
import com.dalmera.cameleon.extension.wicket.ui.web20.twitter.TwitterFeedPanel;
import com.dalmera.cameleon.sdk.content.ui.injection.CameleonTemplate;
import com.dalmera.cameleon.sdk.content.util.exception.PageNotFoundException;

import java.io.File;

import org.apache.wicket.markup.html.basic.Label;

@CameleonTemplate(templateName = "Home")
public class HomePage extends AbstractCameleonPage<HomeModel> {

	public HomePage() throws PageNotFoundException {
		HomeModel model = getPageModel();
		add(new Label("title", model.getTitle()));
		addMenuPanel("menu", "selected", 0);
		add(new MenuPanel("plainMenu"));
		add(new NavIdLink("about", 2));
		add(new NavIdLink("unknown", 99));
		// Unlike the NavIdLinks above, this looks up the menu of nav 3 in the application's menu
		// cache while the page is built.
		add(new CameleonMenuLink("team", application.getMenuCache().getMenuFromNavId(3)));
		add(new HrefLink("document", model.getDocument()));
		add(new VideoPanel("video", model.getVideo()));
		add(new GoogleAnalyticsPanel("analytics"));
		add(new ShareThisPanel("share", model.getTitle(), null, null));
		add(new SolrSearchPanel("search", 4));
		// Builds a file URI from a path relative to the working directory, so the feed is read
		// locally.
		add(new TwitterFeedPanel("tweets", new File("src/test/resources/tweets.xml").toURI().toString(), 2, true));
		addDebugBarIfNeeded("debug", this);
		// Receives the model so its constraint violations can be listed; CmsValidationTest sees
		// them only on the preview host.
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
