/*
 * Stand-in for the Bukkit server, written for this plugin: a player has typed a chat message,
 * which the listeners may change before the server shows it.
 */
package org.bukkit.event.player;

import org.bukkit.event.Event;

public class AsyncPlayerChatEvent extends Event {
    private String message;

    public AsyncPlayerChatEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
