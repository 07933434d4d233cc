/* Stand-in for the CMS SDK, written for this project: a document kept by the CMS. */
package com.dalmera.cameleon.sdk.content.model;

import java.io.Serializable;

/**
 * A CMS document: its file name and title.
 */
public class ResourceModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String fileName;

	private String title;

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
