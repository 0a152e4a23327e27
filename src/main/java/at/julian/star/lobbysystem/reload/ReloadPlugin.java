package at.julian.star.lobbysystem.reload;

import at.julian.star.lobbysystem.main.Main;

public class ReloadPlugin {
	
	public ReloadPlugin(Main instance){
		instance.onEnable();
	}

}
