/* Stand-in for the CMS server, written for this project: the cultures of the content file. */
package com.dalmera.cameleon.stub;

import com.dalmera.cameleon.sdk.content.service.CultureService;
import com.dalmera.cameleon.sdk.content.vo.CultureVo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.json.JSONObject;

public class StubCultureService implements CultureService {

	private final ContentStore store;

	public StubCultureService(ContentStore store) {
		this.store = store;
	}

	/**
	 * @return the cultures in file order, as new value objects
	 */
	public Collection<CultureVo> getCultures() {
		List<CultureVo> cultures = new ArrayList<CultureVo>();
		for (JSONObject json : store.content().cultures) {
			CultureVo culture = new CultureVo();
			culture.setCultureCode(Content.string(json, "code"));
			culture.setDefaultCulture(Content.bool(json, "default", false));
			cultures.add(culture);
		}
		return cultures;
	}
}
