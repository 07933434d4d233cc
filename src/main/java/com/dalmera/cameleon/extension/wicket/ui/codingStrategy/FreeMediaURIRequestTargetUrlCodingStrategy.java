package com.dalmera.cameleon.extension.wicket.ui.codingStrategy;

import com.dalmera.cameleon.sdk.content.util.InternalCameleonConfig;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import javax.servlet.http.HttpServletResponse;

import org.apache.wicket.IRequestTarget;
import org.apache.wicket.protocol.http.request.WebErrorCodeResponseTarget;
import org.apache.wicket.request.RequestParameters;
import org.apache.wicket.request.target.basic.URIRequestTargetUrlCodingStrategy;
import org.apache.wicket.request.target.resource.ResourceStreamRequestTarget;
import org.apache.wicket.util.resource.UrlResourceStream;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Serves "mountPath/path" with the media file found at CAMELEON_MEDIA_URL + path. A file that
 * cannot be read there answers 404.
 */
public class FreeMediaURIRequestTargetUrlCodingStrategy extends URIRequestTargetUrlCodingStrategy {

	private static final Logger LOGGER = LoggerFactory.getLogger(FreeMediaURIRequestTargetUrlCodingStrategy.class);

	public FreeMediaURIRequestTargetUrlCodingStrategy(String mountPath) {
		super(mountPath);
	}

	@Override
	public IRequestTarget decode(RequestParameters requestParameters) {
		String mediaUrl = InternalCameleonConfig.getString("CAMELEON_MEDIA_URL", "/") + getURI(requestParameters);
		try {
			URL url = new URL(mediaUrl);
			// Opened once here so that a missing file answers 404 instead of an empty body.
			InputStream in = url.openStream();
			in.close();
			return new ResourceStreamRequestTarget(new UrlResourceStream(url));
		} catch (IOException e) {
			LOGGER.warn("Unable to read the media: " + mediaUrl);
			return new WebErrorCodeResponseTarget(HttpServletResponse.SC_NOT_FOUND);
		}
	}
}
