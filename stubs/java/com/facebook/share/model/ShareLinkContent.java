// Stand-in for the Facebook SDK's ShareLinkContent: only the link.
package com.facebook.share.model;

import android.net.Uri;

/**
 * Keeps only the link; the SDK's share content also carries other fields, such as a hashtag, which
 * this stub lacks.
 */
public class ShareLinkContent {
    private final Uri m_contentUrl;

    private ShareLinkContent(Uri contentUrl) {
        m_contentUrl = contentUrl;
    }

    public Uri getContentUrl() {
        return m_contentUrl;
    }

    public static class Builder {
        private Uri m_contentUrl;

        public Builder setContentUrl(Uri contentUrl) {
            m_contentUrl = contentUrl;
            return this;
        }

        public ShareLinkContent build() {
            return new ShareLinkContent(m_contentUrl);
        }
    }
}
