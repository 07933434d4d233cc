/*
 * Replaces Wicket's paging links with plain hrefs to the page of a nav id. getPageURL builds each
 * href from the menu cache, the extra parameters and the page index. The navigator's own links and
 * the numbered links of its navigation all go through the two link factories here, so every link
 * has the same URL format.
 */
package com.dalmera.cameleon.extension.wicket.ui.component;

import com.dalmera.cameleon.extension.wicket.AbstractCameleonApplication;
import com.dalmera.cameleon.sdk.content.vo.menu.MenuVo;

import java.util.Map;

import org.apache.wicket.markup.html.link.AbstractLink;
import org.apache.wicket.markup.html.navigation.paging.IPageable;
import org.apache.wicket.markup.html.navigation.paging.IPagingLabelProvider;
import org.apache.wicket.markup.html.navigation.paging.PagingNavigation;
import org.apache.wicket.markup.html.navigation.paging.PagingNavigationIncrementLink;
import org.apache.wicket.markup.html.navigation.paging.PagingNavigationLink;
import org.apache.wicket.markup.html.navigation.paging.PagingNavigator;
import org.apache.wicket.protocol.http.WicketURLEncoder;

/**
 * Paging navigator whose links are plain hrefs to the page of the given nav id, carrying the extra
 * parameters and the page index under pageParameterName, e.g. "/en-CA/search?q=wicket&p=2".
 */
public class CameleonPagingNavigator extends PagingNavigator {

	private static final long serialVersionUID = 2848021853424717435L;

	private final Integer navId;
	private final String pageParameterName;
	/**
	 * May be null, in which case only the page parameter is written.
	 */
	private final Map<String, String> extraParameters;

	public CameleonPagingNavigator(String id, IPageable pageable, Integer navId, String pageParameterName,
			Map<String, String> extraParameters) {
		super(id, pageable);
		this.navId = navId;
		this.pageParameterName = pageParameterName;
		this.extraParameters = extraParameters;
	}

	@Override
	protected AbstractLink newPagingNavigationIncrementLink(String id, IPageable pageable, int increment) {
		return new PagingNavigationIncrementLink<Void>(id, pageable, increment) {
			private static final long serialVersionUID = 1L;

			@Override
			protected CharSequence getURL() {
				// getPageNumber is the target index after the increment, kept within the
				// pageable's range.
				return getPageURL(getPageNumber());
			}
		};
	}

	@Override
	protected AbstractLink newPagingNavigationLink(String id, IPageable pageable, int pageNumber) {
		return new PagingNavigationLink<Void>(id, pageable, pageNumber) {
			private static final long serialVersionUID = 1L;

			@Override
			protected CharSequence getURL() {
				// getPageNumber resolves the configured number against the pageable, so a link
				// built with -1 (the last page) gets the real last index.
				return getPageURL(getPageNumber());
			}
		};
	}

	@Override
	protected PagingNavigation newNavigation(IPageable pageable, IPagingLabelProvider labelProvider) {
		return new PagingNavigation("navigation", pageable, labelProvider) {
			private static final long serialVersionUID = 1L;

			@Override
			protected AbstractLink newPagingNavigationLink(String id, IPageable pageable, int pageIndex) {
				// Sends the numbered links through the outer factory, so they get the same plain
				// URLs as the navigator's own links.
				return CameleonPagingNavigator.this.newPagingNavigationLink(id, pageable, pageIndex);
			}
		};
	}

	private CharSequence getPageURL(int pageNumber) {
		MenuVo menu = AbstractCameleonApplication.get().getMenuCache().getMenuFromNavId(navId);
		if (menu == null) {
			// When no menu has this nav id, the link points to "#" and stays on the current page.
			return "#";
		}
		StringBuilder url = new StringBuilder("/").append(menu.getBreadcrumbs().getNavigateUrl()).append('?');
		if (extraParameters != null) {
			for (Map.Entry<String, String> parameter : extraParameters.entrySet()) {
				// Keys are appended as they are. Only values go through the query encoder, so a
				// value containing & or spaces stays one parameter.
				url.append(parameter.getKey()).append('=');
				url.append(WicketURLEncoder.QUERY_INSTANCE.encode(parameter.getValue())).append('&');
			}
		}
		// Example: navigate URL "en-CA/search", extras {q=wicket}, name "p" and index 2 give
		// "/en-CA/search?q=wicket&p=2". With no extras the result is "/en-CA/search?p=2". The
		// index is the pageable's zero-based one, so the first page is p=0.
		return url.append(pageParameterName).append('=').append(pageNumber);
	}
}
