// Stand-in for the Cast framework's com.google.android.gms.cast.framework.media.NotificationOptions (not served).
package com.google.android.gms.cast.framework.media;

import java.util.ArrayList;
import java.util.List;

public class NotificationOptions {
    private final List<String> actions;
    private final int[] compatActionIndices;
    private final String targetActivityClassName;

    NotificationOptions(List<String> actions, int[] compatActionIndices, String targetActivityClassName) {
        this.actions = actions;
        this.compatActionIndices = compatActionIndices;
        this.targetActivityClassName = targetActivityClassName;
    }

    public List<String> getActions() {
        return actions;
    }

    public int[] getCompatActionIndices() {
        return compatActionIndices;
    }

    public String getTargetActivityClassName() {
        return targetActivityClassName;
    }

    public static class Builder {
        private List<String> actions = new ArrayList<String>();
        private int[] compatActionIndices = new int[0];
        private String targetActivityClassName;

        /**
         * Unlike this stub, which only checks that each index is in range, the public builder also
         * limits the list to five actions and the compact indices to three.
         */
        public Builder setActions(List<String> actions, int[] compatActionIndices) {
            for (int index : compatActionIndices) {
                if (index < 0 || index >= actions.size()) {
                    throw new IllegalArgumentException("Index " + index + " in compatActionIndices out of range");
                }
            }
            this.actions = new ArrayList<String>(actions);
            this.compatActionIndices = compatActionIndices.clone();
            return this;
        }

        public Builder setTargetActivityClassName(String className) {
            this.targetActivityClassName = className;
            return this;
        }

        public NotificationOptions build() {
            return new NotificationOptions(actions, compatActionIndices, targetActivityClassName);
        }
    }
}
