// Stand-in for CloudNet v3's ServiceInfoSnapshot (see README): a service's name and its bridge properties.
package de.dytanic.cloudnet.driver.service;

import java.util.Optional;

import de.dytanic.cloudnet.driver.service.property.ServiceProperty;

public class ServiceInfoSnapshot {

    private final String name;
    private final String state;

    public ServiceInfoSnapshot(String name, String state) {
        this.name = name;
        this.state = state;
    }

    public String getName() {
        return name;
    }

    public String getState() {
        return state;
    }

    public <T> Optional<T> getProperty(ServiceProperty<T> property) {
        return property.get(this);
    }
}
