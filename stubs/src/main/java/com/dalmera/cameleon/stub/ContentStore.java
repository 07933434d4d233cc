/* Stand-in for the CMS server, written for this project: the site's content, read from one JSON file and read again whenever the file changes. */
package com.dalmera.cameleon.stub;

import java.io.File;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds the content read from the content file. Every access checks the file's modification time and
 * length, and reads the file again when either changed. A file that cannot be read after a change is
 * logged and the content read before is kept.
 */
public class ContentStore {

	private static final Logger LOGGER = LoggerFactory.getLogger(ContentStore.class);

	private final File file;

	private Content content;

	private long readModified;

	private long readLength;

	/**
	 * Reads the content file now, so that a missing or malformed file shows at start-up.
	 * 
	 * @throws IllegalArgumentException
	 *             when the file cannot be read or is not a valid content file
	 */
	public ContentStore(File file) {
		if (file == null) {
			throw new IllegalArgumentException("No content file given");
		}
		this.file = file;
		readModified = file.lastModified();
		readLength = file.length();
		content = new Content(file);
		LOGGER.info("Read the content file " + file.getAbsolutePath());
	}

	public File getFile() {
		return file;
	}

	/**
	 * @return the modification time of the content file, as last seen
	 */
	public synchronized Date getLastModified() {
		content();
		return new Date(readModified);
	}

	/**
	 * @return the current content, read again first if the file changed
	 */
	synchronized Content content() {
		long modified = file.lastModified();
		long length = file.length();
		if (modified != readModified || length != readLength) {
			// Recorded before reading, so that a file still being written is read again once it is
			// complete, and a broken file is reported once per change.
			readModified = modified;
			readLength = length;
			try {
				content = new Content(file);
				LOGGER.info("The content file " + file.getAbsolutePath() + " changed, read it again");
			} catch (IllegalArgumentException e) {
				LOGGER.error("Unable to read the changed content file, keeping the content read before", e);
			}
		}
		return content;
	}
}
