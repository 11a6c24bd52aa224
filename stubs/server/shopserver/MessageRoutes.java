package shopserver;

import java.util.ArrayList;
import java.util.List;

/**
 * The system messages of "我的消息" (seed "messages"): a city's messages showing now, newest first. Whether
 * one was read the app keeps in its own database. The headlines are HomeRoutes' (api/app/cus/head-lines).
 */
public class MessageRoutes implements Routes.Area {

    public static class Message {
        public long id;
        public long cityId;
        public String title;
        public String content;
        public long start;
        public long end;
    }

    @Override
    public void register(Routes routes) {
        routes.get("api/app/cus/push-list", this::pushList);
    }

    /** the user's city's messages: NetMessageBean[] {id, msgTitle, msgContent, start, end} */
    private Reply pushList(Request request) {
        long cityId = request.user().cityId;
        long now = System.currentTimeMillis();
        List<Message> messages = new ArrayList<>();
        for (Message message : request.store().seedSection("messages", Message.class)) {
            if (message.cityId == cityId && message.start <= now && now <= message.end) {
                messages.add(message);
            }
        }
        messages.sort((a, b) -> Long.compare(b.start, a.start));
        List<Object> list = new ArrayList<>();
        for (Message message : messages) {
            list.add(Json.map("id", message.id, "msgTitle", message.title, "msgContent", message.content,
                    "start", message.start, "end", message.end));
        }
        return Reply.bean(list);
    }
}
