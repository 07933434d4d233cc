/*
 * Builds a file-upload input and attaches validators to it. One checks the client file name
 * against the element's space-separated black and white lists of endings. Two optional ones
 * compare the upload's byte size with the element's minimum and maximum. Each failing check
 * reports a message key instead of throwing.
 */
package com.dalmera.cameleon.extension.wicket.ui.form.element;

import com.dalmera.cameleon.sdk.form.vo.formelement.UploadElementVo;

import org.apache.commons.lang.StringUtils;
import org.apache.wicket.markup.html.form.upload.FileUpload;
import org.apache.wicket.markup.html.form.upload.FileUploadField;
import org.apache.wicket.model.IModel;
import org.apache.wicket.validation.IValidatable;
import org.apache.wicket.validation.IValidator;
import org.apache.wicket.validation.ValidationError;

public class UploadFormField extends BaseFormField<FileUpload, UploadElementVo> {
	private static final long serialVersionUID = -1864778834361378897L;
	
	public UploadFormField(String id, UploadElementVo element, IModel<FileUpload> model) {
		super(id, element, model);
	}
	
	/**
	 * element is final because the anonymous validators read its lists and limits when validation
	 * runs, not when they are added.
	 */
	protected void buildField(final UploadElementVo element, final IModel<FileUpload> model) {
		// field
		formComponent = new FileUploadField("field", model);

		// set behaviour
		formComponent.add(new IValidator<FileUpload>(){
			private static final long serialVersionUID = -8300208555741671609L;

			public void validate(IValidatable<FileUpload> validatable) {
				// The file name and both lists are lowercased, so matching ignores case. An empty
				// client name skips both list checks.
				if(validatable!= null && !StringUtils.isEmpty(validatable.getValue().getClientFileName())) { // not empty
					String fileName = validatable.getValue().getClientFileName().toLowerCase();
					
					// check black list
					if(element.getFileTypeBL()!= null && StringUtils.isNotBlank(element.getFileTypeBL())) {
						// Entries are split on single spaces and matched as name suffixes. With
						// the black list ".exe .bat", "Setup.EXE" becomes "setup.exe", ends with
						// ".exe" and is rejected.
						String[] bls = element.getFileTypeBL().toLowerCase().split(" ");
						for(String bl: bls) if(bl!=null && fileName.endsWith(bl)) {
							ValidationError error = new ValidationError();
							error.addMessageKey("error.upload.invalidExtension");
							validatable.error(error);
							// Returning after the first black-list hit reports one error and skips
							// the white-list check.
							return;
						}
					}
					
					// check white list
					if(element.getFileTypeWL()!= null && StringUtils.isNotBlank(element.getFileTypeWL())) {
						// When a white list is set, a name is allowed only if it ends with at
						// least one entry. With ".pdf .doc", "report.PDF" passes but "report.txt"
						// fails.
						String[] wls = element.getFileTypeWL().toLowerCase().split(" ");
						boolean allowed = false;
						for(String wl: wls) if(wl!=null && fileName.endsWith(wl)) {
							allowed = true;
							break;
						}
						if(!allowed) {
							ValidationError error = new ValidationError();
							error.addMessageKey("error.upload.invalidExtension");
							validatable.error(error);
							return;
						}
					}
				}
			}
		});
		// The size checks are strict comparisons. With a minimum of 1024, a 1024-byte file passes
		// and a 1023-byte file is reported as too small.
		if(element.getMinFileSize()!=null)
			formComponent.add(new IValidator<FileUpload>(){
				private static final long serialVersionUID = -8300208555741671609L;

				public void validate(IValidatable<FileUpload> validatable) {
					if(validatable!= null && validatable.getValue()!=null) { // not empty
						if(validatable.getValue().getSize()<element.getMinFileSize()) {
							ValidationError error = new ValidationError();
							error.addMessageKey("error.upload.tooSmall");
							validatable.error(error);
							return;
						}
					}
				}
			});
		// With a maximum of 2048, a 2048-byte file passes and a 2049-byte file is reported as too
		// big.
		if(element.getMaxFileSize()!=null)
			formComponent.add(new IValidator<FileUpload>(){
				private static final long serialVersionUID = -8300208555741671609L;

				public void validate(IValidatable<FileUpload> validatable) {
					if(validatable!= null && validatable.getValue()!=null) { // not empty
						if(validatable.getValue().getSize()>element.getMaxFileSize()) {
							ValidationError error = new ValidationError();
							error.addMessageKey("error.upload.tooBig");
							validatable.error(error);
							return;
						}
					}
				}
			});
	}
}
