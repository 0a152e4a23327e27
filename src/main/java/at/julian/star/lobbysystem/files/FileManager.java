/*
 * Sets up every YAML file the plugin uses. First it copies each bundled default into the plugin
 * folder unless a file with that name is already there, then it builds one handler per file, and
 * each handler loads its file right away. The copying must come first so the handlers find their
 * files on a fresh install. The handler fields are package-visible, which lets a handler such as
 * the coin system one read the config handler directly through the plugin's file manager.
 */
package at.julian.star.lobbysystem.files;

import at.julian.star.lobbysystem.main.Main;

import java.io.File;

public class FileManager {

    Main plugin;


    /**
     * Package-visible; the coin system handler reads the MySQL flag through this field.
     */
    ConfigHandler configHandler;
    LocationManager locationManager;
    PermissionsHandler permissionsHandler;
    ChatHandlerHandler chatHandler;
    DoubleJumpHandler doubleJumpHandler;
    LabyModHandler labyModHandler;
    LobbyHotbarHandler lobbyHotbarHandler;
    CompassHandler compassHandler;
    LobbySwitcherHandler lobbySwitcherHandler;
    PlayerHiderHandler playerHiderHandler;
    ShopHandler shopHandler;
    ScoreboardHandler scoreboardHandler;
    CoinSystemHandler coinSystemHandler;
    CloudNetHandler cloudNetHandler;

    public FileManager(Main plugin) {
        this.plugin = plugin;
        // Names are paths inside the plugin folder without the .yml suffix, so
        // hotbar/compass/compass stands for hotbar/compass/compass.yml there.
        createConfig("config");
        createConfig("permissions");
        createConfig("chat/chathandler");
        createConfig("doublejump/doublejump");
        createConfig("features/labymod");
        createConfig("features/coinsystem");
        createConfig("features/cloudnetV3");
        createConfig("hotbar/hotbar");
        createConfig("hotbar/compass/compass");
        createConfig("hotbar/lobbyswitcher/lobbyswitcher");
        createConfig("hotbar/playerhider/playerhider");
        createConfig("hotbar/shop/shop");
        createConfig("scoreboard/scoreboard");


        // Each constructor loads its file immediately, so the copies above must already be in
        // place.
        configHandler = new ConfigHandler(plugin);
        locationManager = new LocationManager(plugin);
        permissionsHandler = new PermissionsHandler(plugin);
        chatHandler = new ChatHandlerHandler(plugin);
        doubleJumpHandler = new DoubleJumpHandler(plugin);
        labyModHandler = new LabyModHandler(plugin);
        lobbyHotbarHandler = new LobbyHotbarHandler(plugin);
        compassHandler = new CompassHandler(plugin);
        lobbySwitcherHandler = new LobbySwitcherHandler(plugin);
        playerHiderHandler = new PlayerHiderHandler(plugin);
        shopHandler = new ShopHandler(plugin);
        scoreboardHandler = new ScoreboardHandler(plugin);
        coinSystemHandler = new CoinSystemHandler(plugin);
        cloudNetHandler = new CloudNetHandler(plugin);


    }

    //Copies the bundled default file if it does not exist yet
    private void createConfig(String fileName) {
        try {
            if (!fileExists(fileName)) {
                // The false flag keeps saveResource from replacing an existing file, and the check
                // above already skips files that are present, so user edits are kept.
                plugin.saveResource(fileName + ".yml", false);
            }
        } catch (Exception exception) {
            // On failure it prints the stack trace, logs a console message and calls the plugin's
            // onDisable, but construction goes on and the remaining files and handlers are still
            // processed.
            exception.printStackTrace();
            plugin.sendConsoleMessage("§cError: Your " + fileName + ".yml is not set correctly.");
            plugin.onDisable();
        }
    }

    private boolean fileExists(String name) {
        // The path is relative to the working directory, built from the plugin name and the given
        // name plus .yml.
        File file = new File("plugins/" + plugin.getName() + "/" + name + ".yml");
        return file.exists();
    }

    public LocationManager getLocationManager() {
        return locationManager;
    }

    public ChatHandlerHandler getChatHandler() {
        return chatHandler;
    }

    public CompassHandler getCompassHandler() {
        return compassHandler;
    }

    public CoinSystemHandler getCoinSystemHandler() {
        return coinSystemHandler;
    }

    public ConfigHandler getConfigHandler() {
        return configHandler;
    }

    public DoubleJumpHandler getDoubleJumpHandler() {
        return doubleJumpHandler;
    }

    public LabyModHandler getLabyModHandler() {
        return labyModHandler;
    }

    public LobbySwitcherHandler getLobbySwitcherHandler() {
        return lobbySwitcherHandler;
    }

    public PermissionsHandler getPermissionsHandler() {
        return permissionsHandler;
    }

    public PlayerHiderHandler getPlayerHiderHandler() {
        return playerHiderHandler;
    }

    public ShopHandler getShopHandler() {
        return shopHandler;
    }

    public LobbyHotbarHandler getLobbyHotbarHandler() {
        return lobbyHotbarHandler;
    }

    public ScoreboardHandler getScoreboardHandler() {
        return scoreboardHandler;
    }

    public CloudNetHandler getCloudNetHandler() {
        return cloudNetHandler;
    }
}
