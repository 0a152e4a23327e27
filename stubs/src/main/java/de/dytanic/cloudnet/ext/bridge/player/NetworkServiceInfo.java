// Stand-in for CloudNet v3's NetworkServiceInfo (see README).
package de.dytanic.cloudnet.ext.bridge.player;

public class NetworkServiceInfo {

    private final String serverName;

    public NetworkServiceInfo(String serverName) {
        this.serverName = serverName;
    }

    public String getServerName() {
        return serverName;
    }
}
