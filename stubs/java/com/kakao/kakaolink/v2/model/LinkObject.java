// Stand-in for the Kakao SDK's LinkObject. Only the web URL is shared; the other values are
// accepted and not kept.
package com.kakao.kakaolink.v2.model;

public class LinkObject {
    private final String m_strWebUrl;

    private LinkObject(String webUrl) {
        m_strWebUrl = webUrl;
    }

    public String getWebUrl() {
        return m_strWebUrl;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private String m_strWebUrl;

        public Builder setWebUrl(String webUrl) {
            m_strWebUrl = webUrl;
            return this;
        }

        public Builder setMobileWebUrl(String mobileWebUrl) {
            return this;
        }

        public Builder setAndroidExecutionParams(String params) {
            return this;
        }

        public Builder setIosExecutionParams(String params) {
            return this;
        }

        public LinkObject build() {
            return new LinkObject(m_strWebUrl);
        }
    }
}
