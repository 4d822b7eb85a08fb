/*
 * Immutable terms HTML, description HTML and update prompt from one entry of the home data's
 * "config" array. greatmurn keeps the list in homeConfigs. AboutTest shows gridmurn displaying the
 * description and switching to the terms on a term link.
 */
package com.valdero.model;

public class HomeConfig {

    private final String termHtml, descriptionHtml, updateUrl, updateTitle, updateMessage;

    public HomeConfig(String termHtml, String descriptionHtml, String updateUrl, String updateTitle, String updateMessage) {
        this.termHtml = termHtml;
        this.descriptionHtml = descriptionHtml;
        this.updateUrl = updateUrl;
        this.updateTitle = updateTitle;
        this.updateMessage = updateMessage;
    }

    public String getTermHtml() {
        return termHtml;
    }

    public String getDescriptionHtml() {
        return descriptionHtml;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    public String getUpdateTitle() {
        return updateTitle;
    }

    public String getUpdateMessage() {
        return updateMessage;
    }
}
