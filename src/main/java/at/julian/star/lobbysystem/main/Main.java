/*
 * Plugin entry point that wires the lobby system together. onEnable runs in a fixed order: banner
 * and server version check, the file manager and the objects that read from it, optional MySQL
 * setup, BungeeCord and LabyMod plugin channels, scoreboard, listeners, commands, update check and
 * bStats metrics. Later objects receive this instance and read its public fields, so that order
 * matters. The static instance and mySQL fields are shared with other classes, and onDisable
 * closes the database when MySQL is enabled.
 */
package at.julian.star.lobbysystem.main;

import at.julian.star.lobbysystem.MySQL.SQLHandler;
import at.julian.star.lobbysystem.apis.ActionMenu;
import at.julian.star.lobbysystem.apis.BungeecordAPI;
import at.julian.star.lobbysystem.apis.CloudNetAPI;
import at.julian.star.lobbysystem.apis.UpdateChecker;
import at.julian.star.lobbysystem.commands.RegisterCommands;
import at.julian.star.lobbysystem.files.ConfigHandler;
import at.julian.star.lobbysystem.files.FileManager;
import at.julian.star.lobbysystem.listeners.RegisterListener;
import at.julian.star.lobbysystem.listeners.onJoinLaby;
import at.julian.star.lobbysystem.scoreboard.ScoreboardAPI;

import com.google.common.io.ByteArrayDataInput;
import com.google.common.io.ByteStreams;

import org.bstats.bukkit.Metrics;
import org.bstats.charts.SimplePie;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

    /**
     * Assigned first in onEnable, so code created during startup can reach the plugin through this
     * static field.
     */
    public static Main instance;
    public FileManager filemanager;
    public RegisterCommands registerCommands;
    public RegisterListener registerListener;
    public CloudNetAPI cloudNetAPI;
    public ScoreboardAPI scoreboard;
    public ActionMenu actionMenu;
    public onJoinLaby onJoinLaby;
    public ConfigHandler configHandler;
    /**
     * Assigned only in enableMySQL, so it stays null while MySQL is disabled.
     */
    public static SQLHandler mySQL;
    /**
     * Holds the scheduler id of the repeating reconnect task.
     */
    public int mySQLreconnectTask;

    public void onEnable() {

        instance = this;

        // The banner shows the version, the first listed author and the API version from the
        // plugin description.
        sendConsoleMessage("===================================================================================================");
        sendConsoleMessage("");
        sendConsoleMessage("§b _               _       _               §9____                  _                      ");
        sendConsoleMessage("§b| |       ___   | |__   | |__    _   _  §9/ ___|   _   _   ___  | |_    ___   _ __ ___  ");
        sendConsoleMessage("§b| |      / _ \\  | '_ \\  | '_ \\  | | | | §9\\___ \\  | | | | / __| | __|  / _ \\ | '_ ` _ \\  §c" + getDescription().getVersion());
        sendConsoleMessage("§b| |___  | (_) | | |_) | | |_) | | |_| |  §9___) | | |_| | \\__ \\ | |_  |  __/ | | | | | |  ");
        sendConsoleMessage("§b|_____|  \\___/  |_.__/  |_.__/   \\__, | §9|____/   \\__, | |___/  \\__|  \\___| |_| |_| |_|  §3by " + getDescription().getAuthors().get(0));
        sendConsoleMessage("§b                                 |___/           §9|___/  §efor " + getDescription().getAPIVersion() + "                   ");
        sendConsoleMessage("");
        sendConsoleMessage("===================================================================================================");

        checkServerVerion();

        sendConsoleMessage(ConfigHandler.getPrefix() + " §fFiles... §f[§6----------§f] §e0/§6100");
        // Created before everything below because ActionMenu and onJoinLaby read filemanager from
        // this instance. actionMenu must also exist before onJoinLaby, whose constructor copies
        // it.
        filemanager = new FileManager(this);
        // cloudNetAPI is only created when CloudNet is enabled in its config, so getCloudNetAPI
        // returns null otherwise.
        if(filemanager.getCloudNetHandler().getCloudEnabled()) {
        	cloudNetAPI = new CloudNetAPI(this);  
        }     
        configHandler = filemanager.getConfigHandler();
        actionMenu = new ActionMenu(this);
        onJoinLaby = new onJoinLaby(this);
        sendConsoleMessage(ConfigHandler.getPrefix() + " §fFiles... §f[§e==========§f] §e100/§6100§f");
        
        // Any exception from the MySQL setup is reported as an error line, and startup continues
        // without the database.
        try {
        	if(configHandler.getMySQLEnabled()) {
        		sendConsoleMessage("===================================================================================================");
                sendConsoleMessage(ConfigHandler.getPrefix() + " §fMySQL... §f[§6----------§f] §e0/§6100");
        		enableMySQL();
        		sendConsoleMessage(ConfigHandler.getPrefix() + " §fMySQL... §f[§e==========§f] §e100/§6100§f");
        	}
        }catch(Exception error) {
        	sendConsoleMessage(ConfigHandler.getPrefix() + " §fMySQL... §f[§eXXXXXXXXXX§f] §cERROR/§6100§f");
        }
        
        getServer().getMessenger().registerOutgoingPluginChannel(this, "BungeeCord");
        getServer().getMessenger().registerOutgoingPluginChannel(this, "labymod3:main");
        // Incoming BungeeCord messages begin with a UTF subchannel name. Only PlayerCount is
        // handled, and the rest of the stream is passed on to BungeecordAPI.setCount.
        getServer().getMessenger().registerIncomingPluginChannel(this, "BungeeCord", (channel, player, message) -> {
            ByteArrayDataInput in = ByteStreams.newDataInput(message);
            if (in.readUTF().equals("PlayerCount")) BungeecordAPI.setCount(in, player);
        });

        scoreboard = new ScoreboardAPI(this);

        sendConsoleMessage("===================================================================================================");
        sendConsoleMessage(ConfigHandler.getPrefix() + " §fListeners... §f[§6----------§f] §e0/§6100");
        registerListener = new RegisterListener(this);
        sendConsoleMessage(ConfigHandler.getPrefix() + " §fListeners... §f[§e==========§f] §e100/§6100§f" );

        sendConsoleMessage("===================================================================================================");
        sendConsoleMessage(ConfigHandler.getPrefix() + " §fCommands... §f[§6----------§f] §e0/§6100");
        registerCommands = new RegisterCommands(this);
        sendConsoleMessage(ConfigHandler.getPrefix() + " §fCommands... §f[§e==========§f] §e100/§6100§f");

        sendConsoleMessage("==================================================================================================");

        updates();
        
        //bStats
        int pluginId = 15205;
        // Registers bStats metrics under the id above with one simple pie chart.
        Metrics metrics = new Metrics(this, pluginId);
        metrics.addCustomChart(new SimplePie("chart_id", () -> "My value"));

    }

    /**
     * Repeats the startup banner before shutting down.
     */
    public void onDisable() {
    	sendConsoleMessage("===================================================================================================");
        sendConsoleMessage("");
        sendConsoleMessage("§b _               _       _               §9____                  _                      ");
        sendConsoleMessage("§b| |       ___   | |__   | |__    _   _  §9/ ___|   _   _   ___  | |_    ___   _ __ ___  ");
        sendConsoleMessage("§b| |      / _ \\  | '_ \\  | '_ \\  | | | | §9\\___ \\  | | | | / __| | __|  / _ \\ | '_ ` _ \\  §c" + getDescription().getVersion());
        sendConsoleMessage("§b| |___  | (_) | | |_) | | |_) | | |_| |  §9___) | | |_| | \\__ \\ | |_  |  __/ | | | | | |  ");
        sendConsoleMessage("§b|_____|  \\___/  |_.__/  |_.__/   \\__, | §9|____/   \\__, | |___/  \\__|  \\___| |_| |_| |_|  §3by " + getDescription().getAuthors().get(0));
        sendConsoleMessage("§b                                 |___/           §9|___/  §efor " + getDescription().getAPIVersion() + "                   ");
        sendConsoleMessage("===================================================================================================");
        
        sendConsoleMessage(ConfigHandler.getPrefix() + " §cPlugin trys to disable...");
        // A failing close, or a null configHandler when startup stopped early, is caught, so the
        // final line is still printed.
        try{
            if(configHandler.getMySQLEnabled()) {
            	mySQL.close();
            }
        }catch(Exception error){
           
        }
        sendConsoleMessage("============================================[FINISHED]=============================================");
    }

    public void checkServerVerion(){
        sendConsoleMessage(ConfigHandler.getPrefix() + " §fServer... §f[§6----------§f] §e0/§6100");
            // Only the part before the first hyphen is checked. For example, 1.16.5-R0.1-SNAPSHOT
            // gives 1.16.5, which contains 1.16 and skips the warning, while 1.17.1 prints it;
            // startup continues either way.
            sendConsoleMessage(ConfigHandler.getPrefix() + " §6serververion: §b" + Bukkit.getBukkitVersion().split("-")[0]);
            if (!Bukkit.getBukkitVersion().split("-")[0].contains("1.16")) {
                sendConsoleMessage(ConfigHandler.getPrefix() + " §cThis Plugin is only for §61.16§c,");
                sendConsoleMessage(ConfigHandler.getPrefix() + " §bThere is no support for this version if errors occur");
                sendConsoleMessage(ConfigHandler.getPrefix() + " §aThe plugin still tries to start...");
        }
        sendConsoleMessage(ConfigHandler.getPrefix() + " §fServer... §f[§e==========§f] §e100/§6100§f");
        sendConsoleMessage("==================================================================================================");
    }

    public void updates() {
        sendConsoleMessage(ConfigHandler.getPrefix() + " §fLooking for Updates... §f[§6----------§f] §e0/§6100");
        // The fetched version is compared with the plugin's own by exact string equality. Any
        // difference, including a remote version older than the local one, is reported as needing
        // an update. After either branch the static UpdateChecker.task is cancelled.
        new UpdateChecker(this, this, 93652).getVersion(version -> {
            if (this.getDescription().getVersion().equals(version)) {
                sendConsoleMessage(ConfigHandler.getPrefix() + " §fLooking for Updates... §f[§e==========§f] §e100/§6100");
                sendConsoleMessage(ConfigHandler.getPrefix() + " §aThe StarLobbySystem is on the newest Version!§f");
                sendConsoleMessage("============================================[FINISHED]=============================================");
            } else {
                sendConsoleMessage(ConfigHandler.getPrefix() + " §fLooking for Updates... §f[§e==========§f] §e100/§6100");
                sendConsoleMessage(ConfigHandler.getPrefix() + " §c!The StarLobbySystem needs an update! §f{§e" +
                        this.getDescription().getVersion() + " §f-> §6" + version + "§f}");
                sendConsoleMessage(ConfigHandler.getPrefix() + " §bPlease update the system to the latest version to prevent bugs,");
                sendConsoleMessage(ConfigHandler.getPrefix() + " §bthere is no longer any support for the old version if errors occur.§f");
                sendConsoleMessage("============================================[FINISHED]=============================================");
            }
            UpdateChecker.task.cancel();
        });
    }

    private void enableMySQL() throws Exception{
        // Builds the handler from five config values. Tables are created and the reconnect task
        // started only when the handler reports a connection, so a failed connection schedules no
        // reconnects. Exceptions reach onEnable, which prints the error line.
        mySQL = new SQLHandler(configHandler.getHost(), configHandler.getPort(), configHandler.getdatabank(), configHandler.getuser(), configHandler.getpassword());
        try {
            if (mySQL != null)
                if (mySQL.isMySQLConnected()) {
                	//Shop
                    mySQL.update("CREATE TABLE IF NOT EXISTS Shop (uuid varchar(255), item varchar(255));");
                    //Coins
                    mySQL.update("CREATE TABLE IF NOT EXISTS Coins (uuid varchar(255), coins double);");
                    enabledMySQLreconnect();
                }
        } catch (Exception error) {
            throw error;
        }
    }

    private void enabledMySQLreconnect(){
        // Calls connect on the main thread immediately and then every 18000 ticks, which is 15
        // minutes at 20 ticks per second.
        mySQLreconnectTask = Bukkit.getScheduler().scheduleSyncRepeatingTask(this, () -> mySQL.connect(), 0L, 18000L);
    }

    public void sendConsoleMessage(String message) {
        Bukkit.getConsoleSender().sendMessage(message);
    }


    //Get Methods
    public boolean pluginloaded(String plugin) {
        // True when the plugin manager returns a plugin for that exact name.
        if (this.getServer().getPluginManager().getPlugin(plugin) != null)
            return true;
        return false;
    }

    public FileManager getFilemanager() {
		return filemanager;
	}

    public RegisterListener getRegisterListener() {
        return registerListener;
    }

    public CloudNetAPI getCloudNetAPI() {
        return cloudNetAPI;
    }
}
