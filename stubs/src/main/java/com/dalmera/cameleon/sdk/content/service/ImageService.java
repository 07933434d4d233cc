/* Stand-in for the CMS SDK, written for this project: the image service interface. */
package com.dalmera.cameleon.sdk.content.service;

import com.dalmera.cameleon.sdk.content.vo.media.ImageEntry;

import java.util.Date;

/**
 * Gives the bytes and the modification time of a page's image.
 */
public interface ImageService {

	byte[] getImage(ImageEntry entry);

	Date getLastModifyTime(ImageEntry entry);
}
