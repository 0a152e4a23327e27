/*
 * Starts the server with the shipped config files, MySQL off, and drives each lobby feature
 * through run's scripted joins, moves, clicks and commands. Assertions read the output lines run
 * returns as well as live player, world and file state. A test may pass file, key and value
 * triples to start to change one setting. A second start within the same test applies only its own
 * change, as the join-flag test shows when the join message returns.
 */
package at.julian.star.lobbysystem;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.entity.Snowball;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.player.PlayerLevelChangeEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.junit.jupiter.api.Test;

/** The jobs with the shipped config files (MySQL off), one test each, then the rules they rest on. */
class JobsTest extends ServerTest {

    @Test
    void startWritesTheConfigFilesAndStopPrintsTheDisableBanner() throws Exception {
        start();
        List<String> started = server.getOutput();
        // new File(file).getName() drops the folder, so hotbar/compass/compass is logged as
        // compass.yml.
        for (String file : List.of("config", "permissions", "chat/chathandler", "doublejump/doublejump", "features/labymod",
                "features/coinsystem", "features/cloudnetV3", "hotbar/hotbar", "hotbar/compass/compass",
                "hotbar/lobbyswitcher/lobbyswitcher", "hotbar/playerhider/playerhider", "hotbar/shop/shop", "scoreboard/scoreboard")) {
            assertTrue(new File(DATA, file + ".yml").isFile(), file);
            assertTrue(started.contains("[console] " + PREFIX + " §6" + new File(file).getName() + ".yml §asuccessfully loaded"), file);
        }
        assertTrue(started.contains("[console] " + PREFIX + " §6serververion: §b1.16.5"));
        assertTrue(started.contains("[console] " + PREFIX + " §6All Listeners §asuccessfully loaded"));
        assertTrue(started.contains("[console] " + PREFIX + " §6All Commands §asuccessfully loaded"));
        // Output is recorded from this index onward, so only the lines printed while disabling are
        // checked.
        int from = server.getOutput().size();
        server.disablePlugins();
        List<String> stopped = server.getOutput().subList(from, server.getOutput().size());
        assertTrue(stopped.stream().anyMatch(line -> line.endsWith("§3by Julian")));
        assertTrue(stopped.contains("[console] " + PREFIX + " §cPlugin trys to disable..."));
    }

    @Test
    void helpListsTheSubCommandsAndRefusesWithoutPermission() throws Exception {
        start();
        run("join Steve op", "join Alex");
        List<String> help = run("Steve /ls");
        // Nine lines come back: the console's issued-command line first, then the help. That is
        // why the two aliases are compared from index 1 on.
        assertEquals(9, help.size());
        assertTrue(help.contains(says("Steve", "§b/ls tptoloc <NAME> §7| Teleport to Locations")));
        assertEquals(help.subList(1, 9), run("Steve /lobbysystem").subList(1, 9));
        assertEquals(List.of("[console] Alex issued server command: /ls", says("Alex", "§cYou don't have the permission to do that!")),
                run("Alex /ls"));
    }

    @Test
    void reloadReadsTheConfigFilesAgain() throws Exception {
        start();
        run("join Steve op", "join Alex");
        set("config.yml", "Plugin.prefix", "&cStar &8>");
        set("permissions.yml", "Permissions.Commands.noperm", "{PREFIX} &cNo way");
        List<String> reload = run("Steve /ls rl");
        assertTrue(reload.contains("[console] §cStar §8> §6permissions.yml §asuccessfully loaded"));
        assertTrue(reload.contains("[Steve] §cStar §8> §aThe Plugin was successfully reloaded!"));
        assertTrue(run("Alex /ls").contains("[Alex] §cStar §8> §cNo way"));
        // Exactly one opened-inventory line must follow a single use after the reload.
        assertEquals(1, run("Alex use 1").stream().filter(line -> line.startsWith("[Alex] opened inventory")).count());
        assertTrue(run("Steve /ls reload").contains("[Steve] §cStar §8> §aThe Plugin was successfully reloaded!"));
    }

    @Test
    void setSpawnStoresTheSpawnThatSpawnAndTheVoidTeleportTo() throws Exception {
        start();
        run("join Steve op");
        assertTrue(run("Steve /spawn").contains(says("Steve", "§cThe Location §bspawn§c doesn't exist")));
        // The position is x 10, y 64, z -3, yaw 90, pitch 0. Saving it a second time is refused,
        // and locations.yml holds spawn.x 10.
        run("Steve move 10 64 -3 90 0");
        assertTrue(run("Steve /ls setspawn").contains(says("Steve", "§7Location: §bspawn §7was set §asuccessfully")));
        assertTrue(run("Steve /ls setspawn").contains(says("Steve", "§b/ls setspawn §7| §cLocation already exist")));
        assertEquals(10.0, YamlConfiguration.loadConfiguration(new File(DATA, "locations.yml")).getDouble("spawn.x"));
        // The spawn survives the restart because it is read back from locations.yml.
        restart();
        run("join Alex op", "join Bob", "Alex move 0 64 0");
        assertTrue(run("Bob /spawn").contains(says("Bob", "§cYou don't have the permission to do that!")));
        assertTrue(run("Alex /spawn").contains("[Alex] teleported to world 10.0 64.0 -3.0 90.0 0.0"));
        // Below the world at y -70, void damage teleports Alex to the spawn and leaves his health
        // at 20.
        run("Alex move 0 -70 0");
        assertTrue(run("Alex damage VOID").contains("[Alex] teleported to world 10.0 64.0 -3.0 90.0 0.0"));
        assertEquals(20.0, player("Alex").getHealth());
    }

    @Test
    void locationsAreSetListedCompletedUsedAndRemoved() throws Exception {
        start();
        run("join Steve op", "Steve move 3 64 4 180 0");
        assertTrue(run("Steve /ls setloc bedwars").contains(says("Steve", "§7Location: §bbedwars §7was set §asuccessfully")));
        // The list is taken from index 1, skipping the command line, and has a header and one
        // entry.
        assertEquals(List.of(says("Steve", "§7Locations:"), "[Steve] §7- §bbedwars"), run("Steve /ls locs").subList(1, 3));
        assertTrue(server.tab(player("Steve"), "ls t").contains("tptoloc"));
        assertEquals(List.of("bedwars"), server.tab(player("Steve"), "ls tptoloc b"));
        run("Steve move 0 64 0");
        assertTrue(run("Steve /ls tptoloc bedwars").contains("[Steve] teleported to world 3.0 64.0 4.0 180.0 0.0"));
        assertTrue(run("Steve /ls removeloc bedwars").contains(says("Steve", "§7Location: §bbedwars §7was §csuccessfully removed")));
        assertTrue(run("Steve /ls locs").contains(says("Steve", "§cNo locations set yet!")));
    }

    @Test
    void locationCommandsAnswerMissingUnknownAndSurplusNames() throws Exception {
        start();
        run("join Steve op", "Steve /ls setloc taken");
        // Each location command rejects a missing name and rejects two names.
        for (String command : List.of("setloc", "tptoloc", "removeloc")) {
            assertTrue(run("Steve /ls " + command).contains(says("Steve", "§b/ls " + command + " §c<NAME> §7| §cPlease set the name")));
            assertTrue(run("Steve /ls " + command + " a b").contains(says("Steve", "§b/ls " + command + " §c<NAME> §7| §cTo many arguments")));
        }
        assertTrue(run("Steve /ls setloc taken").contains(says("Steve", "§b/ls setloc §c<NAME> §7| §cLocation already exist")));
        assertTrue(run("Steve /ls tptoloc unknown").contains(says("Steve", "§b/ls tptoloc §c<NAME> §7| §cLocation doesn't exist")));
        assertTrue(run("Steve /ls removeloc unknown").contains(says("Steve", "§b/ls removeloc §c<NAME> §7| §cLocation doesn't exist")));
    }

    @Test
    void doubleJumpPlateLaunchesThePlayerWhoWalksOntoIt() throws Exception {
        start();
        run("join Steve op", "Steve move 5 64 5");
        // The plate is placed where Steve stands, with a redstone block one below it at y 63.
        assertTrue(run("Steve /ls setdoublejump").contains(says("Steve", "§bDoubleJumpPlate §asuccessfully placed")));
        World world = server.getWorld();
        assertEquals(Material.LIGHT_WEIGHTED_PRESSURE_PLATE, world.getType(5, 64, 5));
        assertEquals(Material.REDSTONE_BLOCK, world.getType(5, 63, 5));
        // Steve steps off first, so the next move walks onto the plate.
        run("Steve move 0 64 0");
        assertTrue(run("Steve move 5 64 5 0 0").contains("[Steve] sound ENTITY_ENDER_DRAGON_FLAP volume 1.0 pitch 1.0"));
        // Facing yaw 0 means facing +Z, so the launch is 1.2 up and 3.0 along z.
        assertEquals(1.2, player("Steve").getVelocity().getY(), 1e-6);
        assertEquals(3.0, player("Steve").getVelocity().getZ(), 1e-6);
    }

    @Test
    void doubleTapOnTheGroundLaunchesAndTurnsFlightOff() throws Exception {
        start();
        // Standing on the ground is enough to grant flight. Pitch -30 only sets where he looks.
        run("join Steve", "Steve move 0 64 0 0 -30");
        assertTrue(player("Steve").getAllowFlight());
        // Toggling flight counts as the double tap. Instead of flying, he is pushed 0.75 up, and
        // flight is taken away until he lands again.
        assertTrue(run("Steve fly").contains("[Steve] sound ENTITY_BAT_TAKEOFF volume 1.0 pitch 1.0"));
        assertEquals(0.75, player("Steve").getVelocity().getY(), 1e-6);
        assertFalse(player("Steve").getAllowFlight());
        assertFalse(player("Steve").isFlying());
    }

    @Test
    void doubleJumpWithEnabledPermOnlyForPlayersWithThePermission() throws Exception {
        start("doublejump/doublejump.yml", "DoubleJump.Player.enabledPerm", true);
        // With enabledPerm on, only Bob, who holds lobbysystem.doublejump.player, is given flight.
        run("join Alex", "join Bob", "perm Bob lobbysystem.doublejump.player", "Alex move 1 64 1", "Bob move 2 64 2");
        assertFalse(player("Alex").getAllowFlight());
        assertTrue(player("Bob").getAllowFlight());
    }

    @Test
    void doubleJumpOffTakesFlightFromPlayersButNotFromBuilders() throws Exception {
        start("doublejump/doublejump.yml", "DoubleJump.Player.enabled", false);
        run("join Steve op", "join Alex", "Steve /build");
        // One tick passes after /build before the moves. Steve keeps flying in build mode although
        // player double jump is off.
        ticks(1);
        run("Steve move 1 70 1", "Alex move 2 64 2");
        assertTrue(player("Steve").isFlying());
        assertFalse(player("Alex").getAllowFlight());
    }

    @Test
    void buildModeTogglesCreativeAndOnlyBuildersChangeBlocks() throws Exception {
        start();
        run("join Steve op", "join Alex", "Steve /build");
        ticks(1);
        Player steve = player("Steve");
        assertEquals(GameMode.CREATIVE, steve.getGameMode());
        assertTrue(steve.isFlying());
        // Build mode clears the hotbar, so slot 0 is empty.
        assertNull(steve.getInventory().getItem(0));
        // Alex's stone never appears, and his break leaves Steve's stone in place.
        run("Steve place 3 64 3 STONE", "Alex place 4 64 4 STONE", "Alex break 3 64 3");
        assertEquals(Material.STONE, server.getWorld().getType(3, 64, 3));
        assertEquals(Material.AIR, server.getWorld().getType(4, 64, 4));
        assertTrue(run("Steve /build").contains(says("Steve", "§bBuild-Modus §csuccessfully disabled!")));
        assertEquals(GameMode.SURVIVAL, steve.getGameMode());
        assertFalse(steve.isFlying());
        // Leaving build mode brings back survival mode and the compass in slot 0.
        assertEquals(Material.COMPASS, steve.getInventory().getItem(0).getType());
        assertTrue(run("Alex /build").contains(says("Alex", "§cYou don't have the permission to do that!")));
    }

    @Test
    void joinSetsHotbarMessageTitleScoreboardAndRemovesOtherEntities() throws Exception {
        start();
        // The emerald dropped before the join is gone afterwards; Steve is the only entity left.
        server.getWorld().dropItemNaturally(server.getWorld().getSpawnLocation(), new ItemStack(Material.EMERALD));
        List<String> joined = run("join Steve");
        PlayerInventory inventory = player("Steve").getInventory();
        // Hotbar slots 0, 1, 2, 7 and 8 hold the compass, blaze rod, chest, nether star and head.
        assertEquals(List.of(Material.COMPASS, Material.BLAZE_ROD, Material.CHEST, Material.NETHER_STAR, Material.LEGACY_SKULL_ITEM),
                List.of(0, 1, 2, 7, 8).stream().map(slot -> inventory.getItem(slot).getType()).toList());
        assertTrue(joined.contains(says("Steve", "§bSteve §7joined the lobby")));
        assertTrue(joined.contains("[Steve] title: §bWelcome | subtitle: §7to the §9Lobby (10/60/10 ticks)"));
        assertTrue(joined.stream().anyMatch(line -> line.startsWith("[Steve] plugin message labymod3:main: ")));
        assertEquals(GameMode.SURVIVAL, player("Steve").getGameMode());
        // Right after the join the sidebar shows only its title.
        assertEquals(List.of("§bLobby§9System"), player("Steve").getScoreboard().getSidebar());
        assertEquals(List.of(player("Steve")), server.getWorld().getEntities());
    }

    @Test
    void eachJoinFlagTurnsItsOwnPartOff() throws Exception {
        start("config.yml", "JoinEvent.joinmessage.enabled", false);
        List<String> withoutMessage = run("join Steve");
        // With the lobby message off, the default join message is shown and the title still
        // appears.
        assertTrue(withoutMessage.contains("[Steve] §eSteve joined the game"));
        assertTrue(withoutMessage.stream().anyMatch(line -> line.startsWith("[Steve] title: ")));
        start("config.yml", "JoinEvent.jointitle.enabled", false);
        List<String> withoutTitle = run("join Steve");
        assertTrue(withoutTitle.contains(says("Steve", "§bSteve §7joined the lobby")));
        assertFalse(withoutTitle.stream().anyMatch(line -> line.startsWith("[Steve] title: ")));
    }

    @Test
    void playerHiderChangesWhomThePlayerSees() throws Exception {
        start();
        run("join Steve", "join Alex", "join Vip", "perm Vip lobbysystem.vip", "join Mod", "perm Mod lobbysystem.team");
        Player steve = player("Steve");
        assertTrue(run("Steve use 1").contains("[Steve] opened inventory §ePlayer hider"));
        // The hider menu has five slots. Slot 4 hides everyone, 2 shows VIPs, 1 shows the team and
        // 0 shows all players.
        assertEquals(5, steve.getOpenInventory().getTopInventory().getSize());
        assertTrue(run("Steve click 4").contains("[Steve] " + PREFIX + "§7All players are hidden"));
        assertFalse(steve.canSee(player("Alex")) || steve.canSee(player("Vip")) || steve.canSee(player("Mod")));
        assertTrue(run("Steve use 1", "Steve click 2").contains("[Steve] " + PREFIX + "§6You see the VIPs"));
        assertTrue(steve.canSee(player("Vip")) && !steve.canSee(player("Mod")));
        assertTrue(run("Steve use 1", "Steve click 1").contains("[Steve] " + PREFIX + "§5You see the team"));
        assertTrue(steve.canSee(player("Mod")) && !steve.canSee(player("Alex")));
        assertTrue(run("Steve use 1", "Steve click 0").contains("[Steve] " + PREFIX + "§aYou see all players"));
        assertTrue(steve.canSee(player("Alex")));
        // Going from all players to team mode hides Alex and Vip again. Each mode sets the full
        // visible set rather than adding to the previous one.
        run("Steve use 1", "Steve click 1");
        assertTrue(steve.canSee(player("Mod")) && !steve.canSee(player("Alex")) && !steve.canSee(player("Vip")));
        run("Steve use 1", "Steve click 0", "Steve use 1", "Steve click 2");
        assertTrue(steve.canSee(player("Vip")) && !steve.canSee(player("Mod")));
        run("Steve use 1");
        // Slot 10 lies outside the five-slot menu, so the click prints nothing.
        assertEquals(List.of(), run("Steve click 10"));
    }

    @Test
    void navigatorTeleportsToTheGamesLocation() throws Exception {
        start();
        run("join Steve op", "Steve move 7 64 7", "Steve /ls setloc bedwars", "Steve move 0 64 0");
        assertTrue(run("Steve use 0").contains("[Steve] opened inventory §bNavigator"));
        // Slot 11 teleports to the bedwars location. Slot 15 needs skywars, which was never set,
        // so it only reports the missing location.
        assertTrue(run("Steve click 11").contains("[Steve] teleported to world 7.0 64.0 7.0 0.0 0.0"));
        assertTrue(run("Steve use 0", "Steve click 15").contains(says("Steve", "§cThe Location §bskywars§c doesn't exist")));
    }

    @Test
    void shopWithoutCoinsIsFreeAndBootsLeaveTheirTrail() throws Exception {
        start();
        run("join Steve");
        assertTrue(run("Steve use 2").contains("[Steve] opened inventory §6Shop"));
        // Slot 32 of the shop holds nothing, so clicking it prints nothing.
        assertEquals(List.of(), run("Steve click 32"));
        run("Steve click 11");
        // Without the coin system every price reads FREE, and the boots show as owned.
        assertTrue(player("Steve").getOpenInventory().getTopInventory().getItem(11).toString().contains("§cFire boots §8| §6✓\" lore [§7Price: §6FREE]"));
        assertTrue(run("Steve click 11").contains(says("Steve", "§7You chose §cFire boots")));
        // Each move with Fire boots spawns one flame particle where the player stands.
        assertTrue(run("Steve move 1 64 1").contains("[Steve] particle FLAME x1 at world 1.0 64.0 1.0 0.0 0.0"));
        // Slot 15 of the boots menu picks other boots. Their trail adds one entity next to Steve,
        // and it is gone within 20 ticks.
        run("Steve use 2", "Steve click 11", "Steve click 15", "Steve move 2 64 2");
        assertEquals(2, server.getWorld().getEntities().size());
        ticks(20);
        assertEquals(1, server.getWorld().getEntities().size());
        // Slot 22 takes off the worn boots. Slot 15 of the shop leads to heads, where slot 11 puts
        // a player head on; slot 22 there removes it again.
        run("Steve use 2", "Steve click 11", "Steve click 22", "Steve use 2", "Steve click 15", "Steve click 11");
        assertNull(player("Steve").getInventory().getBoots());
        assertEquals(Material.PLAYER_HEAD, player("Steve").getInventory().getHelmet().getType());
        run("Steve use 2", "Steve click 15", "Steve click 22");
        assertNull(player("Steve").getInventory().getHelmet());
    }

    @Test
    void paintballColoursTheBlocksAroundTheHitAndRestoresThem() throws Exception {
        start();
        // Slot 13 opens the gadgets, and the second click on slot 13 puts the diamond hoe in
        // hotbar slot 4.
        run("join Steve", "Steve use 2", "Steve click 13", "Steve click 13");
        assertEquals(Material.DIAMOND_HOE, player("Steve").getInventory().getItem(4).getType());
        // Facing +Z at pitch 30, the snowball lands near z 4. One tick later the stone blocks
        // around the hit turn into one of four wools.
        run("Steve move 0 64 2 0 30", "Steve use 4");
        assertTrue(server.getWorld().getEntities().stream().anyMatch(entity -> entity instanceof Snowball));
        ticks(1);
        List<Material> wool = List.of(Material.RED_WOOL, Material.BLUE_WOOL, Material.YELLOW_WOOL, Material.LIME_WOOL);
        assertTrue(wool.contains(server.getWorld().getType(0, 63, 4)));
        assertTrue(wool.contains(server.getWorld().getType(1, 62, 5)));
        // Air next to the hit stays air, so only solid blocks take a colour.
        assertEquals(Material.AIR, server.getWorld().getType(1, 64, 5));
        ticks(100);
        // After 100 ticks the wool is back to stone.
        assertEquals(Material.STONE, server.getWorld().getType(0, 63, 4));
        assertEquals(Material.STONE, server.getWorld().getType(1, 62, 5));
        // With range 5x3, a block at x 2, z 6, two blocks off the hit in x and z, is coloured too.
        start("hotbar/shop/shop.yml", "Inventory.gadgetInv.paintballgun.range", "5x3");
        run("join Steve", "Steve use 2", "Steve click 13", "Steve click 13", "Steve move 0 64 2 0 30", "Steve use 4");
        ticks(1);
        assertTrue(wool.contains(server.getWorld().getType(2, 63, 6)));
    }

    @Test
    void paintballWaitsItsSecondsBetweenTwoShots() throws Exception {
        start();
        run("join Steve", "Steve use 2", "Steve click 13", "Steve click 13", "Steve move 0 64 2 0 30", "Steve use 4");
        ticks(1);
        // The second shot one tick after the first is refused with the 3-second wait.
        assertTrue(run("Steve use 4").contains(says("Steve", "§cWait §b3 §cseconds between two shots")));
        // 3 seconds is 60 ticks at 20 ticks per second. With the earlier tick, this shot comes 61
        // ticks after the first and goes through.
        ticks(60);
        run("Steve use 4");
        assertTrue(server.getWorld().getEntities().stream().anyMatch(entity -> entity instanceof Snowball));
        ticks(61);
        // A shot straight up at pitch -90 is followed 61 ticks later by a shot without the wait
        // message.
        run("Steve move 0 64 2 0 -90", "Steve use 4");
        ticks(61);
        assertFalse(run("Steve use 4").contains(says("Steve", "§cWait §b3 §cseconds between two shots")));
    }

    @Test
    void friendsItemRunsTheConfiguredCommand() throws Exception {
        start();
        run("join Steve");
        // The item in slot 8 runs /friends as the player, which the console logs as issued by
        // Steve.
        assertTrue(run("Steve use 8").contains("[console] Steve issued server command: /friends"));
    }

    @Test
    void hotbarItemsStayAndSwitchingSlotsPlaysTheSound() throws Exception {
        start();
        // Dropping slot 0 and clicking slot 1 both leave the hotbar items where they were.
        run("join Steve", "Steve drop 0", "Steve click 1");
        assertEquals(Material.COMPASS, player("Steve").getInventory().getItem(0).getType());
        assertEquals(Material.BLAZE_ROD, player("Steve").getInventory().getItem(1).getType());
        assertTrue(run("Steve use 8").contains("[Steve] sound BLOCK_NOTE_BLOCK_HAT volume 1.0 pitch 1.0"));
        // Slot 5 holds no item, and using it plays no sound.
        assertFalse(run("Steve use 5").stream().anyMatch(line -> line.startsWith("[Steve] sound")));
    }

    @Test
    void lobbyIsProtectedOutsideBuildMode() throws Exception {
        start();
        run("join Steve", "join Builder op", "Builder /build");
        // Natural spawns are cancelled, custom ones are not.
        CreatureSpawnEvent natural = new CreatureSpawnEvent(CreatureSpawnEvent.SpawnReason.NATURAL);
        CreatureSpawnEvent custom = new CreatureSpawnEvent(CreatureSpawnEvent.SpawnReason.CUSTOM);
        server.getPluginManager().callEvent(natural);
        server.getPluginManager().callEvent(custom);
        assertTrue(natural.isCancelled());
        assertFalse(custom.isCancelled());
        // Fall damage leaves Steve at 20, while the builder takes it and drops to 19.
        run("Steve damage FALL", "Builder damage FALL");
        assertEquals(20.0, player("Steve").getHealth());
        assertEquals(19.0, player("Builder").getHealth());
        FoodLevelChangeEvent hunger = new FoodLevelChangeEvent(player("Steve"));
        server.getPluginManager().callEvent(hunger);
        assertTrue(hunger.isCancelled());
        // The level set to 3 is put back to 0 when the level-change event fires.
        player("Steve").setLevel(3);
        server.getPluginManager().callEvent(new PlayerLevelChangeEvent(player("Steve")));
        assertEquals(0, player("Steve").getLevel());
        PlayerPickupItemEvent pickup = new PlayerPickupItemEvent(player("Steve"));
        // Pickup is cancelled for Steve but not for the builder.
        PlayerPickupItemEvent builderPickup = new PlayerPickupItemEvent(player("Builder"));
        server.getPluginManager().callEvent(pickup);
        server.getPluginManager().callEvent(builderPickup);
        assertTrue(pickup.isCancelled());
        assertFalse(builderPickup.isCancelled());
    }

    @Test
    void chatUsesTheFormatWithTheRankAndColoursForPermittedPlayers() throws Exception {
        start();
        run("join Steve op", "join Alex", "join Vip", "perm Vip lobbysystem.rank.vip");
        // Alex, who may not colour text, keeps &a as typed, and the 100% passes through unchanged.
        // Op Steve's &a becomes §a.
        assertTrue(run("Alex chat 100% &agreen").contains("[Steve] §7Player §7Alex §8>> §f100% &agreen"));
        assertTrue(run("Vip chat hi").contains("[Steve] §6VIP §7Vip §8>> §fhi"));
        assertTrue(run("Steve chat &ahi").contains("[Alex] §4Admin §7Steve §8>> §f§ahi"));
    }

    @Test
    void scoreboardShowsItsLinesAndRefreshesThem() throws Exception {
        start();
        run("join Steve");
        // After 41 ticks the sidebar holds its title and four lines. Coins read Not enabled
        // because the coin system is off.
        ticks(41);
        assertEquals(List.of("§bLobby§9System", "§f§7Rank: §7Player", "§b§7Name: §fSteve", "§0§7World: §fworld", "§9§7Coins: §6§cNot enabled"),
                player("Steve").getScoreboard().getSidebar());
        run("perm Steve lobbysystem.rank.vip");
        // Within 100 ticks of the new permission, the rank line changes to VIP.
        ticks(100);
        assertEquals("§f§7Rank: §6VIP", player("Steve").getScoreboard().getSidebar().get(1));
    }

    @Test
    void labyModMessagesGoOutOnTheLabyModChannel() throws Exception {
        start();
        List<String> joined = run("join Steve op");
        String channel = "[Steve] plugin message labymod3:main: ";
        // Each frame is a VarInt key length, the key, a VarInt JSON length and the JSON. Here \x0d
        // is 13, the length of server_banner, and '-' (0x2d) is 45, the length of the JSON.
        assertTrue(joined.contains(channel + "\\x0dserver_banner-{\"url\":\"http://example.com/lobby-banner.png\"}"));
        assertTrue(joined.contains(channel + "\\x10account_subtitleL[{\"uuid\":\"" + player("Steve").getUniqueId() + "\",\"size\":1.0,\"value\":\"Admin\"}]"));
        // This JSON is 163 bytes, too long for one VarInt byte. The low seven bits 0x23 (35) are
        // written with the high bit set as 0xa3, then 0x01 stands for 128, so 35 + 128 = 163.
        assertTrue(joined.contains(channel + "\\x11user_menu_actions\\xa3\\x01[{\"displayName\":\"Add as friend\",\"type\":\"RUN_COMMAND\","
                + "\"value\":\"friend add {name}\"},{\"displayName\":\"Send a message\",\"type\":\"SUGGEST_COMMAND\",\"value\":\"/msg {name} \"}]"));
        assertTrue(joined.contains(channel + "\\x0bdiscord_rpcH{\"hasGame\":true,\"game_mode\":\"Lobby\",\"game_startTime\":0,\"game_endTime\":0}"));
        // server_gamemode is not part of the join. It arrives within the next 30 ticks.
        assertTrue(ticks(30).contains(channel + "\\x0fserver_gamemode.{\"show_gamemode\":true,\"gamemode_name\":\"Lobby\"}"));
    }

    @Test
    void gameInfoFollowsItsOwnFlag() throws Exception {
        start("features/labymod.yml", "GameInfo.hasgame", false);
        // With hasgame false, discord_rpc is still sent, but with hasGame false. Only
        // GameInfo.enabled false stops it.
        assertTrue(run("join Steve").stream().anyMatch(line -> line.contains("discord_rpc") && line.contains("{\"hasGame\":false,")));
        start("features/labymod.yml", "GameInfo.enabled", false);
        assertFalse(run("join Steve").stream().anyMatch(line -> line.contains("discord_rpc")));
    }

    @Test
    void moreSubtitlesThanPermissionsShowTheError() throws Exception {
        // A single subtitle permission against the default subtitles gives a console error and a
        // 0.8-sized error subtitle.
        start("features/labymod.yml", "Subtitle.permissions", List.of("lobbysystem.subtitle.admin"));
        List<String> joined = run("join Steve");
        assertTrue(joined.contains("[console] " + PREFIX + " §cError: You have set more subtitles than permissions or more permissions than subtitles!"));
        assertTrue(joined.stream().anyMatch(line -> line.contains("\"size\":0.8,\"value\":\"§cError (§4Look into Console§c)\"")));
    }

    @Test
    void updateCheckSaysItIsUnableToCheckWithoutNetwork() throws Exception {
        start();
        assertTrue(ticks(1).stream().anyMatch(line -> line.startsWith("[console] [StarLobbySystem] " + PREFIX + " Unable to check for updates: ")));
    }

    @Test
    void bStatsWritesItsConfig() throws Exception {
        start();
        // The bStats config lies under the server's plugins folder, outside DATA.
        YamlConfiguration bStats = YamlConfiguration.loadConfiguration(new File("plugins/bStats/config.yml"));
        assertTrue(bStats.getBoolean("enabled"));
        assertTrue(bStats.isSet("serverUuid"));
    }
}
