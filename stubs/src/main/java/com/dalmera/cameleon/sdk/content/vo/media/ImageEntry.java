/* Stand-in for the CMS SDK, written for this project: the key of an image of a page. */
package com.dalmera.cameleon.sdk.content.vo.media;

import java.io.Serializable;

/**
 * Names one image: the page (nav id), the image element part, the mode, the culture, the type and
 * the file name.
 */
public class ImageEntry implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer navId;

	private Integer imageElementPartId;

	private boolean live;

	private String cultureCode;

	private ImageType imageType;

	private String fileName;

	public Integer getNavId() {
		return navId;
	}

	public void setNavId(Integer navId) {
		this.navId = navId;
	}

	public Integer getImageElementPartId() {
		return imageElementPartId;
	}

	public void setImageElementPartId(Integer imageElementPartId) {
		this.imageElementPartId = imageElementPartId;
	}

	public boolean isLive() {
		return live;
	}

	/**
	 * Null counts as false.
	 */
	public void setLive(Boolean live) {
		this.live = Boolean.TRUE.equals(live);
	}

	public String getCultureCode() {
		return cultureCode;
	}

	public void setCultureCode(String cultureCode) {
		this.cultureCode = cultureCode;
	}

	public ImageType getImageType() {
		return imageType;
	}

	public void setImageType(ImageType imageType) {
		this.imageType = imageType;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	/**
	 * The MIME type given by the file name's extension.
	 */
	public String getContentType() {
		String name = fileName == null ? "" : fileName.toLowerCase();
		if (name.endsWith(".png")) {
			return "image/png";
		} else if (name.endsWith(".jpg") || name.endsWith(".jpeg")) {
			return "image/jpeg";
		} else if (name.endsWith(".gif")) {
			return "image/gif";
		}
		return "application/octet-stream";
	}

	@Override
	public String toString() {
		return "ImageEntry[navId=" + navId + ", imageElementPartId=" + imageElementPartId + ", live=" + live
				+ ", cultureCode=" + cultureCode + ", imageType=" + imageType + ", fileName=" + fileName + "]";
	}
}
