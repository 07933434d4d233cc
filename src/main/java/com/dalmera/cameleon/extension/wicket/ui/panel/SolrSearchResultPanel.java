/*
 * Runs a search from the request's q parameter, limited to the current culture, and shows the hits
 * as a paged list with navigators above and below. All hits are fetched at once. PageableListView
 * pages them in memory, starting at the page given by the p parameter. Once a search service is
 * present, all four children (emptyMessage, searchResults, topPagination, bottomPagination) are
 * added on both branches and hidden where not needed, so the markup finds every id. Without a
 * search service the panel is hidden before any of them is added.
 */
package com.dalmera.cameleon.extension.wicket.ui.panel;

import com.dalmera.cameleon.context.CameleonRequestContextHolder;
import com.dalmera.cameleon.extension.wicket.ServiceHelper;
import com.dalmera.cameleon.extension.wicket.ui.component.CameleonPagingNavigator;
import com.dalmera.cameleon.extension.wicket.ui.nav.HrefLink;
import com.dalmera.cameleon.sdk.search.SearchService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.math.NumberUtils;
import org.apache.solr.client.solrj.SolrQuery;
import org.apache.solr.common.SolrDocument;
import org.apache.wicket.markup.html.WebMarkupContainer;
import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.list.ListItem;
import org.apache.wicket.markup.html.list.PageableListView;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.ResourceModel;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SolrSearchResultPanel extends Panel {

    private static final long serialVersionUID = -581918106246986922L;

    protected final Logger log = LoggerFactory.getLogger(getClass());

    public SolrSearchResultPanel(String id, Integer currentNavId, int rowsPerPage) {
        super(id);
        SearchService searchService = ServiceHelper.getSearchService();
        new WebMarkupContainer("emptyContent");
        if (searchService == null) {
            this.setVisible(false);
            return;
        }
        String searchParameter = this.getRequest().getParameter("q");
        String page = this.getRequest().getParameter("p");
        
        // A blank or missing q becomes *, so an empty search still sends a query string rather
        // than a blank one.
        if (StringUtils.isBlank(searchParameter)) {
            searchParameter = "*";
        }
        SolrQuery query = new SolrQuery();
        query.setQuery(searchParameter);
        // The filter restricts hits to the culture code of the current request context.
        query.addFilterQuery("cultureCode:" + CameleonRequestContextHolder.getCultureVo().getCultureCode());
        // Asks for every match, since paging happens on the returned list rather than in the
        // query.
        query.setRows(Integer.MAX_VALUE);
        List<SolrDocument> results = searchService.doSearch(query);
        if (results.isEmpty()) {
        	add(new Label("emptyMessage", new ResourceModel("msg.noResultsFound", "No result has been found")));
            add(new WebMarkupContainer("searchResults").setVisible(false));
            add(new WebMarkupContainer("topPagination").setVisible(false));
            add(new WebMarkupContainer("bottomPagination").setVisible(false));
        }
        else {
            add(new WebMarkupContainer("emptyMessage").setVisible(false));
            
            PageableListView<SolrDocument> searchResults = new ResultListView("searchResults", results, rowsPerPage);
            // A missing or non-numeric p starts at page 0. A digit string is used as given, e.g.
            // p=2 shows the third page. isNumeric accepts only digits, so a minus sign falls back
            // to 0, and toInt also returns 0 for an empty or overflowing number.
            searchResults.setCurrentPage(page != null && StringUtils.isNumeric(page) ? NumberUtils.toInt(page) : 0);
            add(searchResults);
            // Navigators appear only when the hits exceed one page. With 10 rows per page, 10 hits
            // hides both and 11 hits shows them.
            if (results.size() <= rowsPerPage) {
                add(new WebMarkupContainer("topPagination").setVisible(false));
                add(new WebMarkupContainer("bottomPagination").setVisible(false));
            }
            else {
                Map<String, String> extraPagingParameters = new HashMap<String, String>();
                // This always holds here, since a blank query was replaced by * above, so q always
                // goes into the extra paging parameters.
                if (StringUtils.isNotBlank(searchParameter)) {
                    extraPagingParameters.put("q", searchParameter);
                }

                // Both navigators get the same list view, navigation id, page parameter name p and
                // extra parameters, so they page the same list.
                add(new CameleonPagingNavigator("topPagination", searchResults, currentNavId, "p", extraPagingParameters));
                add(new CameleonPagingNavigator("bottomPagination", searchResults, currentNavId, "p", extraPagingParameters));
            }
        }
    }

    private class ResultListView extends PageableListView<SolrDocument> {

        private static final long serialVersionUID = 4895214711596420724L;

        public ResultListView(String id, List<SolrDocument> list, int rowsPerPage) {
            super(id, list, rowsPerPage);
        }

        @Override
        protected void populateItem(ListItem<SolrDocument> item) {
            // The link target is the document's id field prefixed with a slash.
            HrefLink link = new HrefLink("link", "/" + item.getModelObject().getFieldValue("id"));
            String name = (String) item.getModelObject().getFieldValue("pageName");
            String title = (String) item.getModelObject().getFieldValue("title");
            // Uses the title as the label and falls back to pageName when the title is blank.
            link.add(new Label("label", StringUtils.isBlank(title) ? name : title));
            item.add(link);
            String description = (String) item.getModelObject().getFieldValue("description");
            // The description child is always added, hidden when blank, so the item markup always
            // finds it.
            if (StringUtils.isNotBlank(description)) {
                item.add(new Label("description", description));
            }
            else {
                item.add(new WebMarkupContainer("description").setVisible(false));
            }
        }
    }
}
