/*
 * Builds the visible layout of a CameleonForm: a container holding a feedback panel, one fieldset
 * per step from getStepElements, each filled by a CameleonFormList of editable fields, and a
 * submit button. The finished container is added to the form. The form is then given the current
 * page URL for its submission, and the form itself is added to this panel last.
 */
package com.dalmera.cameleon.extension.wicket.ui.form.generic;

import com.dalmera.cameleon.sdk.content.vo.menu.MenuVo;
import com.dalmera.cameleon.sdk.form.vo.FormStepVo;

import java.util.List;

import org.apache.wicket.AttributeModifier;
import org.apache.wicket.markup.html.WebMarkupContainer;
import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.form.Button;
import org.apache.wicket.markup.html.list.ListItem;
import org.apache.wicket.markup.html.list.ListView;
import org.apache.wicket.markup.html.panel.FeedbackPanel;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.Model;

public class CameleonFormPanel extends Panel {

    private static final long serialVersionUID = 3606447384760836195L;

    public CameleonFormPanel(final String id, final CameleonForm cameleonForm, final MenuVo currentMenu) {
        this(id, cameleonForm, currentMenu, false);
    }

    public CameleonFormPanel(final String id, final CameleonForm cameleonForm, final MenuVo currentMenu, final boolean addFieldSet) {
        super(id);

        final FeedbackPanel feedbackPanel = new FeedbackPanel("error");
        final WebMarkupContainer container = new WebMarkupContainer("container");
        // The form's CSS class is applied only when one is defined; otherwise the container's
        // class is left to its markup.
        if (cameleonForm.getFormVo().getFormCssVo().getDivCss() != null) {
            container.add(new AttributeModifier("class", true, new Model(cameleonForm.getFormVo().getFormCssVo().getDivCss())));
        }
        container.add(feedbackPanel);
        final List<FormStepVo> stepsList = cameleonForm.getStepElements();
        final ListView<FormStepVo> steps = new ListView<FormStepVo>("steps", stepsList) {

            private static final long serialVersionUID = 3606447384760836195L;

            @Override
            protected void populateItem(final ListItem<FormStepVo> item) {
                final FormStepVo formStepVo = item.getModelObject();

                // Add the step
                final WebMarkupContainer fieldset = new WebMarkupContainer("fieldset");
                // Every fieldset gets one of two class names, so the markup can style steps both
                // with and without a visible fieldset.
                if (addFieldSet) {
                    fieldset.add(new AttributeModifier("class", true, new Model("fieldset-class")));
                }
                else {
                    fieldset.add(new AttributeModifier("class", true, new Model("nofieldset-class")));
                }
                final Label legend = new Label("legend", formStepVo.getName());
                // The step name shows as a legend only when fieldsets are requested.
                legend.setVisible(addFieldSet);
                fieldset.add(legend);
                fieldset.add(new CameleonFormList("field", formStepVo.getElements(), false));
                item.add(fieldset);
            }
        };

        // Reused like the fields' lists, so that entered input and error styling survive a failed
        // submit.
        steps.setReuseItems(true);
        container.add(steps);

        final Button button = getSubmitButton();
        // A fixed markup id makes the button addressable as submit in the rendered HTML, whichever
        // button getSubmitButton returns.
        button.setMarkupId("submit");
        container.add(button);

        cameleonForm.add(container);

        // The breadcrumb's navigate URL becomes the page URL recorded with each submission of this
        // form.
        cameleonForm.setPageUrl(currentMenu.getBreadcrumbs().getNavigateUrl());

        add(cameleonForm);

    }

    /**
     * Override point for a different submit button; the panel sets its markup id to submit after
     * this returns.
     */
    protected Button getSubmitButton() {
        final Button button = new Button("submit");
        button.add(new AttributeModifier("class", true, new Model("submitButton")));
        return button;
    }
}
