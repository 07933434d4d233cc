/* Stand-in for the CMS server, written for this project: the images listed in the content file, read from the files beside it. */
package com.dalmera.cameleon.stub;

import com.dalmera.cameleon.sdk.content.service.ImageService;
import com.dalmera.cameleon.sdk.content.vo.media.ImageEntry;
import com.dalmera.cameleon.sdk.content.vo.media.ImageType;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Date;

import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * An image is found by navId, part id, culture, image type and file name. In live mode the image of a
 * page that is not live is not found. Not found, or its file missing: null.
 */
public class StubImageService implements ImageService {

	private static final Logger LOGGER = LoggerFactory.getLogger(StubImageService.class);

	private final ContentStore store;

	public StubImageService(ContentStore store) {
		this.store = store;
	}

	public byte[] getImage(ImageEntry entry) {
		File file = find(entry);
		if (file == null) {
			return null;
		}
		try {
			return Files.readAllBytes(file.toPath());
		} catch (IOException e) {
			LOGGER.error("Unable to read the image file " + file.getAbsolutePath(), e);
			return null;
		}
	}

	public Date getLastModifyTime(ImageEntry entry) {
		File file = find(entry);
		return file == null ? null : new Date(file.lastModified());
	}

	private File find(ImageEntry entry) {
		Content content = store.content();
		if (entry.isLive()) {
			ContentPage page = content.page(entry.getCultureCode(), entry.getNavId());
			if (page != null && !content.isShown(page, true)) {
				LOGGER.warn("The page of the image is not live: " + entry);
				return null;
			}
		}
		for (JSONObject image : content.images) {
			if (equal(Content.integer(image, "navId"), entry.getNavId())
					&& equal(Content.integer(image, "partId"), entry.getImageElementPartId())
					&& equal(Content.string(image, "culture"), entry.getCultureCode())
					&& ImageType.valueOf(image.optInt("imageType", 0)) == entry.getImageType()
					&& equal(Content.string(image, "fileName"), entry.getFileName())) {
				String path = Content.string(image, "file");
				File file = path == null ? null : content.file(path);
				if (file == null || !file.isFile()) {
					LOGGER.warn("The file of the image is missing: " + entry + ", file " + path);
					return null;
				}
				return file;
			}
		}
		LOGGER.warn("No such image in the content file: " + entry);
		return null;
	}

	private static boolean equal(Object a, Object b) {
		return a == null ? b == null : a.equals(b);
	}
}
