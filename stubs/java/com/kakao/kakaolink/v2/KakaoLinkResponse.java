// Stand-in for the Kakao SDK's KakaoLinkResponse; it carries nothing.
package com.kakao.kakaolink.v2;

public class KakaoLinkResponse {
}
