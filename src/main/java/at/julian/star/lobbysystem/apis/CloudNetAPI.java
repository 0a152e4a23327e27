/*
 * Reads live service data from the CloudNet driver for a named service group. It gives the number
 * of services in the group and, for one service picked by its position in that group, its state,
 * name and player count.
 */
package at.julian.star.lobbysystem.apis;

import at.julian.star.lobbysystem.main.Main;

import de.dytanic.cloudnet.driver.CloudNetDriver;
import de.dytanic.cloudnet.driver.service.ServiceInfoSnapshot;
import de.dytanic.cloudnet.ext.bridge.BridgeServiceProperty;

public class CloudNetAPI {
	
	Main instance;

	public CloudNetAPI(Main main) {
		instance = main;
	}
	
	public int getOnlineServers(String Server){
		return CloudNetDriver.getInstance().getCloudServiceProvider().getCloudServices(Server).size();
	}
	public String getServerState(String Server, Integer ServerID){
		// ServerID is a zero-based index into the group's service collection, not a service
		// number. An index at or past getOnlineServers throws. A service without a state property
		// reports OFFLINE.
		return ((ServiceInfoSnapshot) CloudNetDriver.getInstance().getCloudServiceProvider().getCloudServices(Server).toArray()[ServerID]).getProperty(BridgeServiceProperty.STATE).orElse("OFFLINE");
	}
	public String getServerName(String Server, Integer ServerID){
		return ((ServiceInfoSnapshot) CloudNetDriver.getInstance().getCloudServiceProvider().getCloudServices(Server).toArray()[ServerID]).getName();
	}
	public Integer getOnlinePlayers(String Server,Integer ServerID){
		// A service without an online count property reports 0.
		return ((ServiceInfoSnapshot) CloudNetDriver.getInstance().getCloudServiceProvider().getCloudServices(Server).toArray()[ServerID]).getProperty(BridgeServiceProperty.ONLINE_COUNT).orElse(0);
	}
	
}
