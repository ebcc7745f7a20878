// Stand-in for the Kakao SDK's ContentObject: title, description and link (the image is not kept).
// setDescrption keeps the spelling its caller uses.
package com.kakao.kakaolink.v2.model;

public class ContentObject {
    private final String m_strTitle;
    private final String m_strDescription;
    private final LinkObject m_link;

    private ContentObject(String title, String description, LinkObject link) {
        m_strTitle = title;
        m_strDescription = description;
        m_link = link;
    }

    public String getTitle() {
        return m_strTitle;
    }

    public String getDescription() {
        return m_strDescription;
    }

    public LinkObject getLink() {
        return m_link;
    }

    /**
     * The imageUrl argument is ignored here, unlike the Kakao SDK, whose content keeps the image
     * URL for the feed's picture.
     */
    public static Builder newBuilder(String title, String imageUrl, LinkObject link) {
        return new Builder(title, link);
    }

    public static class Builder {
        private final String m_strTitle;
        private final LinkObject m_link;
        private String m_strDescription;

        Builder(String title, LinkObject link) {
            m_strTitle = title;
            m_link = link;
        }

        public Builder setDescrption(String description) {
            m_strDescription = description;
            return this;
        }

        public ContentObject build() {
            return new ContentObject(m_strTitle, m_strDescription, m_link);
        }
    }
}
