/*
 * Stand-in for the Bukkit server, written for this plugin: the host's part, and the start. It
 * reads plugin.yml, creates and enables the plugin, then plays each line of its input as the
 * players and the console would (README.md lists the lines), and disables the plugin at the end.
 */
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.yaml.snakeyaml.Yaml;

public class Launcher {
    // Each command's name and aliases, in lower case, lead to its name.
    private final Map<String, String> commands = new HashMap<String, String>();
    private final Set<String> playedBefore = new HashSet<String>();
    private final PrintStream out;
    private final Server server;
    private final JavaPlugin plugin;
    private int port = 50000;

    @SuppressWarnings("unchecked")
    public Launcher(File pluginsFolder, PrintStream out) throws ReflectiveOperationException {
        this.out = out;
        server = new Server(out);
        Bukkit.setServer(server);
        Map<String, Object> description = new Yaml().load(Launcher.class.getResourceAsStream("/plugin.yml"));
        Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) description.get("commands");
        for (Map.Entry<String, Map<String, Object>> command : declared.entrySet()) {
            commands.put(command.getKey().toLowerCase(), command.getKey());
            Object aliases = command.getValue().get("aliases");
            for (Object alias : aliases == null ? Collections.emptyList() : (List<Object>) aliases) {
                commands.put(alias.toString().toLowerCase(), command.getKey());
            }
        }
        String name = (String) description.get("name");
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(server, new File(pluginsFolder, name));
        plugin.onEnable();
    }

    public static void main(String[] args) throws Exception {
        System.setProperty("java.util.logging.SimpleFormatter.format", "[%3$s] %5$s%n");
        PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8");
        Launcher launcher = new Launcher(new File("plugins"), out);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            launcher.line(line);
        }
        launcher.stop();
    }

    public void stop() {
        plugin.onDisable();
    }

    public void line(String line) {
        String[] words = line.trim().split("\\s+");
        String[] head = line.trim().split("\\s+", 3);
        String rest = head.length > 2 ? head[2] : "";
        if (words[0].isEmpty()) {
            return;
        }
        out.println("> " + line.trim());
        try {
            switch (words[0]) {
                case "join":
                    server.players.remove(find(words[1]));
                    CraftPlayer joined = new CraftPlayer(words[1], new Location(server.getWorld("world"), 0, 64, 0),
                            !playedBefore.add(words[1]), ++port, out);
                    server.players.add(joined);
                    server.getPluginManager().callEvent(new PlayerJoinEvent(joined));
                    break;
                case "op":
                    player(words[1]).setOp(true);
                    break;
                case "cmd":
                    CommandSender sender = words[1].equals("console") ? server.console : player(words[1]);
                    command(sender, words[2], Arrays.copyOfRange(words, 3, words.length));
                    break;
                case "chat":
                    // The event is called on the same thread that reads the line, unlike Bukkit,
                    // where AsyncPlayerChatEvent usually fires on a separate chat thread.
                    AsyncPlayerChatEvent chat = new AsyncPlayerChatEvent(rest);
                    server.getPluginManager().callEvent(chat);
                    Bukkit.broadcastMessage(String.format("<%1$s> %2$s", player(words[1]).getName(), chat.getMessage()));
                    break;
                case "sign":
                    SignChangeEvent sign = new SignChangeEvent(rest.split("\\|"));
                    server.getPluginManager().callEvent(sign);
                    out.println("[" + player(words[1]).getName() + "'s sign] " + String.join("|", sign.getLines()));
                    break;
                case "move":
                    player(words[1]).teleport(new Location(server.getWorld(words[2]), Double.parseDouble(words[3]),
                            Double.parseDouble(words[4]), Double.parseDouble(words[5])));
                    break;
                case "set":
                    set(player(words[1]), words[2], words[3]);
                    break;
                case "effect":
                    player(words[1]).addPotionEffect(new PotionEffect(new PotionEffectType(words[2])));
                    break;
                case "spawn":
                    Location at = new Location(server.getWorld(words[1]), 0, 64, 0);
                    at.getWorld().entities.add(words[2].equals("item") ? new Item(at) : new Entity(words[2], at));
                    break;
                case "status":
                    for (CraftPlayer player : server.players) {
                        out.println("player " + player);
                    }
                    for (World world : server.worlds.values()) {
                        out.println("world " + world);
                    }
                    break;
                default:
                    out.println("unknown line: " + line.trim());
            }
        } catch (Exception e) {
            e.printStackTrace(out);
        }
    }

    // As in Bukkit, a command that returns false gets its usage text.
    private void command(CommandSender sender, String label, String[] args) {
        String name = commands.get(label.toLowerCase());
        if (name == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
        } else if (!plugin.onCommand(sender, new Command(name), label, args)) {
            // Always "/" plus the command's name, whereas Bukkit sends the usage from plugin.yml
            // when one is given, with <command> replaced by the label.
            sender.sendMessage("/" + name);
        }
    }

    private void set(CraftPlayer player, String key, String value) {
        if (key.equals("health")) {
            player.setHealth(Double.parseDouble(value));
        } else if (key.equals("food")) {
            player.setFoodLevel(Integer.parseInt(value));
        } else if (key.equals("ping")) {
            player.getHandle().ping = Integer.parseInt(value);
        } else if (key.equals("flying")) {
            player.setFlying(Boolean.parseBoolean(value));
        } else {
            out.println("unknown state: " + key);
        }
    }

    private CraftPlayer find(String name) {
        for (CraftPlayer player : server.players) {
            if (player.getName().equals(name)) {
                return player;
            }
        }
        return null;
    }

    private CraftPlayer player(String name) {
        CraftPlayer player = find(name);
        if (player == null) {
            throw new IllegalArgumentException(name + " is not online");
        }
        return player;
    }
}
