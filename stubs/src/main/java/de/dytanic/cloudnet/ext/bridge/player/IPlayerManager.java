// Stand-in for CloudNet v3's IPlayerManager (see README).
package de.dytanic.cloudnet.ext.bridge.player;

import java.util.UUID;

public interface IPlayerManager {

    ICloudPlayer getOnlinePlayer(UUID uniqueId);
}
