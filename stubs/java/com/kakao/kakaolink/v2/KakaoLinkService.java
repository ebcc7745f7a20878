// Stand-in for the Kakao SDK's KakaoLinkService: hands the feed's title, description and link to
// the system share sheet instead of KakaoTalk.
package com.kakao.kakaolink.v2;

import android.content.Context;
import android.content.Intent;

import com.kakao.kakaolink.v2.model.ContentObject;
import com.kakao.kakaolink.v2.model.FeedTemplate;
import com.kakao.network.callback.ResponseCallback;

public class KakaoLinkService {
    private static final KakaoLinkService s_instance = new KakaoLinkService();

    public static KakaoLinkService getInstance() {
        return s_instance;
    }

    // The context may be the Application, so both intents start a new task.
    public void sendDefault(Context context, FeedTemplate template, ResponseCallback<KakaoLinkResponse> callback) {
        ContentObject content = template.getContent();
        String text = content.getTitle() + "\n" + content.getDescription() + "\n" + content.getLink().getWebUrl();
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, text).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        callback.onSuccess(new KakaoLinkResponse());
    }
}
