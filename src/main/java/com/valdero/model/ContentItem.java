/*
 * A mutable item that greatmurn.parseItems fills field by field from one JSON object. The adapters
 * read only its name, content and thumbnail.
 */
package com.valdero.model;

public class ContentItem {

    /**
     * Every field starts null. An item built without parseItems, such as the tests' name-only
     * items, has null content and thumbnail.
     */
    private String id, name, rating, content, thumbnail, description, detail;

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }
}
