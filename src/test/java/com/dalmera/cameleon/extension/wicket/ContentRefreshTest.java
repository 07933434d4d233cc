package com.dalmera.cameleon.extension.wicket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalmera.cameleon.sdk.search.SearchService;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/**
 * The navigation cache's refresh and indexing, and the search over that index, on a copy of the content
 * file that the tests change.
 */
public class ContentRefreshTest extends CameleonTestCase {

	private File file;

	@Override
	protected File contentFile() {
		try {
			file = File.createTempFile("content", ".json");
			file.deleteOnExit();
			Files.copy(super.contentFile().toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
			return file;
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	@Test
	public void navigationRefresh() throws Exception {
		// the team page moves: its address is gone and en-CA/news is new
		String content = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
		change(content.replace("en-CA/about/team", "en-CA/news").replace("Our team", "Hot news"));
		// once unmounted, the address left falls to the mount of its parent
		await(() -> "en-CA/news".equals(mount("en-CA/news")) && "en-CA/about".equals(mount("en-CA/about/team")));
		assertEquals("en-CA/news", mount("en-CA/news"));
		assertEquals("en-CA/about", mount("en-CA/about/team"));
		assertTrue(get("en-CA/news").contains("<h1>Hot news</h1>"));
	}

	@Test
	public void searchIndexing() throws Exception {
		SearchService search = awaitIndex("en-CA/about", "en-CA/about/team", "fr-CA/à-propos");
		Set<String> indexed = search.getIndexedUrls();
		// not the members page, Home (its model is not indexed), nor the preview-only page
		assertFalse(indexed.contains("en-CA/members"));
		assertFalse(indexed.contains("en-CA"));
		assertFalse(indexed.contains("en-CA/draft"));
		// the team page moves: the index follows the mounted addresses
		change(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).replace("en-CA/about/team", "en-CA/news"));
		awaitIndex("en-CA/news");
		assertFalse(search.getIndexedUrls().contains("en-CA/about/team"));
	}

	@Test
	public void search() throws Exception {
		awaitIndex("en-CA/about", "en-CA/about/team", "en-CA/about.nav", "en-CA/about/team.nav");
		assertTrue(get("en-CA").contains("<form method=\"get\" action=\"/en-CA/search\">\n<input type=\"text\" name=\"q\""));
		String first = get("en-CA/search?q=wicket");
		assertTrue(first.contains("<a href=\"/en-CA/search?q=wicket&amp;p=1\" title=\"Go to next page\">"));
		String second = get("en-CA/search?q=wicket&p=1");
		assertTrue(second.contains("<a href=\"/en-CA/search?q=wicket&amp;p=0\" title=\"Go to previous page\">"));
		// two a page, of en-CA only
		Set<String> results = results(first);
		assertEquals(2, results.size());
		results.addAll(results(second));
		assertEquals(new HashSet<String>(Arrays.asList("/en-CA/about", "/en-CA/about/team", "/en-CA/about.nav",
				"/en-CA/about/team.nav")), results);
		assertTrue(get("en-CA/search?q=nothing").contains("<p>No result has been found</p>"));
	}

	@Test
	public void genericPageModelIsIndexed() throws Exception {
		// NavPage extends GenericPage<ContentModel>: its model class is found through GenericPage's M
		awaitIndex("en-CA/about.nav", "fr-CA/à-propos.nav");
	}

	private Set<String> results(String page) {
		Set<String> results = new HashSet<String>();
		Matcher matcher = Pattern.compile("<a href=\"([^\"?]*)\"><span>").matcher(page);
		while (matcher.find()) {
			results.add(matcher.group(1));
		}
		return results;
	}

	private SearchService awaitIndex(String... urls) throws InterruptedException {
		SearchService search = ((AbstractCameleonApplication) tester.getApplication()).getApplicationContext()
				.getBean("searchService", SearchService.class);
		await(() -> search.getIndexedUrls().containsAll(Arrays.asList(urls)));
		assertTrue(search.getIndexedUrls().toString(), search.getIndexedUrls().containsAll(Arrays.asList(urls)));
		return search;
	}

	/**
	 * Waits up to ten seconds for the cache's threads to get there.
	 */
	private static void await(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			Thread.sleep(100);
		}
	}

	/**
	 * Writes the content file, its modification time later than before.
	 */
	private void change(String content) throws IOException {
		long modified = file.lastModified();
		Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
		file.setLastModified(modified + 2000);
	}
}
