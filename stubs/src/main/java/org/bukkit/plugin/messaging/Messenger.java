// Stand-in for the Bukkit Messenger (see README): the plug-in channels each plug-in registered.
package org.bukkit.plugin.messaging;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class Messenger {

    private final Set<String> outgoing = new HashSet<>();
    private final List<String> incomingChannels = new ArrayList<>();
    private final List<PluginMessageListener> incomingListeners = new ArrayList<>();

    public void registerOutgoingPluginChannel(Plugin plugin, String channel) {
        outgoing.add(plugin.getName() + " " + channel);
    }

    public boolean isOutgoingChannelRegistered(Plugin plugin, String channel) {
        return outgoing.contains(plugin.getName() + " " + channel);
    }

    public void registerIncomingPluginChannel(Plugin plugin, String channel, PluginMessageListener listener) {
        incomingChannels.add(channel);
        incomingListeners.add(listener);
    }

    /** Hands a message that a player's connection sent on a channel to its listeners. */
    public void dispatchIncomingMessage(Player source, String channel, byte[] message) {
        for (int i = 0; i < incomingChannels.size(); i++) {
            if (incomingChannels.get(i).equals(channel)) {
                incomingListeners.get(i).onPluginMessageReceived(channel, source, message);
            }
        }
    }
}
