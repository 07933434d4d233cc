/* Stand-in for the CMS SDK, written for this project: the per-request context (mode, culture, current menu). */
package com.dalmera.cameleon.context;

import com.dalmera.cameleon.sdk.content.util.nav.ModeType;
import com.dalmera.cameleon.sdk.content.vo.CultureVo;
import com.dalmera.cameleon.sdk.content.vo.menu.MenuVo;

/**
 * Holds the mode type, culture and current menu of the request handled by the current thread.
 */
public final class CameleonRequestContextHolder {

	private static final ThreadLocal<Context> CONTEXT = new ThreadLocal<Context>();

	private CameleonRequestContextHolder() {
	}

	/**
	 * Starts an empty context for the current thread.
	 */
	public static void initContext() {
		CONTEXT.set(new Context());
	}

	/**
	 * Drops the current thread's context.
	 */
	public static void clearContext() {
		CONTEXT.remove();
	}

	public static ModeType getModeType() {
		Context context = CONTEXT.get();
		return context == null ? null : context.modeType;
	}

	public static void setModeType(ModeType modeType) {
		current().modeType = modeType;
	}

	public static CultureVo getCultureVo() {
		Context context = CONTEXT.get();
		return context == null ? null : context.cultureVo;
	}

	public static void setCultureVo(CultureVo cultureVo) {
		current().cultureVo = cultureVo;
	}

	public static MenuVo getCurrentMenu() {
		Context context = CONTEXT.get();
		return context == null ? null : context.currentMenu;
	}

	public static void setCurrentMenu(MenuVo currentMenu) {
		current().currentMenu = currentMenu;
	}

	/**
	 * The current thread's context, started if there is none yet.
	 */
	private static Context current() {
		Context context = CONTEXT.get();
		if (context == null) {
			context = new Context();
			CONTEXT.set(context);
		}
		return context;
	}

	private static class Context {
		private ModeType modeType;
		private CultureVo cultureVo;
		private MenuVo currentMenu;
	}
}
