/*
 * Runs the coin system and the shop against a MariaDB database, restarting the server on a MySQL
 * config before each test. The two helpers read the Coins and Shop rows through the plugin's own
 * connection. That way each test checks what commands and shop clicks wrote to the database, not
 * only the chat lines.
 */
package at.julian.star.lobbysystem;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import at.julian.star.lobbysystem.MySQL.SQLHandler;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Coins and the shop on the MariaDB that .ci/run starts, named in src/test/resources/mysql/config.yml. */
class CoinsTest extends ServerTest {

    /**
     * Order matters here. The config is copied before the restart so the plugin connects to MySQL.
     * The rows are deleted only afterwards, once the connection and tables exist; rows left by an
     * earlier test would otherwise change every balance read below.
     */
    @BeforeEach
    void startWithMySQL() throws Exception {
        clean();
        DATA.mkdirs();
        Files.copy(getClass().getResourceAsStream("/mysql/config.yml"), new File(DATA, "config.yml").toPath(), StandardCopyOption.REPLACE_EXISTING);
        restart();
        SQLHandler.con.createStatement().executeUpdate("DELETE FROM Coins");
        SQLHandler.con.createStatement().executeUpdate("DELETE FROM Shop");
    }

    /**
     * Returns -1 when the player has no Coins row, so a missing row can be told apart from a
     * balance of 0.0.
     */
    double coins(String player) throws Exception {
        PreparedStatement query = SQLHandler.con.prepareStatement("SELECT coins FROM Coins WHERE uuid=?");
        query.setString(1, player(player).getUniqueId().toString());
        ResultSet result = query.executeQuery();
        return result.next() ? result.getDouble(1) : -1;
    }

    List<String> items(String player) throws Exception {
        PreparedStatement query = SQLHandler.con.prepareStatement("SELECT item FROM Shop WHERE uuid=?");
        query.setString(1, player(player).getUniqueId().toString());
        ResultSet result = query.executeQuery();
        List<String> items = new java.util.ArrayList<>();
        while (result.next()) {
            items.add(result.getString(1));
        }
        return items;
    }

    @Test
    void mysqlCreatesTheTablesAndAWrongPasswordOnlyFailsMySQL() throws Exception {
        SQLHandler.con.createStatement().executeUpdate("DROP TABLE Coins");
        SQLHandler.con.createStatement().executeUpdate("DROP TABLE Shop");
        restart();
        ResultSet tables = SQLHandler.con.createStatement().executeQuery("SHOW TABLES");
        List<String> names = new java.util.ArrayList<>();
        while (tables.next()) {
            names.add(tables.getString(1));
        }
        assertTrue(names.containsAll(List.of("Coins", "Shop")));
        set("config.yml", "MySQL.password", "wrong");
        restart();
        // With a wrong password the MySQL step logs an error, yet the commands still load.
        List<String> started = server.getOutput();
        assertTrue(started.contains("[console] " + PREFIX + " §fMySQL... §f[§eXXXXXXXXXX§f] §cERROR/§6100§f"));
        assertTrue(started.contains("[console] " + PREFIX + " §6All Commands §asuccessfully loaded"));
    }

    @Test
    void coinCommandsChangeTheCoinsRowThatTheFirstJoinInserts() throws Exception {
        List<String> joined = run("join Steve op", "join Alex");
        assertEquals(100.0, coins("Alex"));
        // The LabyMod frame is the key length 7 (\x07) and economy, then the JSON length 41. Since
        // 41 is under 128, it fits in one VarInt byte, written as ')' (0x29).
        assertTrue(joined.contains("[Alex] plugin message labymod3:main: \\x07economy){\"cash\":{\"visible\":true,\"balance\":100.0}}"));
        assertTrue(run("Steve /ls").contains(says("Steve", "§b/ls addcoins <NAME> <COINS> §7| Add Coins to a Player")));
        // Adding 20.5 to 100.0 gives 120.5. Removing 0.5 leaves 120.0, and setcoins replaces the
        // value with 7.0.
        run("Steve /ls addcoins Alex 20.5");
        assertEquals(120.5, coins("Alex"));
        run("Steve /ls removecoins Alex 0.5");
        assertEquals(120.0, coins("Alex"));
        run("Steve /ls setcoins Alex 7");
        assertEquals(7.0, coins("Alex"));
        ticks(41);
        assertTrue(player("Alex").getScoreboard().getSidebar().contains("§9§7Coins: §67.0"));
    }

    @Test
    void coinsAreRoundedToTwoPlaces() throws Exception {
        run("join Steve op", "Steve /ls setcoins Steve 12.345678");
        // 12.345678 is stored as 12.35.
        assertEquals(12.35, coins("Steve"));
    }

    @Test
    void shopSellsForCoinsAndMarksWhatIsOwned() throws Exception {
        // The first click on slot 11 opens the boots menu, where slot 11 holds Fire boots at
        // 100.0. The second click buys them for the whole 100.0 granted on first join and stores
        // one row with the key 1B.
        run("join Steve", "Steve use 2", "Steve click 11");
        assertTrue(player("Steve").getOpenInventory().getTopInventory().getItem(11).toString().contains("§cFire boots §8| §6100.0\""));
        assertTrue(run("Steve click 11").contains(says("Steve", "§7You bought §cFire boots §7for §6100.0 §7coins")));
        assertEquals(0.0, coins("Steve"));
        assertEquals(List.of("1B"), items("Steve"));
        run("Steve use 2", "Steve click 11");
        assertTrue(player("Steve").getOpenInventory().getTopInventory().getItem(11).toString().contains("§cFire boots §8| §6✓\""));
    }

    @Test
    void shopNeedsEnoughCoinsAndNeverSellsTwice() throws Exception {
        run("join Steve op", "Steve /ls setcoins Steve 99.99", "Steve use 2", "Steve click 11");
        // 99.99 is one cent short of 100.0, so the purchase is refused and no row is written.
        assertTrue(run("Steve click 11").contains(says("Steve", "§cYou don't have enough coins")));
        assertTrue(items("Steve").isEmpty());
        run("Steve /ls setcoins Steve 100", "Steve use 2", "Steve click 11", "Steve click 11");
        assertEquals(0.0, coins("Steve"));
        run("Steve /ls setcoins Steve 100", "Steve use 2", "Steve click 11");
        // Clicking boots that are already owned chooses them without charging. The balance stays
        // at 100.0, no second 1B row appears, and the boots are worn.
        assertTrue(run("Steve click 11").contains(says("Steve", "§7You chose §cFire boots")));
        assertEquals(100.0, coins("Steve"));
        assertEquals(List.of("1B"), items("Steve"));
        assertFalse(player("Steve").getInventory().getBoots() == null);
    }
}
