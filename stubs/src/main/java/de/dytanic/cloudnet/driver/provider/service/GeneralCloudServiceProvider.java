// Stand-in for CloudNet v3's GeneralCloudServiceProvider (see README): a group's services are those named <group>-<n>.
package de.dytanic.cloudnet.driver.provider.service;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import de.dytanic.cloudnet.driver.service.ServiceInfoSnapshot;

public class GeneralCloudServiceProvider {

    private final List<ServiceInfoSnapshot> services = new ArrayList<>();

    /** A running service, as registered on the stand-in console; registered again, it takes the new state. */
    public void register(String name, String state) {
        services.remove(getCloudServiceByName(name));
        services.add(new ServiceInfoSnapshot(name, state));
    }

    public ServiceInfoSnapshot getCloudServiceByName(String name) {
        for (ServiceInfoSnapshot service : services) {
            if (service.getName().equals(name)) {
                return service;
            }
        }
        return null;
    }

    public Collection<ServiceInfoSnapshot> getCloudServices(String group) {
        List<ServiceInfoSnapshot> result = new ArrayList<>();
        for (ServiceInfoSnapshot service : services) {
            if (service.getName().startsWith(group + "-")) {
                result.add(service);
            }
        }
        return result;
    }

    public List<ServiceInfoSnapshot> getCloudServices() {
        return new ArrayList<>(services);
    }
}
