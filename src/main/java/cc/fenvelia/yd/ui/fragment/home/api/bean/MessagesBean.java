/*
 * Holds one welcome message (id, title and text) and nests MessageReadState, the object that
 * carries an unread-message count.
 */
package cc.fenvelia.yd.ui.fragment.home.api.bean;

public class MessagesBean {

    private int id;
    private String welcomeTitle;
    private String welcomeMessage;

    public int getId() {
        return id;
    }

    public String getWelcomeTitle() {
        return welcomeTitle;
    }

    public String getWelcomeMessage() {
        return welcomeMessage;
    }

    /**
     * 未读消息数变化，EventBus 发送
     */
    public static class MessageReadState {
        /**
         * Public and mutable, so receivers read the count directly.
         */
        public int unreadMessageNum;

        public MessageReadState(int unreadMessageNum) {
            this.unreadMessageNum = unreadMessageNum;
        }
    }
}
