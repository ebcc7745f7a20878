// Stand-in for the Kakao SDK's ButtonObject. The share sheet shows no buttons, so nothing is kept.
package com.kakao.kakaolink.v2.model;

public class ButtonObject {
    public ButtonObject(String title, LinkObject link) {
    }
}
