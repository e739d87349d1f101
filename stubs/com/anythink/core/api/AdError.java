// Stand-in for the AnyThink (TopOn) ad SDK's AdError, written for this project.
package com.anythink.core.api;

public class AdError {
    private final String info;

    public AdError(String info) {
        this.info = info;
    }

    public String getFullErrorInfo() {
        return info;
    }
}
