/* Stand-in for the CMS SDK, written for this project: the form service interface. */
package com.dalmera.cameleon.sdk.form.service;

import com.dalmera.cameleon.sdk.common.util.exception.SaveObjectException;
import com.dalmera.cameleon.sdk.content.vo.CultureVo;
import com.dalmera.cameleon.sdk.form.util.exception.FormNotFoundException;
import com.dalmera.cameleon.sdk.form.vo.FormVo;
import com.dalmera.cameleon.sdk.form.vo.submission.BasicCameleonFormSubmission;

/**
 * Forms kept by the CMS, and what visitors submit to them.
 */
public interface FormService {

	FormVo getForm(Integer formId, CultureVo culture, boolean isLive) throws FormNotFoundException;

	/**
	 * Keeps the submission; format names how its values are written out (e.g. "html").
	 */
	void submitForm(BasicCameleonFormSubmission submission, boolean isLive, String format)
			throws FormNotFoundException, SaveObjectException;
}
