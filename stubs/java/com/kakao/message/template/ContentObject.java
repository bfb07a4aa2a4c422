// Stand-in for the Kakao SDK's com.kakao.message.template.ContentObject (not served).
package com.kakao.message.template;

public class ContentObject {
    private final String title;
    private final String imageUrl;
    private final LinkObject link;
    private final String description;

    private ContentObject(Builder builder) {
        title = builder.title;
        imageUrl = builder.imageUrl;
        link = builder.link;
        description = builder.description;
    }

    public static Builder newBuilder(String title, String imageUrl, LinkObject link) {
        return new Builder(title, imageUrl, link);
    }

    /**
     * The image URL is left out, so a share through this stub's KakaoLinkService carries no image,
     * unlike a KakaoLink feed.
     */
    @Override
    public String toString() {
        return title + (description != null ? "\n" + description : "") + "\n" + link;
    }

    public static class Builder {
        private final String title;
        private final String imageUrl;
        private final LinkObject link;
        private String description;

        Builder(String title, String imageUrl, LinkObject link) {
            this.title = title;
            this.imageUrl = imageUrl;
            this.link = link;
        }

        /** Spelled as in the SDK. */
        public Builder setDescrption(String description) {
            this.description = description;
            return this;
        }

        public ContentObject build() {
            return new ContentObject(this);
        }
    }
}
