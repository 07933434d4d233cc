/* Stand-in for the CMS SDK, written for this project: the menu service interface. */
package com.dalmera.cameleon.sdk.content.service;

import com.dalmera.cameleon.sdk.content.util.exception.UnknownMenuException;
import com.dalmera.cameleon.sdk.content.vo.CultureVo;
import com.dalmera.cameleon.sdk.content.vo.menu.MenuVo;

/**
 * Gives the menu tree of a culture.
 */
public interface MenuService {

	MenuVo getRootMenu(CultureVo culture, boolean isLive, boolean isSecurityAware) throws UnknownMenuException;
}
