/*
 * Runs the lobby switcher against CloudNet v3 with the cloudnetV3 feature and BungeeCord mode both
 * switched on. It checks that the menu shows the Lobby services and that a click hands the player
 * to CloudNet.
 */
package at.julian.star.lobbysystem;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.inventory.Inventory;
import org.junit.jupiter.api.Test;

/** The lobby switcher with CloudNet v3: the lobby group's services on the stand-in. */
class CloudNetTest extends ServerTest {

    @Test
    void switcherListsTheLobbyServicesAndSendsThePlayerThere() throws Exception {
        start("features/cloudnetV3.yml", "CloudNet.enabled", true, "spigot.yml", "settings.bungeecord", true);
        run("cloud Lobby-1", "cloud Lobby-3", "cloud BedWars-1", "join Steve", "join Alex", "Steve use 7");
        Inventory menu = player("Steve").getOpenInventory().getTopInventory();
        // Lobby-1 has amount 2 and is enchanted, while Lobby-3 has amount 1 and is not. The
        // asserted slots follow the service numbers, so Lobby-3 sits in slot 2 rather than slot 1.
        assertTrue(menu.getItem(0).toString().startsWith("NETHER_STAR x2 \"§bLobby-1\""));
        assertTrue(menu.getItem(0).toString().contains("enchanted [DURABILITY 1]"));
        assertTrue(menu.getItem(2).toString().startsWith("NETHER_STAR x1 \"§bLobby-3\""));
        assertFalse(menu.getItem(2).toString().contains("enchanted"));
        // Slot 9 holds no service, so clicking it prints nothing.
        assertEquals(java.util.List.of(), run("Steve click 9"));
        assertEquals(java.util.List.of("[Steve] CloudNet sent the player to Lobby-3"), run("Steve click 2"));
    }
}
