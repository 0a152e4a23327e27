// Stand-in for CloudNet v3's ServiceProperty (see README).
package de.dytanic.cloudnet.driver.service.property;

import java.util.Optional;

import de.dytanic.cloudnet.driver.service.ServiceInfoSnapshot;

public interface ServiceProperty<T> {

    Optional<T> get(ServiceInfoSnapshot serviceInfoSnapshot);
}
