// Stand-in for CloudNet v3's ICloudPlayer (see README).
package de.dytanic.cloudnet.ext.bridge.player;

public class ICloudPlayer {

    private final String name;
    private NetworkServiceInfo connectedService;

    public ICloudPlayer(String name, NetworkServiceInfo connectedService) {
        this.name = name;
        this.connectedService = connectedService;
    }

    public String getName() {
        return name;
    }

    public NetworkServiceInfo getConnectedService() {
        return connectedService;
    }

    public void setConnectedService(NetworkServiceInfo connectedService) {
        this.connectedService = connectedService;
    }
}
