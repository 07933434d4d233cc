/*
 * Static page at "/fields" whose form has a required name and a numeric age of at least 1. Both
 * PropertyFormModels write into the one public GenericFormModel, under the keys "11" and "14",
 * which FormTest reads back. The name shows its error through a FeedbackLabel and
 * ValidationStyleBehavior. The age is also checked on blur over Ajax and refreshes its
 * AutoVisibleFeedbackLabel.
 */
package com.dalmera.cameleon.extension.wicket.site;

import com.dalmera.cameleon.extension.wicket.annotation.route.StaticRoute;
import com.dalmera.cameleon.extension.wicket.ui.form.component.AjaxValidationStyleBehavior;
import com.dalmera.cameleon.extension.wicket.ui.form.component.AutoVisibleFeedbackLabel;
import com.dalmera.cameleon.extension.wicket.ui.form.component.FeedbackLabel;
import com.dalmera.cameleon.extension.wicket.ui.form.component.ValidationStyleBehavior;
import com.dalmera.cameleon.extension.wicket.ui.form.model.GenericFormModel;
import com.dalmera.cameleon.extension.wicket.ui.form.model.PropertyFormModel;
import com.dalmera.cameleon.sdk.form.vo.formelement.ElementType;

import org.apache.wicket.markup.html.WebPage;
import org.apache.wicket.markup.html.form.Form;
import org.apache.wicket.markup.html.form.TextField;
import org.apache.wicket.validation.validator.MinimumValidator;

/**
 * A hand-made form whose two fields keep their values in one GenericFormModel.
 */
@StaticRoute(route = "/fields", routeClass = FieldsPage.class)
public class FieldsPage extends WebPage {

	public final GenericFormModel values = new GenericFormModel();

	public FieldsPage() {
		Form<Void> form = new Form<Void>("form");
		TextField<String> name = new TextField<String>("name", new PropertyFormModel("11", ElementType.TEXT, values));
		name.setRequired(true).add(new ValidationStyleBehavior());
		// Long.class makes Wicket convert the input, so "5" is stored as 5L and MinimumValidator
		// compares Long values.
		TextField<Long> age = new TextField<Long>("age", new PropertyFormModel("14", ElementType.NUMBER, values), Long.class);
		AutoVisibleFeedbackLabel ageFeedback = new AutoVisibleFeedbackLabel("ageFeedback", age);
		age.add(new MinimumValidator<Long>(1L)).add(new AjaxValidationStyleBehavior("onblur", ageFeedback));
		// The placeholder tag keeps a markup element for the hidden age label, so an Ajax response
		// can replace it once it becomes visible.
		form.add(name, age, new FeedbackLabel("nameFeedback", name), ageFeedback.setOutputMarkupPlaceholderTag(true));
		add(form);
	}
}
