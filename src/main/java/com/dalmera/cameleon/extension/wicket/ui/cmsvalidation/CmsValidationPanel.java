/*
 * Validates a serializable object once, when the panel is built, and keeps the violations it
 * finds. It shows them inside a wrapper whose markup id is validCMS. A lazily transformed list
 * turns each violation into a CmsConstraintViolation, and a list view shows each one as two labels
 * holding its general and technical HTML as markup. With no violations, a hidden placeholder takes
 * the list's place. Outside development the wrapper is hidden with an inline style, and it always
 * brings in the panel's CSS, script and two images.
 */
package com.dalmera.cameleon.extension.wicket.ui.cmsvalidation;

import static com.google.common.collect.Lists.newArrayList;
import static com.google.common.collect.Lists.transform;

import com.google.common.base.Objects;

import java.io.Serializable;
import java.util.List;

import javax.validation.ConstraintViolation;

import org.apache.wicket.AttributeModifier;
import org.apache.wicket.Component;
import org.apache.wicket.ResourceReference;
import org.apache.wicket.behavior.IBehavior;
import org.apache.wicket.markup.html.CSSPackageResource;
import org.apache.wicket.markup.html.JavascriptPackageResource;
import org.apache.wicket.markup.html.WebMarkupContainer;
import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.image.Image;
import org.apache.wicket.markup.html.list.ListItem;
import org.apache.wicket.markup.html.list.ListView;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.AbstractReadOnlyModel;
import org.apache.wicket.model.Model;
import org.cos.common.validation.CosValidatorHelper;

public class CmsValidationPanel extends Panel {

  private static final long serialVersionUID = -2367569275690636053L;

  /**
   * Filled once in the constructor and never changed, so hasViolations and the class model always
   * see the same answer.
   */
  private final List<ConstraintViolation<Serializable>> violations;

  public static final String ID_MARKUP = "validCMS";
  private static final String ID_MARKUP_WRAPPER = ID_MARKUP + "Wrapper";

  boolean hasViolations() {
    return !violations.isEmpty();
  }

  /**
   * Creates validation panel.
   *
   * @param id component ID
   * @param toValidate
   *            Object to validate
   * @param isApplicationInDevelopment
   *            Display developers' validation messages?
   */
  @SuppressWarnings("unchecked")
  public CmsValidationPanel(String id, Serializable toValidate, boolean isApplicationInDevelopment) {
    super(id);

    final WebMarkupContainer wrapper = new WebMarkupContainer(ID_MARKUP_WRAPPER);
    wrapper.setMarkupId(ID_MARKUP).setOutputMarkupId(true);
    // Validation uses a validator for the panel's locale at construction time. The copy into a new
    // list fixes the result set.
    violations = newArrayList(CosValidatorHelper.getNewValidator(getLocale()).validate(toValidate));
    // The development flag also decides whether the technical lines carry the constraint
    // annotation and bean property.
    wrapper.add(getMessagesIfNeeded(transform(violations, new CmsConstraintViolationToRichModelFunction(isApplicationInDevelopment))));
    if (!isApplicationInDevelopment) wrapper.add(new AttributeModifier("style", true, new Model<String>("display: none;")));
    wrapper.add(new AttributeModifier("class", true, new AbstractReadOnlyModel<String>() {
      private static final long serialVersionUID = -8907473016836925127L;

      @Override
      public String getObject() {
        // Evaluated when the page renders; it gives "validCMSError" when there are violations and
        // "validCMS" otherwise.
        return ID_MARKUP + (hasViolations() ? "Error" : "");
      }
    }));
    wrapper.add(CSSPackageResource.getHeaderContribution(CmsValidationPanel.class, "CmsValidationPanel.css"));
    wrapper.add(JavascriptPackageResource.getHeaderContribution(CmsValidationPanel.class, "CmsValidationPanel.js"));
    wrapper.add(new Image("logo", new ResourceReference(CmsValidationPanel.class, "CmsValidationPanelLogo.png")));
    wrapper.add(new Image("removeImg", new ResourceReference(CmsValidationPanel.class, "CmsValidationPanelRemove.png")));
    // add returns this panel, so the panel itself gets the id validCMSWrapper, while the inner
    // wrapper keeps validCMS.
    add(wrapper).setMarkupId(ID_MARKUP_WRAPPER);
  }

  private static Component getMessagesIfNeeded(List<CmsConstraintViolation> violations) {
    final String id = "violations";

    // The markup expects a component with id "violations" either way, so an empty list still needs
    // an invisible placeholder.
    return violations.isEmpty() ?
        new WebMarkupContainer(id).setVisible(false) :
    new ViolationListView(id, "violation", violations, false);
  }

  private static class ViolationListView extends ListView<CmsConstraintViolation> {

    private static final long serialVersionUID = 353584530907233809L;

    private final String itemId;
    private final boolean escapeStrings;

    private ViolationListView(String id, String itemId, List<CmsConstraintViolation> strings,
        boolean escapeStrings) {
      super(id, strings);
      this.itemId = itemId;
      this.escapeStrings = escapeStrings;
    }

    @Override
    protected void populateItem(ListItem<CmsConstraintViolation> item) {
      // A fresh container per row, with id itemId, holds both labels so the markup can group them.
      final WebMarkupContainer itemContainer = new WebMarkupContainer(itemId);
      final CmsConstraintViolation violation = item.getModelObject();
      final Component general = new Label("general", violation.getGeneralInformation()).setEscapeModelStrings(escapeStrings);
      final Component technical = new Label("technical", violation.getTechnicalInformation()).setEscapeModelStrings(escapeStrings);

      itemContainer.add(general);
      itemContainer.add(technical);
      item.add(itemContainer);
    }

    @Override
    public String toString() {
      return Objects.toStringHelper(this).add("super:", super.toString()).add("itemId", itemId).toString();
    }
  }
}
