/*
 * Shows the client-side name of an uploaded file on the confirmation step. The panel is hidden
 * when no file was uploaded or its name is blank.
 */
package com.dalmera.cameleon.extension.wicket.ui.form.element;

import com.dalmera.cameleon.sdk.form.vo.formelement.UploadElementVo;

import org.apache.commons.lang.StringUtils;
import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.form.upload.FileUpload;
import org.apache.wicket.model.IModel;

public class UploadFormConfirm extends BaseFormConfirm<UploadElementVo> {
	private static final long serialVersionUID = -2824882668309150718L;

	private IModel<FileUpload> model;
	
	public UploadFormConfirm(String id, UploadElementVo element, IModel<FileUpload> model) {
		super(id, element);
		this.model = model;
		// The file name is read once here, so the label text is fixed at construction. Without a
		// usable name, a hidden placeholder label still fills the markup's confirm id.
		if(model.getObject()!=null && StringUtils.isNotBlank(model.getObject().getClientFileName())) 
			add(new Label("confirm", model.getObject().getClientFileName()));
		else
			add(new Label("confirm").setVisible(false));
	}
	
	public boolean isVisible() {
		// Re-evaluated at each render, so the panel hides if the upload is later cleared even
		// though the label was built with a name.
		return super.isVisible() && model.getObject()!=null && StringUtils.isNotBlank(model.getObject().getClientFileName());
	}
}
