/*
 * Runs the lobby switcher in BungeeCord mode with server names given as name:port. A port with an
 * open ServerSocket on localhost counts as online, and a freed port counts as offline. The first
 * use of the item asks the proxy for player counts, and only a second use opens the menu.
 */
package at.julian.star.lobbysystem;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.ServerSocket;
import java.util.List;

import org.bukkit.inventory.Inventory;
import org.junit.jupiter.api.Test;

/** The lobby switcher with BungeeCord; each server's port on localhost tells whether it is online. */
class LobbySwitcherTest extends ServerTest {

    @Test
    void withoutBungeecordTheSwitcherSaysSo() throws Exception {
        start();
        run("join Steve");
        assertTrue(run("Steve use 7").contains(says("Steve", "§cBungeecord is not enabled §7| §aEnable it in your §bspigot.yml")));
    }

    @Test
    void switcherAsksTheProxyThenShowsTheServersAndSendsToOnlineOnes() throws Exception {
        // This port is taken and then freed at once, so nothing listens on it for Lobby-2.
        int offline;
        try (ServerSocket closed = new ServerSocket(0)) {
            offline = closed.getLocalPort();
        }
        // Lobby-1's socket stays open for the whole test so its status reads ONLINE.
        try (ServerSocket lobby1 = new ServerSocket(0)) {
            start("spigot.yml", "settings.bungeecord", true, "hotbar/lobbyswitcher/lobbyswitcher.yml", "Inventory.server.servernames",
                    List.of("Lobby-1:" + lobby1.getLocalPort(), "Lobby-2:" + offline));
            run("join Steve");
            List<String> asked = run("Steve use 7");
            assertTrue(asked.contains("[Steve] the proxy answers PlayerCount Lobby-1: 0"));
            assertTrue(asked.contains("[Steve] the proxy answers PlayerCount Lobby-2: 0"));
            // The first use only sends the PlayerCount requests, so no menu is open yet.
            assertNull(player("Steve").getOpenInventory().getTopInventory());
            run("Steve use 7");
            Inventory menu = player("Steve").getOpenInventory().getTopInventory();
            // Slot 12 holds no server, so clicking it prints nothing.
            assertEquals(List.of(), run("Steve click 12"));
            assertTrue(menu.getItem(0).toString().contains("\"§bLobby-1\" lore [§7Status: §a§lONLINE]"));
            assertTrue(menu.getItem(1).toString().contains("\"§bLobby-2\" lore [§7Status: §c§lOFFLINE]"));
            assertTrue(run("Steve click 1").contains(says("Steve", "§cThe server §bLobby-2 §cis offline")));
            List<String> sent = run("Steve click 0");
            assertTrue(sent.contains(says("Steve", "§7You are sent to §bLobby-1")));
            assertTrue(sent.contains("[Steve] the proxy connects the player to Lobby-1"));
            // Once the proxy connects Steve to Lobby-1, he is no longer on this server.
            assertNull(player("Steve"));
        }
    }
}
