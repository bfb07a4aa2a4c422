// Stand-in for the Kakao SDK's com.kakao.message.template.ButtonObject (not served).
package com.kakao.message.template;

public class ButtonObject {
    private final String title;
    private final LinkObject link;

    public ButtonObject(String title, LinkObject link) {
        this.title = title;
        this.link = link;
    }

    @Override
    public String toString() {
        return title + ": " + link;
    }
}
