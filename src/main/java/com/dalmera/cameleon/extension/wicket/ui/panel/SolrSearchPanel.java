/*
 * Renders a search form whose action points at the page of a given navigation id. The input is
 * prefilled with the given search value or a localised watermark. The panel hides itself and adds
 * no children in three cases: no search service is available, no navigation id is given, or that
 * id has no menu entry with a navigate URL. The form and input are plain markup containers, so the
 * browser submits straight to that URL.
 */
package com.dalmera.cameleon.extension.wicket.ui.panel;

import com.dalmera.cameleon.extension.wicket.AbstractCameleonApplication;
import com.dalmera.cameleon.extension.wicket.ServiceHelper;
import com.dalmera.cameleon.sdk.content.vo.menu.MenuVo;
import com.dalmera.cameleon.sdk.search.SearchService;

import org.apache.commons.lang.StringUtils;
import org.apache.wicket.AttributeModifier;
import org.apache.wicket.markup.html.WebMarkupContainer;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.Model;
import org.apache.wicket.model.ResourceModel;

public class SolrSearchPanel extends Panel {

    private static final long serialVersionUID = 8752746629757573658L;

    public SolrSearchPanel(String id, Integer searchResultNavId) {
        super(id);
        create(searchResultNavId, null);
    }
    
    public SolrSearchPanel(String id, Integer searchResultNavId, String searchValue) {
        super(id);
        create(searchResultNavId, searchValue);
    }

    private void create(Integer searchResultNavId, String searchValue) {
        SearchService searchService = ServiceHelper.getSearchService();
        if (searchService == null) {
            this.setVisible(false);
            return;
        }
        if (searchResultNavId == null) {
            this.setVisible(false);
            return;
        }
        // Looks the target page up in the application's menu cache; a missing entry, missing
        // breadcrumbs or blank URL all hide the panel.
        MenuVo searchResultMenu = AbstractCameleonApplication.get().getMenuCache().getMenuFromNavId(searchResultNavId);
        if (searchResultMenu == null || searchResultMenu.getBreadcrumbs() == null || StringUtils.isBlank(searchResultMenu.getBreadcrumbs().getNavigateUrl())) {
            this.setVisible(false);
            return;
        }
        WebMarkupContainer search = new WebMarkupContainer("search");
        // A null value puts the watermark text from the resource key into both value and title. An
        // empty string is treated as a real value.
        if (searchValue == null) {
            ResourceModel searchDefaultValue = new ResourceModel("label.watermark.search");
            search.add(new AttributeModifier("value", true, searchDefaultValue));
            search.add(new AttributeModifier("title", true, searchDefaultValue));
        }
        else {
        	 search.add(new AttributeModifier("value", true, new Model(searchValue)));
             search.add(new AttributeModifier("title", true, new Model(searchValue)));
        }
        WebMarkupContainer form = new WebMarkupContainer("form");
        // The action is the navigate URL prefixed with a slash, e.g. search-results becomes
        // /search-results.
        form.add(new AttributeModifier("action", true, new Model("/" + searchResultMenu.getBreadcrumbs().getNavigateUrl())));
        form.add(search);
        add(form);
    }
}
