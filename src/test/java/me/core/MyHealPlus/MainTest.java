/*
 * Runs the whole plugin end to end through Launcher. Each test gets a new temporary plugins folder
 * and a new Launcher, feeds it the same text lines a user would type, and checks substrings of the
 * captured UTF-8 output. run returns only the output of its own lines, play puts the usual
 * two-player setup in front of them, and has asserts that every expected piece appears. Launcher's
 * constructor calls Bukkit.setServer, so the server the plugin sees is always the one from the
 * latest start call.
 */
package me.core.MyHealPlus;

import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.CoreMatchers.not;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertThat;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.Launcher;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs the plugin as the start command does: the stand-in host loads it from plugin.yml into a
 * fresh data folder and plays input lines, and each test reads what they printed, the replies and
 * the state lines of "status".
 */
public class MainTest {
    /**
     * JUnit makes a new folder for each test and deletes it afterwards, so data files never carry
     * over between tests; only the restart test uses one folder twice.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Holds everything Launcher prints, including its echo of each input line as "> line" and the
     * stack trace of any line that fails.
     */
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private Launcher launcher;

    @Before
    public void start() throws Exception {
        // The constructor already enables the plugin, so the data files exist once this returns;
        // UTF-8 here matches the decoding in run, which keeps the § colour sign intact.
        launcher = new Launcher(folder.getRoot(), new PrintStream(printed, true, "UTF-8"));
    }

    private String run(String... lines) {
        // Clearing first means the result holds only this call's output, so a check cannot match
        // text printed by play's setup or an earlier step.
        printed.reset();
        for (String line : lines) {
            // An exception inside a line is printed into the output, not thrown, so a failing step
            // shows up only as a missing expected substring.
            launcher.line(line);
        }
        return new String(printed.toByteArray(), StandardCharsets.UTF_8);
    }

    // Alice, an operator, and Bob join, then the lines run.
    private String play(String... lines) {
        // Order matters: Alice joins and is made operator before Bob joins, so only Alice has op.
        // Ports count up from 50000 on each join of a new Launcher, so Alice gets 50001 and Bob
        // 50002.
        run("join Alice", "op Alice", "join Bob");
        return run(lines);
    }

    private static void has(String out, String... parts) {
        for (String part : parts) {
            // Plain substring checks, so an expected part that ends in a space or "\n" also fixes
            // where a field or message ends; "health=0.0 " cannot match a longer value.
            assertThat(out, containsString(part));
        }
    }

    @Test
    public void enableLoadsTheStoresAndKeepsWarpsAndSpawnOverARestart() throws Exception {
        // Launcher names the plugin's data folder after the name in plugin.yml, inside the
        // temporary root; the test expects that name to be MyHealPlus.
        File data = new File(folder.getRoot(), "MyHealPlus");
        // These two stores are not shipped and start as empty files made by DataStore.load, so
        // existence is all there is to check.
        assertTrue(new File(data, "warps.yml").exists() && new File(data, "spawn.yml").exists());
        for (String name : new String[] {"rules.yml", "motd.yml"}) {
            // Shipped stores must be byte-for-byte copies of the resources; the relative path
            // assumes the tests run from the project root.
            assertArrayEquals(Files.readAllBytes(new File("src/main/resources", name).toPath()),
                    Files.readAllBytes(new File(data, name).toPath()));
        }
        // The warp and the spawn are both taken from Alice's place in world_nether, so reading
        // them back after the restart also checks that the world name survived.
        play("move Alice world_nether 1 2 3", "cmd Alice setwarp shop", "cmd Alice setspawn");
        // stop calls onDisable, and start then builds a new Launcher over the same folder, so the
        // new plugin can only know the warp and spawn from warps.yml and spawn.yml.
        launcher.stop();
        start();
        // The new launcher's playedBefore set is empty, so Bob counts as a first-time join and
        // lands on the saved spawn at world_nether 1 2 3; warps lists shop from disk.
        has(play("cmd Alice warps", "status"), "[Alice] §fshop \n", "player Bob world_nether 1.0 2.0 3.0 ");
    }

    @Test
    public void joinGreetsAndSendsOnlyFirstTimePlayersToTheSpawn() {
        // Alice first joins before any spawn exists and stays at world 0 64 0. She sets the spawn
        // in world_nether and moves away. Bob's first join sends him to the spawn. Alice's second
        // join counts as played-before, and the join line builds her afresh at world 0 64 0, which
        // is where status shows her. Both get the greeting.
        has(run("join Alice", "op Alice", "move Alice world_nether 5 70 5", "cmd Alice setspawn", "move Alice world 1 1 1",
                "join Bob", "join Alice", "status"),
                "[Bob] §6Welcome to the server!", "[Alice] §6Welcome to the server!",
                "player Bob world_nether 5.0 70.0 5.0 ", "player Alice world 0.0 64.0 0.0 ");
    }

    @Test
    public void consoleIsRefused() {
        // The console sender prints "[console] " plus the message, so the refusal is checked in
        // that form.
        has(run("cmd console heal"), "[console] §cThe console cannot use this command!");
    }

    // A command that succeeds returns true, so that the server adds no usage text ("/heal").
    @Test
    public void heal() {
        // Alice is hurt, hungry, burning and has two effects before healing herself; Bob gets much
        // the same, and Alice heals him by the lowercase prefix "bo", which Server.getPlayer
        // resolves to Bob.
        String out = play("set Alice health 3", "set Alice food 2", "cmd Alice ignite", "effect Alice SPEED", "effect Alice POISON",
                "cmd Alice heal", "set Bob health 1", "set Bob food 1", "cmd Alice ignite Bob", "effect Bob SPEED",
                "cmd Alice heal bo", "status");
        assertThat(out, not(containsString("/heal")));
        // health=20.0, food=20, fire=0 and an empty effect list show that every condition set
        // above was undone, not just health.
        has(out, "[Alice] §6You have been healed!", "[Bob] §6You have been healed!", "[Alice] §6You healed §eBob§6 !",
                "player Alice world 0.0 64.0 0.0 health=20.0 food=20 fire=0 effects=[] ",
                "player Bob world 0.0 64.0 0.0 health=20.0 food=20 fire=0 effects=[] ");
    }

    @Test
    public void kill() {
        // Alice kills herself first and can still run the next command, since both players stay
        // online with health 0.0.
        has(play("cmd Alice kill", "cmd Alice kill Bob", "status"),
                "[Alice] §6You have been killed!", "[Bob] §6You have been killed!", "[Alice] §6You killed §eBob§6 !",
                "player Alice world 0.0 64.0 0.0 health=0.0 ", "player Bob world 0.0 64.0 0.0 health=0.0 ");
    }

    @Test
    public void feed() {
        has(play("set Alice food 3", "set Bob food 4", "cmd Alice feed", "cmd Alice feed Bob", "status"),
                "[Alice] §6Your hunger has been sated!", "[Bob] §6Your hunger has been sated!",
                "[Alice] §fBob§7's hunger has been sated!", "player Alice world 0.0 64.0 0.0 health=20.0 food=20 ",
                "player Bob world 0.0 64.0 0.0 health=20.0 food=20 ");
    }

    @Test
    public void ignite() {
        // Both forms must leave exactly fire=2000 while health and food stay at 20.
        has(play("cmd Alice ignite", "cmd Alice ignite Bob", "status"),
                "[Alice] §6You have been ignited!", "[Bob] §6You have been ignited!", "[Alice] §6You ignited §eBob§6 !",
                "player Alice world 0.0 64.0 0.0 health=20.0 food=20 fire=2000 ",
                "player Bob world 0.0 64.0 0.0 health=20.0 food=20 fire=2000 ");
    }

    @Test
    public void smiteStrikesInTheTargetsWorld() {
        // Bob stands in world_nether when smitten, so his strike must be in that world's list at
        // his coordinates, not in the sender's world; Alice's own strike, after she moves, lands
        // in world at 1 2 3.
        has(play("move Bob world_nether 10 64 10", "cmd Alice smite Bob", "move Alice world 1 2 3", "cmd Alice smite", "status"),
                "[Bob] §6You have been smited!", "[Alice] §6You smited §eBob§6 !", "[Alice] §6You have been smited!",
                "world world time=0 storm=false thundering=false lightning=[1.0 2.0 3.0] ",
                "world world_nether time=0 storm=false thundering=false lightning=[10.0 64.0 10.0] ");
    }

    @Test
    public void tpAndTeleportMoveTheSenderToThePlayer() {
        // teleport with no name only replies with a hint and moves nobody; tp and teleport both
        // put Alice on Bob's exact position.
        has(play("cmd Alice teleport", "move Bob world_nether 1 2 3", "cmd Alice tp Bob", "status"),
                "[Alice] §7Please specify the§f player §7you want to§f teleport §7to.", "[Alice] §7Teleporting...",
                "player Alice world_nether 1.0 2.0 3.0 ");
        // run without play keeps the same two players, so Bob moves again and teleport Bob brings
        // Alice back into world.
        has(run("move Bob world 4 5 6", "cmd Alice teleport Bob", "status"), "player Alice world 4.0 5.0 6.0 ");
    }

    @Test
    public void tphereBringsThePlayer() {
        // The reverse of tp: Bob is moved to Alice's spot in world_nether.
        has(play("move Alice world_nether 4 5 6", "cmd Alice tphere Bob", "status"),
                "[Alice] §7Teleporting...", "player Bob world_nether 4.0 5.0 6.0 ");
    }

    @Test
    public void openinvWorkbenchAndEnderchestOpenTheirViews() {
        // The whole line is matched to fix the field order; open= names the view Alice has open.
        has(play("cmd Alice openinv Bob", "status"), "player Alice world 0.0 64.0 0.0 health=20.0 food=20 fire=0 effects=[] allowFlight=false flying=false open=Bob's inventory ");
        // Each later view replaces the earlier one, so only the open= field is checked.
        has(run("cmd Alice workbench", "status"), " open=workbench ");
        has(run("cmd Alice enderchest", "status"), " open=Alice's ender chest ");
        has(run("cmd Alice enderchest Bob", "status"), " open=Bob's ender chest ");
    }

    @Test
    public void flyGrantsThenTakesFlightAwayWhileStanding() {
        // The first round grants flight to both players; the second round, checked below, turns it
        // off again. Neither player is ever set flying.
        has(play("cmd Alice fly", "cmd Alice fly Bob", "status"),
                "[Alice] §7You are now able to§f fly§7!", "[Bob] §7You are now able to§f fly§7!",
                "player Alice world 0.0 64.0 0.0 health=20.0 food=20 fire=0 effects=[] allowFlight=true ",
                "player Bob world 0.0 64.0 0.0 health=20.0 food=20 fire=0 effects=[] allowFlight=true ");
        has(run("cmd Alice fly", "cmd Alice fly Bob", "status"),
                "[Alice] §fFlight§7 disabled for §fAlice§7.", "[Alice] §fFlight§7 disabled for §fBob§7.",
                "player Alice world 0.0 64.0 0.0 health=20.0 food=20 fire=0 effects=[] allowFlight=false ",
                "player Bob world 0.0 64.0 0.0 health=20.0 food=20 fire=0 effects=[] allowFlight=false ");
    }

    @Test
    public void pingAndIpShowTheConnection() {
        // The ping set on the player's server-side handle is what /ping reports; addresses follow
        // the join order from play's setup.
        has(play("set Alice ping 42", "cmd Alice ping", "cmd Alice ip", "cmd Alice ip Bob"),
                "[Alice] §7Your ping is: §f42§7ms.", "[Alice] §7Your IP is: §flocalhost/127.0.0.1:50001",
                "[Alice] §fBob§7's IP is: §flocalhost/127.0.0.1:50002");
    }

    @Test
    public void setspawnAndSpawn() {
        // Alice moves to world 0 0 0 before /spawn, so being back at world_nether 1 2 3 shows the
        // stored spawn was used.
        has(play("move Alice world_nether 1 2 3", "cmd Alice setspawn", "move Alice world 0 0 0", "cmd Alice spawn", "status"),
                "[Alice] §fSpawn §7set!", "[Alice] §7Welcome to the§f Spawn!", "player Alice world_nether 1.0 2.0 3.0 ");
    }

    @Test
    public void setwarpWarpDelwarpAndWarps() {
        // The expected list keeps the order the warps were set in and ends with a space before the
        // line break.
        has(play("move Alice world_nether 1 2 3", "cmd Alice setwarp shop", "cmd Alice setwarp mine",
                "cmd Alice setwarp farm", "move Alice world 0 0 0", "cmd Alice warp shop", "cmd Alice warps", "status"),
                "[Alice] §7Set warp §fshop§7!", "[Alice] §7Teleported to §fshop!", "player Alice world_nether 1.0 2.0 3.0 ",
                "[Alice] §7Available warps:\n[Alice] §fshop, mine, farm \n[Alice] §7Total Warps: §f3\n");
        // warplist gives the same listing as warps; after mine is deleted the count drops from 3
        // to 2.
        has(run("cmd Alice delwarp mine", "cmd Alice warplist"),
                "[Alice] §7Removed warp §fmine§7!", "[Alice] §fshop, farm \n[Alice] §7Total Warps: §f2\n");
    }

    @Test
    public void timeSetsEachWord() {
        // Only the join and op setup is wanted here; its output is ignored.
        play();
        String[] words = {"night", "noon", "midnight", "day", "dusk", "midday", "dawn"};
        // Paired with words by index: night and dusk give 12000, noon and midday 6000, midnight
        // 18000, day and dawn 0.
        String[] times = {"12000", "6000", "18000", "0", "12000", "6000", "0"};
        for (int i = 0; i < words.length; i++) {
            has(run("cmd Alice time " + words[i], "status"), "world world time=" + times[i] + " ");
        }
        // The reply names the time with a capital letter, as in Noon.
        has(run("cmd Alice time noon"), "[Alice] §fTime §7set to§f Noon.");
    }

    @Test
    public void weather() {
        // Each run sees the state the one before left, so rain must turn thundering off by itself
        // and sun must clear both flags.
        has(play("cmd Alice weather thunder", "status"), "[Alice] §fWeather §7set to§f Thunderstorm.",
                "world world time=0 storm=true thundering=true ");
        has(run("cmd Alice weather rain", "status"), "[Alice] §fWeather §7set to§f Rain.",
                "world world time=0 storm=true thundering=false ");
        has(run("cmd Alice weather sun", "status"), "[Alice] §fWeather §7set to§f Sun.",
                "world world time=0 storm=false thundering=false ");
    }

    @Test
    public void rulesShowsEachLineInColour() {
        // Each rule comes back numbered, with the number in white and the text in gray; only the
        // first and third lines are checked.
        has(play("cmd Alice rules"), "[Alice] §6Server rules:\n[Alice] §f1. §7Be kind to other players.\n",
                "[Alice] §f3. §7No cheats or hacked clients.\n");
    }

    @Test
    public void killmobsLeavesPlayersAndOtherWorlds() {
        // World.getEntities lists online players too, so killmobs must remove the zombie and the
        // item in world yet keep Alice and Bob; the pig in world_nether survives. The broadcast
        // reaches Bob and the console as well.
        has(play("spawn world zombie", "spawn world item", "spawn world_nether pig", "cmd Alice killmobs", "status"),
                "[Bob] §7All mobs have been removed!", "[console] §7All mobs have been removed!",
                " entities=[Alice, Bob] ", " entities=[pig] ");
    }

    @Test
    public void removedropsRemovesOnlyItems() {
        // The item goes but the zombie stays.
        has(play("spawn world zombie", "spawn world item", "cmd Alice removedrops", "status"),
                "[Bob] §7All ground items have been removed!", " entities=[Alice, Bob, zombie] ");
    }

    @Test
    public void save() {
        // Plain save counts one save for each player and one for world; the player lines are told
        // apart by their addresses.
        has(play("cmd Alice save", "status"), "[Alice] §7Saved!", " saves=1 address=localhost/127.0.0.1:50001",
                " saves=1 address=localhost/127.0.0.1:50002", "world world time=0 storm=false thundering=false lightning=[] entities=[Alice, Bob] saves=1");
        // save players raises only the player counts to 2; world stays at saves=1.
        String out = run("cmd Alice save players", "status");
        // The form with an argument must also return true, or "/save" would be printed.
        assertThat(out, not(containsString("/save")));
        has(out, "[Alice] §7Player data saved!",
                " saves=2 address=localhost/127.0.0.1:50001", " saves=2 address=localhost/127.0.0.1:50002", "entities=[Alice, Bob] saves=1");
        // save world raises world to 2 and leaves the players at 2.
        has(run("cmd Alice save world", "status"), "[Alice] §7World data saved!",
                " saves=2 address=localhost/127.0.0.1:50001", "entities=[Alice, Bob] saves=2");
    }

    @Test
    public void signsAndChatTurnCodesIntoColours() {
        // Only '&' followed by a known colour or format code changes: &1 and &a become § codes,
        // while &x and &z stay as typed. The sign text splits on '|' into lines, which are printed
        // joined by '|' again.
        has(play("sign Alice &1Shop|&xopen", "chat Bob &aHi &zthere"),
                "[Alice's sign] §1Shop|&xopen", "[Alice] <Bob> §aHi &zthere");
    }

    @Test
    public void refusesWithoutPermission() {
        // Bob is not an operator, so he is refused and Alice's food stays at 3.
        has(play("set Alice food 3", "cmd Bob feed Alice", "status"), "[Bob] §7You don't have permission!",
                "player Alice world 0.0 64.0 0.0 health=20.0 food=3 ");
        has(run("cmd Bob heal"), "[Bob] §7You don't have permission!");
    }

    @Test
    public void refusesBadArguments() {
        // Each bad form replies without acting: an unknown name, an extra argument, a missing warp
        // name and an unknown warp.
        has(play("cmd Alice heal Zed", "cmd Alice kill Bob Zed", "cmd Alice warp", "cmd Alice warp nowhere"),
                "[Alice] §fZed§7 is not online!", "[Alice] §7Too many arguments!", "[Alice] §7Please specify a name!",
                "[Alice] §7Warp §fnowhere§7 does not exist!");
    }

    @Test
    public void refusesSpawnAndWarpsBeforeTheyAreSet() {
        // In a fresh folder spawn.yml and warps.yml start empty, so both commands refuse.
        has(play("cmd Alice spawn", "cmd Alice warps"), "[Alice] §fSpawn§7 is not set!",
                "[Alice] §7There are no available§f warps §7!");
    }

    @Test
    public void refusesUnknownWords() {
        // save all is refused with a usage line that lists players and world.
        has(play("cmd Alice time teatime", "cmd Alice weather hail", "cmd Alice save all"),
                "[Alice] §7Incorrect time input: §fteatime§7.", "[Alice] §7Incorrect weather input: §fhail§7.",
                "[Alice] §fUsage: §7/save§f players, world.");
    }
}
