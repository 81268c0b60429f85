// Stand-in for the platform SDK model (com.ssmctech.peppersdk, not served): fields as the JSON carries them.
package com.ssmctech.peppersdk.model.messages;

import java.util.List;

public class MessagesResponse {
    private List<Message> messages;

    public MessagesResponse(List<Message> messages) { this.messages = messages; }
    public List<Message> getMessages() { return messages; }
}
