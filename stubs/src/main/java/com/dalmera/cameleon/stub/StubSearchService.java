/* Stand-in for the CMS server, written for this project: an in-memory search index of the site's pages. */
package com.dalmera.cameleon.stub;

import com.dalmera.cameleon.sdk.content.model.AbstractCameleonModel;
import com.dalmera.cameleon.sdk.search.SearchService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.apache.solr.client.solrj.SolrQuery;
import org.apache.solr.common.SolrDocument;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Documents have the fields id (the url), pageName, title and description (the page's elements of
 * those names) and cultureCode, taken from the page of the content file with that url (a template
 * extension such as ".rss" is left out to find it). A search keeps the documents that match every
 * filter query "field:value" and, unless the query is "*", hold every word of the query in their
 * pageName, title or description (case ignored). Documents come in the order they were indexed.
 */
public class StubSearchService implements SearchService {

	private static final Logger LOGGER = LoggerFactory.getLogger(StubSearchService.class);

	private static final String[] TEXT_FIELDS = { "pageName", "title", "description" };

	private final ContentStore store;

	private final Map<String, SolrDocument> index = new LinkedHashMap<String, SolrDocument>();

	public StubSearchService(ContentStore store) {
		this.store = store;
	}

	public boolean isInitialized() {
		return true;
	}

	public boolean isReadOnly() {
		return false;
	}

	public synchronized Set<String> getIndexedUrls() {
		return new HashSet<String>(index.keySet());
	}

	public synchronized void removeIndex(String url) {
		index.remove(url);
	}

	public void indexCameleonModel(String url, AbstractCameleonModel model) {
		Content content = store.content();
		ContentPage page = content.pageByUrl(url);
		if (page == null && url != null && url.lastIndexOf('.') > url.lastIndexOf('/')) {
			page = content.pageByUrl(url.substring(0, url.lastIndexOf('.')));
		}
		SolrDocument document = new SolrDocument();
		set(document, "id", url);
		set(document, "pageName", model.getPageName());
		if (page == null) {
			LOGGER.warn("No page of the content file has the url " + url + ", indexed without culture");
		} else {
			if (model.getPageName() == null) {
				set(document, "pageName", page.name);
			}
			set(document, "title", Content.string(page.elements, "title"));
			set(document, "description", Content.string(page.elements, "description"));
			set(document, "cultureCode", page.culture);
		}
		synchronized (this) {
			index.put(url, document);
		}
	}

	public List<SolrDocument> doSearch(SolrQuery query) {
		List<String[]> filters = new ArrayList<String[]>();
		if (query.getFilterQueries() != null) {
			for (String filterQuery : query.getFilterQueries()) {
				int colon = filterQuery.indexOf(':');
				if (colon < 0) {
					throw new IllegalArgumentException("Not a filter query field:value: " + filterQuery);
				}
				filters.add(new String[] { filterQuery.substring(0, colon).trim(),
						unquote(filterQuery.substring(colon + 1).trim()) });
			}
		}
		String text = query.getQuery() == null ? "*" : query.getQuery().trim();
		List<String> words = "*".equals(text) || "*:*".equals(text) ? new ArrayList<String>() : words(text);

		List<SolrDocument> documents;
		synchronized (this) {
			documents = new ArrayList<SolrDocument>(index.values());
		}
		List<SolrDocument> results = new ArrayList<SolrDocument>();
		for (SolrDocument document : documents) {
			if (matches(document, filters, words)) {
				results.add(copy(document));
			}
		}
		int start = query.getStart() == null ? 0 : Math.min(query.getStart().intValue(), results.size());
		// With no rows set, every match comes back, unlike Solr, which returns 10 rows when no row
		// count is asked for.
		int end = query.getRows() == null ? results.size()
				: (int) Math.min((long) start + query.getRows().intValue(), results.size());
		return new ArrayList<SolrDocument>(results.subList(start, end));
	}

	private static boolean matches(SolrDocument document, List<String[]> filters, List<String> words) {
		for (String[] filter : filters) {
			Object value = document.getFieldValue(filter[0]);
			// A filter value of "*" lets through even a document without that field, unlike Solr,
			// where field:* keeps only documents that have a value there; any other value must
			// equal the field's text exactly, since no query syntax such as OR or ranges is parsed
			// here, unlike Solr's filter queries.
			if (!"*".equals(filter[1]) && (value == null || !filter[1].equals(value.toString()))) {
				return false;
			}
		}
		Set<String> documentWords = new HashSet<String>();
		for (String field : TEXT_FIELDS) {
			Object value = document.getFieldValue(field);
			if (value != null) {
				documentWords.addAll(words(value.toString()));
			}
		}
		return documentWords.containsAll(words);
	}

	private static List<String> words(String text) {
		List<String> words = new ArrayList<String>();
		for (String word : Arrays.asList(text.toLowerCase(Locale.ROOT).split("[^\\p{L}\\p{N}]+"))) {
			if (word.length() > 0) {
				words.add(word);
			}
		}
		return words;
	}

	private static void set(SolrDocument document, String field, Object value) {
		if (value != null) {
			document.setField(field, value);
		}
	}

	private static String unquote(String value) {
		if (value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
			return value.substring(1, value.length() - 1);
		}
		return value;
	}

	private static SolrDocument copy(SolrDocument document) {
		SolrDocument copy = new SolrDocument();
		for (String field : document.getFieldNames()) {
			copy.setField(field, document.getFieldValue(field));
		}
		return copy;
	}
}
