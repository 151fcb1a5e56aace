/*
 * Carries the fields a share sheet needs. The nested Builder fills them one setter at a time, and
 * build hands back the object it was writing.
 */
package com.drabetro.client.ui.share;

/**
 * What a share sheet shares: thumbnail, title, text and link, plus the statistics fields. Built
 * with ShareParams.Builder.
 */
public class ShareParams {
    public String thumb;
    public String title;
    public String trackId;
    public String contentType;
    public boolean isMp;
    public int type;
    public String desc;
    public String shareUrl;

    /**
     * Each setter writes straight into the single ShareParams created with this Builder. build
     * therefore returns that same instance every time, and setters called after build change it.
     * Unset fields stay null, false or 0.
     */
    public static class Builder {
        private final ShareParams params = new ShareParams();

        public Builder thumb(String thumb) {
            params.thumb = thumb;
            return this;
        }

        public Builder title(String title) {
            params.title = title;
            return this;
        }

        public Builder trackId(String trackId) {
            params.trackId = trackId;
            return this;
        }

        public Builder contentType(String contentType) {
            params.contentType = contentType;
            return this;
        }

        public Builder isMp(boolean isMp) {
            params.isMp = isMp;
            return this;
        }

        public Builder type(int type) {
            params.type = type;
            return this;
        }

        public Builder desc(String desc) {
            params.desc = desc;
            return this;
        }

        public Builder shareUrl(String shareUrl) {
            params.shareUrl = shareUrl;
            return this;
        }

        /**
         * Nothing is checked here: a title or link never set comes back null.
         */
        public ShareParams build() {
            return params;
        }
    }
}
