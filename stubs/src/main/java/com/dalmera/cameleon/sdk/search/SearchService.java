/* Stand-in for the CMS SDK, written for this project: the search service interface. */
package com.dalmera.cameleon.sdk.search;

import com.dalmera.cameleon.sdk.content.model.AbstractCameleonModel;

import java.util.List;
import java.util.Set;

import org.apache.solr.client.solrj.SolrQuery;
import org.apache.solr.common.SolrDocument;

/**
 * The search index of the site's pages, one document per URL.
 */
public interface SearchService {

	boolean isInitialized();

	/**
	 * True when the index may be searched but not changed.
	 */
	boolean isReadOnly();

	Set<String> getIndexedUrls();

	void removeIndex(String url);

	void indexCameleonModel(String url, AbstractCameleonModel model);

	List<SolrDocument> doSearch(SolrQuery query);
}
