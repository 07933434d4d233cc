/*
 * Holds the home page's title, downloadable document and video, filled by the CMS by element name.
 */
package com.dalmera.cameleon.example;

import com.dalmera.cameleon.sdk.content.model.AbstractCameleonModel;
import com.dalmera.cameleon.sdk.content.model.ResourceModel;
import com.dalmera.cameleon.sdk.content.ui.injection.CameleonModel;
import com.dalmera.cameleon.sdk.content.ui.injection.CameleonModelElement;
import com.dalmera.cameleon.sdk.content.vo.media.VideoVo;

import javax.validation.constraints.Size;

/**
 * The home page's elements. The title's size limit is what the CMS validation panel reports in
 * preview.
 */
@CameleonModel
public class HomeModel extends AbstractCameleonModel {

	@Size(max = 20, message = "The home title should stay short")
	@CameleonModelElement(elementName = "title")
	private String title;

	@CameleonModelElement(elementName = "document")
	private ResourceModel document;

	@CameleonModelElement(elementName = "video")
	private VideoVo video;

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
