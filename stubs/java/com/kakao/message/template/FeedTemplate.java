// Stand-in for the Kakao SDK's com.kakao.message.template.FeedTemplate (not served).
package com.kakao.message.template;

import java.util.ArrayList;
import java.util.List;

public class FeedTemplate {
    private final ContentObject content;
    private final List<ButtonObject> buttons;

    private FeedTemplate(Builder builder) {
        content = builder.content;
        buttons = builder.buttons;
    }

    public static Builder newBuilder(ContentObject content) {
        return new Builder(content);
    }

    /**
     * Buttons become plain text lines here, title then link, not the tappable buttons of a
     * KakaoLink feed.
     */
    @Override
    public String toString() {
        StringBuilder text = new StringBuilder(String.valueOf(content));
        for (ButtonObject button : buttons) {
            text.append('\n').append(button);
        }
        return text.toString();
    }

    public static class Builder {
        private final ContentObject content;
        private final List<ButtonObject> buttons = new ArrayList<ButtonObject>();

        Builder(ContentObject content) {
            this.content = content;
        }

        public Builder addButton(ButtonObject button) {
            buttons.add(button);
            return this;
        }

        public FeedTemplate build() {
            return new FeedTemplate(this);
        }
    }
}
