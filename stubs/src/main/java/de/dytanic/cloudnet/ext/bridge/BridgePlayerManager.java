// Stand-in for CloudNet v3's BridgePlayerManager (see README): which service each player is connected to.
package de.dytanic.cloudnet.ext.bridge;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;

import de.dytanic.cloudnet.driver.CloudNetDriver;
import de.dytanic.cloudnet.driver.service.ServiceInfoSnapshot;
import de.dytanic.cloudnet.ext.bridge.player.ICloudPlayer;
import de.dytanic.cloudnet.ext.bridge.player.IPlayerManager;
import de.dytanic.cloudnet.ext.bridge.player.NetworkServiceInfo;

public class BridgePlayerManager implements IPlayerManager {

    private static final BridgePlayerManager INSTANCE = new BridgePlayerManager();

    private final Map<UUID, ICloudPlayer> players = new LinkedHashMap<>();

    public static BridgePlayerManager getInstance() {
        return INSTANCE;
    }

    /** A player who joins is connected to the first registered service. */
    public void connect(UUID uniqueId, String name) {
        List<ServiceInfoSnapshot> services = CloudNetDriver.getInstance().getCloudServiceProvider().getCloudServices();
        players.put(uniqueId, new ICloudPlayer(name,
                services.isEmpty() ? null : new NetworkServiceInfo(services.get(0).getName())));
    }

    @Override
    public ICloudPlayer getOnlinePlayer(UUID uniqueId) {
        return players.get(uniqueId);
    }

    public int getOnlineCount(String service) {
        int count = 0;
        for (ICloudPlayer player : players.values()) {
            if (player.getConnectedService() != null && player.getConnectedService().getServerName().equals(service)) {
                count++;
            }
        }
        return count;
    }

    /**
     * Here the player's service changes at once and a line is printed. In CloudNet the bridge only
     * asks the proxy to connect the player, and the service changes after the proxy has done so.
     */
    public void proxySendPlayer(ICloudPlayer cloudPlayer, String serviceName) {
        cloudPlayer.setConnectedService(new NetworkServiceInfo(serviceName));
        Bukkit.getServer().print("[" + cloudPlayer.getName() + "] CloudNet sent the player to " + serviceName);
    }
}
