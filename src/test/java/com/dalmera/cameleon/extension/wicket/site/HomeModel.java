/*
 * Model of the Home template, holding a title, a document resource and a video from the CMS, plus
 * a note field that no CMS element fills.
 */
package com.dalmera.cameleon.extension.wicket.site;

import com.dalmera.cameleon.sdk.content.model.AbstractCameleonModel;
import com.dalmera.cameleon.sdk.content.model.ResourceModel;
import com.dalmera.cameleon.sdk.content.ui.injection.CameleonModel;
import com.dalmera.cameleon.sdk.content.ui.injection.CameleonModelElement;
import com.dalmera.cameleon.sdk.content.vo.media.VideoVo;

import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@CameleonModel
public class HomeModel extends AbstractCameleonModel {

	/**
	 * The limit of 5 makes a longer CMS title fail validation, which CmsValidationTest expects to
	 * see reported.
	 */
	@Size(max = 5)
	@CameleonModelElement(elementName = "title")
	private String title;

	@CameleonModelElement(elementName = "document")
	private ResourceModel document;

	@CameleonModelElement(elementName = "video")
	private VideoVo video;

	// not an element of the CMS
	@NotNull
	private String note;

	public String getTitle() {
		return title;
	}

	public ResourceModel getDocument() {
		return document;
	}

	public VideoVo getVideo() {
		return video;
	}
}
