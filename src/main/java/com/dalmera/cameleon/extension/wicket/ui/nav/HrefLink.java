/*
 * Renders a Wicket link whose href is a fixed url string rather than a listener callback. The url
 * comes from a model, from a plain string, or from a ResourceModel resolved through ContentUtils.
 * getURL returns it, or falls back to "#" when it is null.
 */
package com.dalmera.cameleon.extension.wicket.ui.nav;

import com.dalmera.cameleon.sdk.content.model.ResourceModel;
import com.dalmera.cameleon.sdk.content.util.ContentUtils;

import org.apache.wicket.markup.html.link.Link;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.Model;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Link whose href is the url held by its model.
 *
 */
public class HrefLink extends Link<String> {

    private static final long serialVersionUID = 5710942903075771629L;
    private final Logger log = LoggerFactory.getLogger(this.getClass());

    public HrefLink(final String id, final IModel<String> url) {
        super(id, url);
    }

    public HrefLink(final String id, final String url) {
        super(id, new Model<String>(url));
    }

    /**
     * The remote document url is computed once here and kept in a plain Model, so later changes to
     * the ResourceModel are not seen.
     */
    public HrefLink(final String id, final ResourceModel ressourceModel) {
        super(id, new Model<String>(ContentUtils.getRemoteDocumentURL(ressourceModel)));
    }

    @Override
    public void onClick() {
    }

    @Override
    protected CharSequence getURL() {
        if (this.getModelObject() != null) {
            return this.getModelObject();
        }
        log.error("Could not figure out target url.");
        return "#";
    }

}
