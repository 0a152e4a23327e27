// Stand-in for CloudNet v3's BridgeServiceProperty (see README): ONLINE_COUNT counts the players connected to a service.
package de.dytanic.cloudnet.ext.bridge;

import java.util.Optional;

import de.dytanic.cloudnet.driver.service.property.ServiceProperty;

public class BridgeServiceProperty {

    public static final ServiceProperty<String> STATE = service -> Optional.ofNullable(service.getState());

    public static final ServiceProperty<Integer> ONLINE_COUNT =
            service -> Optional.of(BridgePlayerManager.getInstance().getOnlineCount(service.getName()));
}
