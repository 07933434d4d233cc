/*
 * Builds a list of sibling menu links for one level of the session's current menu, and can mark
 * the entry whose page matches the chosen node with a CSS class. It walks up from the current menu
 * to the requested level, steps down to the first submenu when that lands on the root, and lists
 * every child of that node's parent. Each entry links through CameleonMenuLink and shows its
 * breadcrumb page name.
 */
package com.dalmera.cameleon.extension.wicket.ui.panel;

import com.dalmera.cameleon.extension.wicket.AbstractCameleonSession;
import com.dalmera.cameleon.extension.wicket.ui.nav.CameleonMenuLink;
import com.dalmera.cameleon.sdk.content.vo.menu.MenuVo;

import org.apache.commons.lang.StringUtils;
import org.apache.wicket.behavior.SimpleAttributeModifier;
import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.list.ListItem;
import org.apache.wicket.markup.html.list.ListView;
import org.apache.wicket.markup.html.panel.Panel;

public class MenuPanel extends Panel {

    private static final long serialVersionUID = -3926369913267735991L;

    /**
     * CSS class put on the matching entry; null or empty leaves all entries unmarked.
     */
    private String selectedCssMenu;
    /**
     * Zero-based depth to list; the one-argument constructor leaves it at 0.
     */
    private int level;

    public MenuPanel(String id) {
        super(id);
        addMenu();
    }
    
    public MenuPanel(String id, int level) {
        this(id, null, level);
    }
    
    /**
     * note: level parameter is 0 based, as to reflect navLevel
     */
    public MenuPanel(String id, String selectedCssMenu, int level) {
        super(id);
        this.selectedCssMenu = selectedCssMenu;
        this.level = level;
        addMenu();
    }

    private void addMenu() {
        MenuVo currMenu = AbstractCameleonSession.get().getCurrentMenu();
        MenuVo tmp = currMenu;
        // Depth counts parent steps up to the root; a node whose parent's parent is the root has
        // depth 2.
        int currDepth = 0;
        while (tmp.getParent() != null) {
            currDepth++;
            tmp = tmp.getParent();
        }

        if (level > currDepth) {
        }

        // Climbs currDepth minus level times. For example, at depth 3 with level 1 it climbs twice
        // and lands on the ancestor at depth 1. When level is at or above currDepth, no step is
        // taken.
        for (int i = currDepth; i > level; i--) { // if x = level, must be the node which is clicked
            currMenu = currMenu.getParent();
        }
        
        if(currMenu.getParent() == null){ // get the first sub menu, to avoid "nonclickable" root menu
            currMenu = currMenu.getSubMenu().get(0);
        }

        // Page id of the chosen node; the entry with the same id gets the selected class.
        final Integer selectedPageId = currMenu.getBreadcrumbs().getPageId();
        
        // Lists the chosen node with its siblings, which is why the root case steps down first:
        // the root has no parent to take the list from.
        ListView<MenuVo> menuList = new ListView<MenuVo>("menuList", currMenu.getParent().getSubMenu()) {

            private static final long serialVersionUID = 4585004771015450206L;

            public void populateItemView(ListItem<MenuVo> item) {
                MenuVo menuVo = item.getModelObject();
                if (item.getModelObject().getBreadcrumbs().getPageId().equals(selectedPageId) && StringUtils.isNotEmpty(selectedCssMenu)) {
                    item.add(new SimpleAttributeModifier("class", selectedCssMenu)); // needs to be in item, because first entry has class "first"
                }
                CameleonMenuLink link = new CameleonMenuLink("link", menuVo);
                link.add(new Label("desc", menuVo.getBreadcrumbs().getPageName()));
                item.add(link);
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void populateItem(final ListItem listItem) {
                // Wicket calls this for each row; it hands the item to the typed method above.
                this.populateItemView(listItem);
            }
            
        };
        add(menuList);
    }
}
