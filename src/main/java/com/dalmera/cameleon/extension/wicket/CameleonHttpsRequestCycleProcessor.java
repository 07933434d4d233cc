package com.dalmera.cameleon.extension.wicket;

import org.apache.wicket.protocol.https.HttpsConfig;
import org.apache.wicket.protocol.https.HttpsRequestCycleProcessor;

/**
 * Request cycle processor of the Cameleon application: Wicket's https processor with the default
 * https configuration, so pages annotated with RequireHttps switch to https.
 */
public class CameleonHttpsRequestCycleProcessor extends HttpsRequestCycleProcessor {

	public CameleonHttpsRequestCycleProcessor() {
		super(new HttpsConfig());
	}
}
