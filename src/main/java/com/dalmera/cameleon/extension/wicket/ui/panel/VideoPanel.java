/*
 * Shows a video either as raw embedded markup for external videos or as a scripted player for
 * internal ones, and hides the panel when no video is given. Each internal player gets an element
 * id from a class-wide counter, so several players on one page do not clash. Its script lines set
 * file and preview image variables pointing under the configured media URL.
 */
package com.dalmera.cameleon.extension.wicket.ui.panel;

import com.dalmera.cameleon.sdk.content.util.InternalCameleonConfig;
import com.dalmera.cameleon.sdk.content.vo.media.VideoVo;

import org.apache.wicket.Component;
import org.apache.wicket.markup.html.WebMarkupContainer;
import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.panel.Panel;

public class VideoPanel extends Panel {

    private static final long serialVersionUID = 7245108545877619857L;
    /**
     * Shared by all instances and read or changed only under the class lock below.
     */
    private static long videoId = 0;

    public VideoPanel(String id, VideoVo video) {
        super(id);
        if(video == null){
            this.setVisible(false);
            return;
        }
        WebMarkupContainer internal = new WebMarkupContainer("internal");
        Component external;
        // A null isExternal flag counts as internal.
        if (video.getIsExternal() != null && video.getIsExternal()) {
            internal.setVisible(false);
            external = new Label("external", video.getVideoFile()).setEscapeModelStrings(false);
        }
        else {
            external = new WebMarkupContainer("external").setVisible(false);
            final long playerId;
            // The lock keeps two panels built at once from getting the same id. The counter is
            // reset to 0 at Long.MAX_VALUE, so ids run from 1 to Long.MAX_VALUE and then start
            // again at 1.
            synchronized (VideoPanel.class) {
                if (Long.MAX_VALUE == videoId) {
                    videoId = 0;
                }
                playerId = videoId += 1;
            }
            internal.add(new Label("videoId", "var videoId = 'video" + playerId + "';").setEscapeModelStrings(false));
            // Fixes the player element's markup id to the same video<n> value the script line
            // above stores in videoId.
            internal.add(new WebMarkupContainer("videoPlayer").setMarkupId("video" + playerId).setOutputMarkupId(true));
            internal.add(new Label("flv", "so[videoId].addVariable('file', '" + getRemoteVideoURL(video) + "');").setEscapeModelStrings(false));
            internal.add(new Label("img", "so[videoId].addVariable('previewImage', '" + getRemoteImageURL(video) + "');").setEscapeModelStrings(false));
        }
        add(internal);
        add(external);
    }

    private String getRemoteVideoURL(VideoVo video) {
        // The media URL defaults to /, giving for example /Video/clip.flv for a file named
        // clip.flv.
        return InternalCameleonConfig.getString("CAMELEON_MEDIA_URL", "/") + "Video/" + video.getVideoFile();
    }

    private String getRemoteImageURL(VideoVo video) {
        return InternalCameleonConfig.getString("CAMELEON_MEDIA_URL", "/") + "Video/" + video.getImageFile();
    }
}
