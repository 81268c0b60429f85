// Stand-in for the platform SDK model (com.ssmctech.peppersdk, not served): fields as the JSON carries them.
package com.ssmctech.peppersdk.model.messages;

import com.ssmctech.peppersdk.PepperSdk;
import java.io.Serializable;

public class Message implements Serializable {
    private String _id, title, text, buttonText, messageAction, actionUrl;

    public String get_id() { return _id; }
    public String getTitle() { return title; }
    public String getText() { return text; }
    public String getButtonText() { return buttonText; }
    /** BROWSER opens actionUrl; anything else is an in-app message with a banner. */
    public String getMessageAction() { return messageAction; }
    public String getActionUrl() { return actionUrl; }
    public String getImageUrl(String tenantId) {
        return PepperSdk.getUrl() + "tenants/" + tenantId + "/messages/" + _id + "/image";
    }
}
