/* Stand-in for the CMS SDK, written for this project: a file upload element. */
package com.dalmera.cameleon.sdk.form.vo.formelement;

import java.io.Serializable;

/**
 * A file upload. The file type lists hold space separated name suffixes (e.g. ".pdf .doc"); the
 * sizes are in bytes. Its value is what the upload field gives (Wicket's FileUpload).
 */
public class UploadElementVo extends AbstractElementVo<Serializable> {

	private static final long serialVersionUID = 1L;

	private String fileTypeBL;

	private String fileTypeWL;

	private Long minFileSize;

	private Long maxFileSize;

	@Override
	public ElementType getElementType() {
		return ElementType.UPLOAD;
	}

	/**
	 * Suffixes refused.
	 */
	public String getFileTypeBL() {
		return fileTypeBL;
	}

	public void setFileTypeBL(String fileTypeBL) {
		this.fileTypeBL = fileTypeBL;
	}

	/**
	 * Suffixes allowed.
	 */
	public String getFileTypeWL() {
		return fileTypeWL;
	}

	public void setFileTypeWL(String fileTypeWL) {
		this.fileTypeWL = fileTypeWL;
	}

	public Long getMinFileSize() {
		return minFileSize;
	}

	public void setMinFileSize(Long minFileSize) {
		this.minFileSize = minFileSize;
	}

	public Long getMaxFileSize() {
		return maxFileSize;
	}

	public void setMaxFileSize(Long maxFileSize) {
		this.maxFileSize = maxFileSize;
	}
}
