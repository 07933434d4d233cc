/*
 * Loads a form definition from the form service on construction and, on submit, sends the current
 * element values back to that service as a submission. A form covers either one step, chosen by
 * index, or all steps merged. getStepElements gives the rendering panel and the submit path the
 * same step list. processForm gathers request details, the kickback email and the values, and
 * onSubmit then routes the outcome to onSuccessfull or onUnSuccessfull for subclasses to handle.
 */
package com.dalmera.cameleon.extension.wicket.ui.form.generic;

import com.dalmera.cameleon.extension.wicket.AbstractCameleonSession;
import com.dalmera.cameleon.extension.wicket.CameleonSession;
import com.dalmera.cameleon.extension.wicket.ServiceHelper;
import com.dalmera.cameleon.sdk.common.util.exception.SaveObjectException;
import com.dalmera.cameleon.sdk.form.util.exception.FormNotFoundException;
import com.dalmera.cameleon.sdk.form.vo.FormStepVo;
import com.dalmera.cameleon.sdk.form.vo.FormVo;
import com.dalmera.cameleon.sdk.form.vo.formelement.AbstractElementVo;
import com.dalmera.cameleon.sdk.form.vo.submission.BasicCameleonFormSubmission;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.wicket.RequestCycle;
import org.apache.wicket.markup.html.form.Form;
import org.apache.wicket.protocol.http.WebRequestCycle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class CameleonForm extends Form<FormVo> {

    private static final long serialVersionUID = -8201963288110549032L;
    private final Logger log = LoggerFactory.getLogger(getClass());

    private Integer formId;

    private Integer stepId;

    /**
     * When true, stepId is ignored and the elements of every step are shown and submitted
     * together.
     */
    private boolean aggregateSteps;

    /**
     * Stays null until setPageUrl is called; CameleonFormPanel sets it from the current menu while
     * building the form.
     */
    private String pageUrl;

    private FormVo formVo;

    /**
     * Aggregating forms start from step index 0, which the main constructor checks only when
     * aggregateSteps is false.
     */
    public CameleonForm(final Integer formId, final boolean aggregateSteps) throws FormNotFoundException {
        this(formId, 0, aggregateSteps);
    }

    public CameleonForm(final Integer formId, final Integer stepId) throws FormNotFoundException {
        this(formId, stepId, false);
    }

    public CameleonForm(final Integer formId) throws FormNotFoundException {
        this(formId, 0, false);
    }

    public CameleonForm(final Integer formId, final Integer stepId, final boolean aggregateSteps) throws FormNotFoundException {
        super("form");

        this.formId = formId;
        this.stepId = stepId;
        this.aggregateSteps = aggregateSteps;

        // Load formVO
        formVo = ServiceHelper.getFormService().getForm(formId, CameleonSession.get().getCultureVo(), CameleonSession.get().getModeType().isLiveMode());

        // Rejecting a form with no step list here lets getStepElements and processForm index it
        // without further null checks.
        if (formVo.getStepElements() == null) {
            log.error("No steps has been defined in the form named : " + formVo.getFormName());
            throw new FormNotFoundException("No steps has been defined in the form named : " + formVo.getFormName());
        }
        // stepId is a zero-based index: a form with 2 steps accepts 0 and 1, while stepId 2 fails
        // here because 2 <= 2.
        if (!aggregateSteps && formVo.getStepElements().size() <= stepId) {
            log.error("No step(" + stepId + ") has been defined in the form named : " + formVo.getFormName());
            throw new FormNotFoundException("No step(" + stepId + ") has been defined in the form named : " + formVo.getFormName());
        }

    }

    public FormVo getFormVo() {
        return formVo;
    }

    public void setPageUrl(final String pageUrl) {
        this.pageUrl = pageUrl;
    }

    /**
     * In single-step mode the result is a new one-element list; in aggregate mode it is the form's
     * own step list, returned as is.
     */
    public List<FormStepVo> getStepElements() {
        List<FormStepVo> results = new ArrayList<FormStepVo>();
        if (!aggregateSteps) {
            results.add(formVo.getStepElements().get(stepId));
        }
        else {
            results = formVo.getStepElements();
        }
        return results;
    }

    @Override
    protected void onSubmit() {
        // Only the two service exceptions lead to onUnSuccessfull; any other exception leaves
        // onSubmit without calling either callback.
        try {
            processForm();
            onSuccessfull();
            // Returning here keeps onUnSuccessfull from also running after a successful
            // submission.
            return;
        }
        catch (final FormNotFoundException e) {
            log.error(e.getMessage(), e);
        }
        catch (final SaveObjectException e) {
            log.error(e.getMessage(), e);
        }
        onUnSuccessfull();
    }

    protected abstract void onSuccessfull();

    protected abstract void onUnSuccessfull();

    @SuppressWarnings("unchecked")
    private void processForm() throws FormNotFoundException, SaveObjectException {
        final AbstractCameleonSession session = CameleonSession.get();

        final BasicCameleonFormSubmission submission = new BasicCameleonFormSubmission(formId, session.getCultureVo());

        // The cast relies on the form being processed inside a web request cycle, which gives
        // access to the servlet request and its headers.
        final HttpServletRequest request = ((WebRequestCycle) RequestCycle.get()).getWebRequest().getHttpServletRequest();
        submission.setSourceIP(request.getRemoteAddr());
        submission.setUserAgent(request.getHeader("user-agent"));

        submission.setReferenceUrl(request.getHeader("referer"));
        submission.setPageUrl(pageUrl);

        //Set the kickback email
        submission.setEmail(retrieveKickbackEmail());

        // Single-step mode submits the step's own element list; aggregate mode joins each step's
        // elements, in step order, into a new list.
        final List<AbstractElementVo<? extends Serializable>> elements;
        if (!aggregateSteps) {
            elements = formVo.getStepElements().get(stepId).getElements();
        }
        else {
            elements = new ArrayList<AbstractElementVo<? extends Serializable>>();
            for (final FormStepVo formStepVo : getStepElements()) {
                elements.addAll(formStepVo.getElements());
            }
        }

        submission.setValues(elements);
        ServiceHelper.getFormService().submitForm(submission, session.getModeType().isLiveMode(), "html");
    }

    /**
     * Scans the displayed steps for the element whose id equals the form's kickback id and returns
     * its value cast to String. The first match wins; with no match an error is logged and null is
     * returned.
     */
    private String retrieveKickbackEmail() {
        final Integer kickback = formVo.getKickback();
        for (final FormStepVo formStepVo : getStepElements()) {
            for (final AbstractElementVo<? extends Serializable> abstractElementVo : formStepVo.getElements()) {
                if (abstractElementVo.getId().equals(kickback)) {
                    return (String) abstractElementVo.getValue();
                }
            }
        }
        log.error("The kickback element used to send an email doesn't return a String as value");
        return null;

    }

}
