/*
 * A plain holder for one notice, filled through its setters and read through its getters with no
 * checks. Its int fields read 0 and its strings null until set.
 */
package app.notice.dialog;

/**
 * One notice: its id, key, show rule (type), count for the N-times rule, texts and button type.
 */
public class NoticeItem {
    private int id;
    private String key;
    private int type;
    /**
     * Stored as given, zero or negative included; nothing here checks it, so enforcing the N-times
     * rule rests with whoever reads getCount.
     */
    private int count;
    private String text;
    private String title;
    private String imageUrl;
    private int buttonType;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getButtonType() {
        return buttonType;
    }

    public void setButtonType(int buttonType) {
        this.buttonType = buttonType;
    }
}
