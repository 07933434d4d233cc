/* Stand-in for the CMS server, written for this project: a page of the content file. */
package com.dalmera.cameleon.stub;

import java.util.Date;
import java.util.LinkedHashSet;
import java.util.Set;

import org.json.JSONObject;

/**
 * A page as the content file gives it. navId is shared by the same page in every culture; pageId is
 * unique.
 */
final class ContentPage {

	final Integer pageId;

	final Integer navId;

	final String culture;

	final Integer parent;

	final String template;

	final String url;

	final String name;

	final Date lastModified;

	final boolean previewOnly;

	final Set<String> groups;

	final JSONObject elements;

	ContentPage(JSONObject json, Content content) {
		pageId = Content.integer(json, "pageId");
		if (pageId == null) {
			throw new IllegalArgumentException("A page has no pageId: " + json);
		}
		navId = Content.integer(json, "navId");
		culture = Content.string(json, "culture");
		if (culture == null) {
			throw new IllegalArgumentException("The page " + pageId + " has no culture");
		}
		parent = Content.integer(json, "parent");
		template = Content.string(json, "template");
		url = stripSlash(Content.string(json, "url"));
		name = Content.string(json, "name");
		try {
			lastModified = content.date(json.opt("lastModified"));
		} catch (IllegalArgumentException e) {
			throw new IllegalArgumentException("The page " + pageId + ": " + e.getMessage(), e);
		}
		previewOnly = Content.bool(json, "previewOnly", false);
		groups = new LinkedHashSet<String>(Content.strings(json, "groups"));
		JSONObject elementsJson = json.optJSONObject("elements");
		elements = elementsJson == null ? new JSONObject() : elementsJson;
	}

	static String stripSlash(String url) {
		String stripped = url;
		while (stripped != null && stripped.startsWith("/")) {
			stripped = stripped.substring(1);
		}
		return stripped;
	}
}
