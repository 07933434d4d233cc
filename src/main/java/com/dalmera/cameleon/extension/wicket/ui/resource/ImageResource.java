/*
 * Serves image bytes for a dynamic Wicket resource from request parameters. getResourceState turns
 * the parameters into an ImageEntry through getImageEntry, then asks the image service for its
 * last-modify time and content. The result goes into an inner ImageResourceState. Any missing
 * parameter or loading failure is logged and yields a state whose data reads as empty rather than
 * an error.
 */
package com.dalmera.cameleon.extension.wicket.ui.resource;

import com.dalmera.cameleon.extension.wicket.ServiceHelper;
import com.dalmera.cameleon.sdk.content.vo.media.ImageEntry;
import com.dalmera.cameleon.sdk.content.vo.media.ImageType;
import com.springsource.insight.annotation.InsightOperation;

import java.util.Date;

import org.apache.wicket.markup.html.DynamicWebResource;
import org.apache.wicket.util.time.Time;
import org.apache.wicket.util.value.ValueMap;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ImageResource extends DynamicWebResource {

    private static Logger LOGGER = LoggerFactory.getLogger(ImageResource.class);

    @Override
    @InsightOperation
    protected ResourceState getResourceState() {

        final ValueMap params = this.getParameters();
        // getImageEntry returns null when any required parameter is absent or cannot be read, so
        // null here means the request was incomplete.
        final ImageEntry imageEntry = getImageEntry(params);
        if (imageEntry == null) {
            // An empty state reports zero length and an empty byte array, so the response carries
            // no body.
            return new ImageResourceState();
        }

        ImageResourceState state = new ImageResourceState();
        // The modify time is fetched outside the try block, so a failure in this call is not
        // caught by the handler below.
        final Date modifyTime = ServiceHelper.getImageService()
                .getLastModifyTime(imageEntry);

        try {
            // Without a modify time the state keeps a null lastModified.
            if (modifyTime != null) {
                state = new ImageResourceState(Time.valueOf(modifyTime));
            }

            state.setContentType(imageEntry.getContentType());
            state.setData(ServiceHelper.getImageService().getImage(imageEntry));

        } catch (final Exception e) {
            // The partly filled state is still returned, for example with a content type but no
            // data, which getData reports as an empty array.
            LOGGER.error("Unable to load the image resource", e);
        }

        return state;

    }

    @InsightOperation(comment = "Load an image")
    private ImageEntry getImageEntry(final ValueMap params) {
        // Each parameter must be present; the checks run in a fixed order, and the first missing
        // key ends the method.
        final ImageEntry imageEntry = new ImageEntry();
        try {

            if (!params.containsKey("navId")) {
                throw new Exception("Unable to find the navId parameter");
            }
            imageEntry.setNavId(params.getAsInteger("navId"));

            if (!params.containsKey("partId")) {
                throw new Exception("Unable to find the partId parameter");
            }
            imageEntry.setImageElementPartId(params.getAsInteger("partId"));

            if (!params.containsKey("live")) {
                throw new Exception("Unable to find the live parameter");
            }
            imageEntry.setLive(params.getAsBoolean("live"));

            if (!params.containsKey("culture")) {
                throw new Exception("Unable to find the culture parameter");
            }
            imageEntry.setCultureCode(params.getString("culture"));

            if (!params.containsKey("imageType")) {
                throw new Exception("Unable to find the imageType parameter");
            }
            imageEntry.setImageType(ImageType.valueOf(params.getAsInteger("imageType")));

            if (!params.containsKey("imageName")) {
                // The value is read from the imageName key and stored as the file name.
                throw new Exception("Unable to find the fileName parameter");
            }
            imageEntry.setFileName(params.getString("imageName"));

            if (LOGGER.isDebugEnabled()) {
                LOGGER.debug("imageEntry.name:" + imageEntry.toString());
            }
        } catch (final Exception e) {
            LOGGER.error("Unable to get the image resource", e);
            // Null tells getResourceState to answer with an empty state.
            return null;
        }

        return imageEntry;
    }

    /**
     * Holds the values getResourceState gathers: content type, optional last-modified time and
     * image bytes, each of which may stay null.
     */
    class ImageResourceState extends ResourceState {
        private Time lastModified;
        private String contentType;
        private byte[] data;

        ImageResourceState(final Time lastModified) {
            this.lastModified = lastModified;
        }

        public ImageResourceState() {
        }

        @Override
        public String getContentType() {
            return contentType;
        }

        void setContentType(final String contentType) {
            this.contentType = contentType;
        }

        @Override
        public byte[] getData() {
            // Callers never receive null: missing data becomes a fresh zero-length array, matching
            // the 0 that getLength reports.
            return data == null ? new byte[0] : data;
        }

        void setData(final byte[] data) {
            this.data = data;
        }

        @Override
        public int getLength() {
            if (data == null) {
                return 0;
            } else {
                return data.length;
            }
        }

        @Override
        public Time lastModifiedTime() {
            return lastModified;
        }
    }

}
