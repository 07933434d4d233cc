/* Stand-in for the CMS SDK, written for this project: the cultures service interface. */
package com.dalmera.cameleon.sdk.content.service;

import com.dalmera.cameleon.sdk.content.vo.CultureVo;

import java.util.Collection;

/**
 * Gives the cultures of the site.
 */
public interface CultureService {

	Collection<CultureVo> getCultures();
}
