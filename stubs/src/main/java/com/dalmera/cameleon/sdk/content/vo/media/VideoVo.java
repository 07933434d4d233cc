/* Stand-in for the CMS SDK, written for this project: a video element. */
package com.dalmera.cameleon.sdk.content.vo.media;

import java.io.Serializable;

/**
 * A video: a file on the media server with its preview image, or, when external, the markup that
 * embeds it.
 */
public class VideoVo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String videoFile;

	private String imageFile;

	private Boolean isExternal;

	public String getVideoFile() {
		return videoFile;
	}

	public void setVideoFile(String videoFile) {
		this.videoFile = videoFile;
	}

	public String getImageFile() {
		return imageFile;
	}

	public void setImageFile(String imageFile) {
		this.imageFile = imageFile;
	}

	public Boolean getIsExternal() {
		return isExternal;
	}

	public void setIsExternal(Boolean isExternal) {
		this.isExternal = isExternal;
	}
}
