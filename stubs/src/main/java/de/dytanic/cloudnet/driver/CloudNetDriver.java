// Stand-in for CloudNet v3's CloudNetDriver (see README): the services registered on the stand-in console.
package de.dytanic.cloudnet.driver;

import de.dytanic.cloudnet.common.registry.IServicesRegistry;
import de.dytanic.cloudnet.driver.provider.service.GeneralCloudServiceProvider;

public class CloudNetDriver {

    private static final CloudNetDriver INSTANCE = new CloudNetDriver();

    private final GeneralCloudServiceProvider serviceProvider = new GeneralCloudServiceProvider();
    private final IServicesRegistry servicesRegistry = new IServicesRegistry();

    public static CloudNetDriver getInstance() {
        return INSTANCE;
    }

    public GeneralCloudServiceProvider getCloudServiceProvider() {
        return serviceProvider;
    }

    public IServicesRegistry getServicesRegistry() {
        return servicesRegistry;
    }
}
