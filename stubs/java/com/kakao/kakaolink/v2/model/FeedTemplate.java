// Stand-in for the Kakao SDK's FeedTemplate: the content; buttons are accepted and not kept.
package com.kakao.kakaolink.v2.model;

public class FeedTemplate {
    private final ContentObject m_content;

    private FeedTemplate(ContentObject content) {
        m_content = content;
    }

    public ContentObject getContent() {
        return m_content;
    }

    public static Builder newBuilder(ContentObject content) {
        return new Builder(content);
    }

    public static class Builder {
        private final ContentObject m_content;

        Builder(ContentObject content) {
            m_content = content;
        }

        /**
         * The Kakao SDK keeps this button in the template; here it is dropped.
         */
        public Builder addButton(ButtonObject button) {
            return this;
        }

        public FeedTemplate build() {
            return new FeedTemplate(m_content);
        }
    }
}
