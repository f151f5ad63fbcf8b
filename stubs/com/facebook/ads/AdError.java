package com.facebook.ads;

/* Stand-in for the Audience Network SDK (com.facebook.ads), which no registry here serves. */
public class AdError {
    private final String errorMessage;

    public AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
