package com.dalmera.cameleon.extension.wicket;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpServletResponseWrapper;

import org.apache.wicket.protocol.http.WicketFilter;
import org.apache.wicket.protocol.http.WicketURLEncoder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <b>CameleonWicketFilter</b>
 * <p>
 * <strong>Purpose:</strong> Wicket filter that re-encodes the request URI and
 * strips the session id from encoded URLs
 * </p>
 * 
 */
public class CameleonWicketFilter extends WicketFilter {
	private final transient Logger log = LoggerFactory.getLogger(getClass());

	@Override
	public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException,
			ServletException {
		// Assumes HTTP requests and responses. The casts fail otherwise.
		super.doFilter(new RequestProxy((HttpServletRequest) request), new ResponseProxy((HttpServletResponse) response), chain);
	}

	/**
	 * <b>RequestProxy</b><br>
	 * <p>
	 * <strong>Purpose:</strong> Fix character encoding of the request URI
	 * </p>
	 */
	private class RequestProxy extends HttpServletRequestWrapper {
		private final HttpServletRequest request;

		public RequestProxy(HttpServletRequest request) {
			super(request);
			this.request = request;
		}

		@Override
		public String getRequestURI() {
			// Decodes then re-encodes with Wicket's full-path encoder, so the URI reaches Wicket
			// in one consistent encoding. A "+" is kept as a plus, not turned into a space.
			String uri = request.getRequestURI();
			try {
				uri = URLDecoder.decode(uri.replace("+", "%2B"), "UTF-8");
				return WicketURLEncoder.FULL_PATH_INSTANCE.encode(uri);
			} catch (UnsupportedEncodingException | IllegalArgumentException e) {
				log.error(e.getMessage(), e);
			}
			// Reached only when decoding throws, and then the URI is returned undecoded.
			return uri;
		}
	}

	/**
	 * <b>ResponseProxy</b><br>
	 * <p>
	 * <strong>Purpose:</strong> Strip session id
	 * </p>
	 * 
	 */
	private class ResponseProxy extends HttpServletResponseWrapper {
		public ResponseProxy(HttpServletResponse response) {
			super(response);
		}

		@Override
		public String encodeURL(String url) {
			// All four encode variants strip the id, so neither rendered links nor redirects ever
			// carry it. Session tracking then relies on cookies.
			return stripJsessionId(super.encodeURL(url));
		}

		@Override
		public String encodeRedirectURL(String url) {
			return stripJsessionId(super.encodeRedirectURL(url));
		}

		@Override
		public String encodeUrl(String url) {
			return stripJsessionId(super.encodeUrl(url));
		}

		@Override
		public String encodeRedirectUrl(String url) {
			return stripJsessionId(super.encodeRedirectUrl(url));
		}

		/**
		 * Strips the JSessionId out of the supplied URL, if present
		 * 
		 * @param originalUrl
		 *            the original URL which should have the JSessionId stripped
		 *            out
		 * @return the URL with the JSessionId stripped out
		 */
		private String stripJsessionId(String originalUrl) {
			// The check is case-sensitive.
			if (!originalUrl.contains(";jsessionid")) {
				return originalUrl;
			}

			StringBuffer sb = new StringBuffer();
			// Everything from the first ';' up to the query or fragment is dropped and they are kept,
			// e.g. "/a;jsessionid=X?b=1" becomes "/a?b=1" and "/a;jsessionid=X#c" becomes "/a#c".
			sb.append(originalUrl.substring(0, originalUrl.indexOf(";")));
			if (originalUrl.contains("?")) {
				sb.append(originalUrl.substring(originalUrl.indexOf("?")));
			} else if (originalUrl.contains("#")) {
				sb.append(originalUrl.substring(originalUrl.indexOf("#")));
			}
			return sb.toString();
		}
	}
}
