/*
 * Renders the CMS form whose id comes from the ServiceModel, inside a CameleonFormPanel with id
 * "panel". On success, the anonymous CameleonForm gathers the elements of every step it holds and
 * replaces the hidden "confirm" placeholder with a CameleonFormList of them. It then hides the
 * panel.
 */
package com.dalmera.cameleon.extension.wicket.site;

import com.dalmera.cameleon.extension.wicket.ui.form.generic.CameleonForm;
import com.dalmera.cameleon.extension.wicket.ui.form.generic.CameleonFormList;
import com.dalmera.cameleon.extension.wicket.ui.form.generic.CameleonFormPanel;
import com.dalmera.cameleon.extension.wicket.ui.page.AbstractCameleonPage;
import com.dalmera.cameleon.sdk.content.ui.injection.CameleonTemplate;
import com.dalmera.cameleon.sdk.content.util.exception.PageNotFoundException;
import com.dalmera.cameleon.sdk.form.util.exception.FormNotFoundException;
import com.dalmera.cameleon.sdk.form.vo.FormStepVo;
import com.dalmera.cameleon.sdk.form.vo.formelement.AbstractElementVo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.wicket.PageParameters;
import org.apache.wicket.markup.html.WebMarkupContainer;

/**
 * The CMS form of the page, all steps at once, or the step of the "step" parameter alone; a
 * successful post lists the entered values.
 */
@CameleonTemplate(templateName = "Form")
public class FormPage extends AbstractCameleonPage<ServiceModel> {

	public FormPage(PageParameters parameters) throws PageNotFoundException, FormNotFoundException {
		super(parameters);
		Integer formId = getPageModel().getFormId();
		// Without a "step" parameter, all steps are shown and step 0 is passed; with "?step=1",
		// all is false and only step 1 is built.
		boolean all = !parameters.containsKey("step");
		add(new CameleonFormPanel("panel", new CameleonForm(formId, all ? 0 : parameters.getInt("step"), all) {
			@Override
			protected void onSuccessfull() {
				List<AbstractElementVo<? extends Serializable>> values = new ArrayList<AbstractElementVo<? extends Serializable>>();
				for (FormStepVo step : getStepElements()) {
					values.addAll(step.getElements());
				}
				// replace needs an existing child with id "confirm"; the placeholder added below
				// provides it by the time a post is handled.
				FormPage.this.replace(new CameleonFormList("confirm", values, true));
				// Hiding the panel leaves only the list, so the confirmation page renders no form
				// inputs.
				FormPage.this.get("panel").setVisible(false);
			}

			@Override
			protected void onUnSuccessfull() {
			}
		}, getCurrentMenu()));
		// Placeholder that gives replace its target; it stays hidden until a successful post.
		add(new WebMarkupContainer("confirm").setVisible(false));
	}

	@Override
	protected Class<ServiceModel> getPageModelClass() {
		return ServiceModel.class;
	}

	@Override
	protected String getPageTitle() {
		return "Form";
	}
}
