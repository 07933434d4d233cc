/*
 * Shows a CMS form either whole or one step per request, depending on the step parameter. Without
 * step, ExampleForm starts at step 0 and shows all steps; with step=N it shows step N and, on
 * success, redirects to step N+1 until the last step. After the final success the form panel is
 * hidden and a confirmation list of every element of every step is shown. The step field and both
 * components are shared between the page and its inner form class.
 */
package com.dalmera.cameleon.example;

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
import org.apache.wicket.markup.html.basic.Label;

/**
 * The CMS form: all steps at once, or from ?step=N one after the other; then the values sent.
 */
@CameleonTemplate(templateName = "Form")
public class FormPage extends AbstractCameleonPage<FormModel> {

	private final Integer step;

	private final CameleonFormPanel panel;

	private final WebMarkupContainer confirmation = new WebMarkupContainer("confirmation");

	public FormPage(PageParameters parameters) throws PageNotFoundException, FormNotFoundException {
		super(parameters);
		// Null when the parameter is absent, which selects the whole-form mode.
		step = parameters.getAsInteger("step");
		CameleonForm form = new ExampleForm(getPageModel().getFormId());
		panel = new CameleonFormPanel("form", form, getCurrentMenu(), true);
		add(new Label("title", form.getFormVo().getFormName()));
		add(panel);
		// Elements are collected from all steps, so the confirmation also lists fields that this
		// request's step did not show.
		List<AbstractElementVo<? extends Serializable>> elements = new ArrayList<AbstractElementVo<? extends Serializable>>();
		for (FormStepVo formStep : form.getStepElements()) {
			elements.addAll(formStep.getElements());
		}
		confirmation.add(new CameleonFormList("field", elements, true));
		add(confirmation.setVisible(false));
	}

	private class ExampleForm extends CameleonForm {

		ExampleForm(Integer formId) throws FormNotFoundException {
			// step null is passed as start 0 with the flag true; step=N is passed as start N with
			// the flag false.
			super(formId, step == null ? 0 : step, step == null);
		}

		@Override
		protected void onSuccessfull() {
			// Example with three steps: at step=1, 1 + 1 < 3, so the user is sent to step=2. At
			// step=2, 3 < 3 fails, so the confirmation is shown. Without a step the test is
			// skipped.
			if (step != null && step + 1 < getFormVo().getStepElements().size()) {
				setResponsePage(FormPage.class, new PageParameters("step=" + (step + 1)));
				return;
			}
			// Swaps the form for the confirmation on the same page instance.
			panel.setVisible(false);
			confirmation.setVisible(true);
		}

		@Override
		protected void onUnSuccessfull() {
			error("The form could not be sent.");
		}
	}

	@Override
	protected Class<FormModel> getPageModelClass() {
		return FormModel.class;
	}

	@Override
	protected String getPageTitle() {
		return getPageModel().getPageName();
	}
}
