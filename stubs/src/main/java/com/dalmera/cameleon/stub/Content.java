/* Stand-in for the CMS server, written for this project: one reading of the content file. */
package com.dalmera.cameleon.stub;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The content file as read once. Only the blogs' article lists change afterwards (deleted articles).
 */
final class Content {

	private static final String[] DATE_PATTERNS = { "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd" };

	private final File folder;

	private final long readTime;

	final List<JSONObject> cultures;

	final List<ContentPage> pages = new ArrayList<ContentPage>();

	private final Map<Integer, ContentPage> pagesById = new HashMap<Integer, ContentPage>();

	final List<JSONObject> images;

	final List<JSONObject> members;

	final List<Blog> blogs = new ArrayList<Blog>();

	final List<JSONObject> forms;

	final List<JSONObject> facebookUsers;

	Content(File file) {
		folder = file.getAbsoluteFile().getParentFile();
		readTime = System.currentTimeMillis();
		JSONObject root;
		try {
			root = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
		} catch (IOException e) {
			throw new IllegalArgumentException("Unable to read the content file " + file.getAbsolutePath(), e);
		} catch (JSONException e) {
			throw new IllegalArgumentException("The content file " + file.getAbsolutePath() + " is not valid JSON: "
					+ e.getMessage(), e);
		}
		cultures = objects(root, "cultures");
		for (JSONObject json : objects(root, "pages")) {
			ContentPage page = new ContentPage(json, this);
			if (pagesById.put(page.pageId, page) != null) {
				throw new IllegalArgumentException("Two pages have the pageId " + page.pageId);
			}
			pages.add(page);
		}
		images = objects(root, "images");
		members = objects(root, "members");
		for (JSONObject json : objects(root, "blogs")) {
			blogs.add(new Blog(json));
		}
		forms = objects(root, "forms");
		facebookUsers = objects(root, "facebookUsers");
	}

	ContentPage page(Integer pageId) {
		return pageId == null ? null : pagesById.get(pageId);
	}

	ContentPage page(String cultureCode, Integer navId) {
		for (ContentPage page : pages) {
			if (page.culture.equals(cultureCode) && page.navId != null && page.navId.equals(navId)) {
				return page;
			}
		}
		return null;
	}

	/**
	 * @return the first page whose url is the given one, leading '/' ignored
	 */
	ContentPage pageByUrl(String url) {
		String wanted = ContentPage.stripSlash(url);
		for (ContentPage page : pages) {
			if (page.url != null && page.url.equals(wanted)) {
				return page;
			}
		}
		return null;
	}

	/**
	 * @return the page's children in file order
	 */
	List<ContentPage> children(ContentPage parent) {
		List<ContentPage> children = new ArrayList<ContentPage>();
		for (ContentPage page : pages) {
			if (parent.pageId.equals(page.parent)) {
				children.add(page);
			}
		}
		return children;
	}

	/**
	 * A page is shown in preview always, and in live mode unless it or one of its ancestors is preview-only.
	 */
	boolean isShown(ContentPage page, boolean isLive) {
		if (!isLive) {
			return true;
		}
		ContentPage current = page;
		// The bound stops a parent cycle in a broken file.
		for (int depth = 0; current != null && depth <= pages.size(); depth++) {
			if (current.previewOnly) {
				return false;
			}
			current = page(current.parent);
		}
		return true;
	}

	File file(String path) {
		File file = new File(path);
		return file.isAbsolute() ? file : new File(folder, path);
	}

	/**
	 * A date of the content: "yyyy-MM-dd", "yyyy-MM-dd'T'HH:mm:ss", or a number N of days before the
	 * moment the file was read. Null when absent.
	 */
	Date date(Object value) {
		if (value == null || value == JSONObject.NULL) {
			return null;
		}
		if (value instanceof Number) {
			return new Date(readTime - TimeUnit.DAYS.toMillis(((Number) value).longValue()));
		}
		String text = value.toString().trim();
		for (String pattern : DATE_PATTERNS) {
			SimpleDateFormat format = new SimpleDateFormat(pattern);
			format.setLenient(false);
			try {
				if (text.length() == pattern.replace("'", "").length()) {
					return format.parse(text);
				}
			} catch (ParseException e) {
				// try the next pattern
			}
		}
		throw new IllegalArgumentException("Not a date of the content file: " + value);
	}

	static List<JSONObject> objects(JSONObject parent, String key) {
		List<JSONObject> objects = new ArrayList<JSONObject>();
		JSONArray array = parent.optJSONArray(key);
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				JSONObject object = array.optJSONObject(i);
				if (object == null) {
					throw new IllegalArgumentException("Entry " + i + " of \"" + key + "\" is not an object");
				}
				objects.add(object);
			}
		}
		return objects;
	}

	static List<String> strings(JSONObject parent, String key) {
		List<String> strings = new ArrayList<String>();
		JSONArray array = parent.optJSONArray(key);
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				if (!array.isNull(i)) {
					strings.add(array.optString(i));
				}
			}
		}
		return strings;
	}

	static String string(JSONObject object, String key) {
		Object value = object.opt(key);
		return value == null || value == JSONObject.NULL ? null : value.toString();
	}

	static Integer integer(JSONObject object, String key) {
		BigDecimal number = number(object, key);
		return number == null ? null : Integer.valueOf(number.intValueExact());
	}

	static Long longValue(JSONObject object, String key) {
		BigDecimal number = number(object, key);
		return number == null ? null : Long.valueOf(number.longValueExact());
	}

	static boolean bool(JSONObject object, String key, boolean defaultValue) {
		Object value = object.opt(key);
		if (value == null || value == JSONObject.NULL) {
			return defaultValue;
		}
		if (value instanceof Boolean) {
			return ((Boolean) value).booleanValue();
		}
		return Boolean.parseBoolean(value.toString().trim());
	}

	private static BigDecimal number(JSONObject object, String key) {
		Object value = object.opt(key);
		if (value == null || value == JSONObject.NULL) {
			return null;
		}
		try {
			return new BigDecimal(value.toString().trim());
		} catch (NumberFormatException e) {
			throw new IllegalArgumentException("\"" + key + "\" is not a number: " + value);
		}
	}

	/**
	 * A blog of the content, with the articles not deleted yet.
	 */
	static final class Blog {

		final JSONObject json;

		final Integer id;

		final List<JSONObject> articles;

		Blog(JSONObject json) {
			this.json = json;
			id = integer(json, "id");
			articles = Collections.synchronizedList(objects(json, "articles"));
		}
	}
}
