/*
 * A search result row that is either a message hit or a contact or group hit; each kind fills its
 * own fields through its own constructor, and Category supplies the header label.
 */
package com.pelmedex.model;

/**
 * 类描述：搜索结果行: a message hit, or a friend or group hit, shown under its category header.
 */
public class ChatTable {

    public enum Category {
        MESSAGE("聊天记录"), PRIVATE("联系人"), GROUP("群聊");

        private final String name;

        Category(String name) {
            this.name = name;
        }

        /**
         * The display label given to the constant, used as the category header.
         */
        public String getName() {
            return name;
        }
    }

    private String targetId;
    private String name;
    private String avatar;
    private String content;
    private long sendTime;
    private Category category;

    /**
     * Message hit: targetId and category stay null until setCategory is called.
     */
    public ChatTable(String avatar, String name, String content, long sendTime) {
        this.avatar = avatar;
        this.name = name;
        this.content = content;
        this.sendTime = sendTime;
    }

    /**
     * Contact or group hit: content stays null and sendTime 0.
     */
    public ChatTable(String targetId, String name, String avatar, Category category) {
        this.targetId = targetId;
        this.name = name;
        this.avatar = avatar;
        this.category = category;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getContent() {
        return content;
    }

    public long getSendTime() {
        return sendTime;
    }

    public Category getCategory() {
        return category;
    }

    public void setCategory(Category category) {
        this.category = category;
    }
}
