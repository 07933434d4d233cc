package com.dalmera.cameleon.example;

import com.dalmera.cameleon.sdk.content.model.AbstractCameleonModel;
import com.dalmera.cameleon.sdk.content.ui.injection.CameleonModel;

/**
 * The Facebook connect page has no elements of its own.
 */
@CameleonModel
public class FacebookModel extends AbstractCameleonModel {
}
