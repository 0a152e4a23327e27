// Stand-in for CloudNet v3's IServicesRegistry (see README): it serves the bridge's player manager.
package de.dytanic.cloudnet.common.registry;

import de.dytanic.cloudnet.ext.bridge.BridgePlayerManager;

public class IServicesRegistry {

    public <T> T getFirstService(Class<T> type) {
        return type.isInstance(BridgePlayerManager.getInstance()) ? type.cast(BridgePlayerManager.getInstance()) : null;
    }
}
