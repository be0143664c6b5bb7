/*
 * A Bukkit server plugin that bundles player-utility and admin commands, greets joining players
 * and stores spawn and warp points. On enable it registers three event listeners and loads four
 * config-backed stores: warps, spawn, rules and the join message. Every command arrives through a
 * single onCommand method, which rejects the console and then runs the block whose name matches.
 * Spawn and warp commands write coordinates into their store and save it straight away, and later
 * teleports read them back. The join handler reads the same spawn entry.
 */
package me.core.MyHealPlus;

import java.util.List;
import java.util.Set;

import net.minecraft.server.v1_8_R3.EntityPlayer;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;

/**
 * Acts both as the plugin entry point and as a listener, so the join handler below takes effect
 * only because onEnable registers this instance with itself as owner.
 */
public class Main extends JavaPlugin implements Listener {
    /**
     * Both listeners are built with a reference back to this plugin while the plugin object is
     * being constructed. They start receiving events only once onEnable registers them.
     */
    public final Signs signs = new Signs(this);
    public final ChatFormat chatformat = new ChatFormat(this);
    /**
     * The four stores come from getInstance rather than new, so each is a shared single instance.
     * Their data is usable only after the load calls in onEnable, which every command and the join
     * handler rely on.
     */
    public final Warps warps = Warps.getInstance();
    public final Spawn spawn = Spawn.getInstance();
    public final Rules rules = Rules.getInstance();
    public final MOTD motd = MOTD.getInstance();

    /**
     * Runs once when the server enables the plugin. Listeners are registered first, and then each
     * store loads its data using this plugin.
     */
    public void onEnable(){
        getServer().getPluginManager().registerEvents(signs, this);
        getServer().getPluginManager().registerEvents(chatformat, this);
        // Without this registration, the @EventHandler method on this class would never be called,
        // even though the class implements Listener.
        getServer().getPluginManager().registerEvents(this, this);
        // Loading happens here and not in the field initialisers because the stores receive the
        // enabled plugin. Any getData call made before this point would come before the load.
        warps.load(this);
        spawn.load(this);
        rules.load(this);
        motd.load(this);
        getLogger().info("MyHealPlus is now enabled!");
    }

    /**
     * Nothing is saved on shutdown. The spawn and warp commands call saveData at the moment they
     * change something, so there is no pending state left to flush here.
     */
    public void onDisable(){
        getLogger().info("MyHealPlus is now disabled!");

    }
    /**
     * Reaches past the Bukkit API into the CraftBukkit v1_8_R3 handle to read the server-side
     * latency field. The cast throws ClassCastException for any Player that is not a CraftPlayer,
     * and it ties the method to that server build.
     */
    public int getPing(Player p){
            CraftPlayer cp = (CraftPlayer) p;
            EntityPlayer ep = cp.getHandle();
            // The value is the server's latency figure for this connection, which the ping command
            // below shows to the player in milliseconds.
            return ep.ping;
    }

    /**
     * Runs for every join. The join message goes to everyone, but only a first-time player is
     * moved, and only when a spawn section exists.
     */
    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event){
        Player player = event.getPlayer();
        // The message is stored with '&' colour codes, which translateAlternateColorCodes turns
        // into section-sign codes before sending. For example, "&6Welcome" is shown in gold.
        String loginmessage = motd.getData().getString("motd");
        player.sendMessage(ChatColor.translateAlternateColorCodes('&', loginmessage));
        // New players are sent to the spawn, if one has been set
        if (!player.hasPlayedBefore() && spawn.getData().getConfigurationSection("spawn") != null){
            // The location is rebuilt from the four keys that setspawn writes. Yaw and pitch are
            // not stored, so the player arrives with default facing.
            World w = Bukkit.getServer().getWorld(spawn.getData().getString("spawn.world"));
            double x = spawn.getData().getDouble("spawn.x");
            double y = spawn.getData().getDouble("spawn.y");
            double z = spawn.getData().getDouble("spawn.z");
            player.teleport(new Location(w, x, y, z));
        }
    }

    /**
     * Each command is a separate if block keyed on the command name, compared without regard to
     * case. Because a name matches only one block, at most one block runs per call. Every block
     * returns true, so that only its own replies reach the sender.
     */
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

        // This check comes before any command is looked at, so every command here, even time or
        // weather, is player-only. The player cast below depends on it.
        if (!(sender instanceof Player)) {
            sender.sendMessage(ChatColor.RED + "The console cannot use this command!");
            return true;
        }

        Player player = (Player) sender;

        // With no argument, /heal acts on the sender; with one name it acts on that player. More
        // than one argument is refused. Self and other use separate permission nodes.
        if (cmd.getName().equalsIgnoreCase("heal")) {
                if (args.length == 0){
                    if (!(player.hasPermission("MyHealPlus.heal.self"))){
                        player.sendMessage(ChatColor.GRAY + "You don't have permission!");
                        return true;
                    }
                    // 20.0 health and food level 20 are the game's default full values, which is
                    // ten hearts and ten drumsticks. Setting fire ticks to 0 puts out any burning.
                    player.setHealth(20.0);
                    player.setFoodLevel(20);
                    player.setFireTicks(0);
                    // Every active effect is removed, helpful or harmful. The loop goes by effect
                    // type, so a player with Speed and Poison loses both.
                    for (PotionEffect effect : player.getActivePotionEffects()){
                        player.removePotionEffect(effect.getType());
                        }
                    player.sendMessage(ChatColor.GOLD + "You have been healed!");
                }else if (args.length == 1){
                        if (!(player.hasPermission("MyHealPlus.heal.other"))){
                            player.sendMessage(ChatColor.GRAY + "You don't have permission!");
                            return true;
                        }
                        // getPlayer with a string looks only at online players and also accepts a
                        // partial name. That is why the reply uses target.getName() and not the
                        // typed argument.
                        Player target = Bukkit.getServer().getPlayer(args[0]);
                        if (target == null){
                            player.sendMessage(ChatColor.WHITE + args[0] + ChatColor.GRAY + " is not online!");
                            return true;
                        }
                        target.setHealth(20.0);
                        target.setFoodLevel(20);
                        target.setFireTicks(0);
                        for (PotionEffect effect : target.getActivePotionEffects()){
                            target.removePotionEffect(effect.getType());
                        }
                        target.sendMessage(ChatColor.GOLD + "You have been healed!");
                        player.sendMessage(ChatColor.GOLD + "You healed " + ChatColor.YELLOW + target.getName() + ChatColor.GOLD + " !");
                }else if(args.length > 1){
                    player.sendMessage(ChatColor.GRAY + "Too many arguments!");
                        return true;
                    }
        }

        // Kill sets health to 0.0, so the normal death and respawn flow of the game follows. The
        // kill.self and kill.other nodes are checked separately.
        if (cmd.getName().equalsIgnoreCase("kill")) {
            //permission and args

            if (args.length == 0){
                if (!(player.hasPermission("MyHealPlus.kill.self"))){
                    player.sendMessage(ChatColor.GRAY + "You don't have permission!");
                    return true;
                }
                // Health 0.0 kills the player outright, bypassing armour and effects, because no
                // damage is dealt.
                player.setHealth(0.0);
                player.sendMessage(ChatColor.GOLD + "You have been killed!");
            }else if (args.length == 1){
                if (!(player.hasPermission("MyHealPlus.kill.other"))){
                    player.sendMessage(ChatColor.GRAY + "You don't have permission!");
                    return true;
                }
                Player target = Bukkit.getServer().getPlayer(args[0]);
                if (target == null){
                    player.sendMessage(ChatColor.WHITE + args[0] + ChatColor.GRAY + " is not online!");
                    return true;
                }
                target.setHealth(0.0);
                target.sendMessage(ChatColor.GOLD + "You have been killed!");
                player.sendMessage(ChatColor.GOLD + "You killed " + ChatColor.YELLOW + target.getName() + ChatColor.GOLD + " !");
            }else if (args.length > 1){
                player.sendMessage(ChatColor.GRAY + "Too many arguments!");
                return true;
            }
        }

        // Feed only refills the hunger bar to the full value of 20 and leaves health, saturation
        // and effects unchanged.
        if (cmd.getName().equalsIgnoreCase("feed")) {
            //permission and args

            if (args.length == 0){
                if (!(player.hasPermission("MyHealPlus.feed.self"))){
                    player.sendMessage(ChatColor.GRAY + "You don't have permission!");
                    return true;
                }
                player.setFoodLevel(20);
                player.sendMessage(ChatColor.GOLD + "Your hunger has been sated!");
            }else if (args.length == 1){
                if (!(player.hasPermission("MyHealPlus.feed.other"))){
                    player.sendMessage(ChatColor.GRAY + "You don't have permission!");
                    return true;
                }
                Player target = Bukkit.getServer().getPlayer(args[0]);
                if (target == null){
                    player.sendMessage(ChatColor.WHITE + args[0] + ChatColor.GRAY + " is not online!");
                    return true;
                }
                target.setFoodLevel(20);
                target.sendMessage(ChatColor.GOLD + "Your hunger has been sated!");
                player.sendMessage(ChatColor.WHITE + target.getName() + ChatColor.GRAY + "'s" + " hunger has been sated!" );
            }else if(args.length > 1) {
                player.sendMessage(ChatColor.GRAY + "Too many arguments!");
                return true;
        }
        }
        // Ignite sets a fixed burn time and does not add to any fire the player already has.
        if (cmd.getName().equalsIgnoreCase("ignite")) {
            //permission and args
            if (args.length == 0){
                if (!(player.hasPermission("MyHealPlus.ignite.self"))){
                    player.sendMessage(ChatColor.GRAY + "You don't have permission!");
                    return true;
                }
                // Fire ticks count game ticks at 20 per second, so 2000 ticks is about 100 seconds
                // of burning, unless water or healing puts it out.
                player.setFireTicks(2000);
                player.sendMessage(ChatColor.GOLD + "You have been ignited!");
            }else if (args.length == 1){
                if (!(player.hasPermission("MyHealPlus.ignite.other"))){
                    player.sendMessage(ChatColor.GRAY + "You don't have permission!");
                    return true;
                }
                Player target = Bukkit.getServer().getPlayer(args[0]);
                if (target == null){
                    player.sendMessage(ChatColor.WHITE + args[0] + ChatColor.GRAY + " is not online!");
                    return true;
                }
                target.setFireTicks(2000);
                target.sendMessage(ChatColor.GOLD + "You have been ignited!");
                player.sendMessage(ChatColor.GOLD + "You ignited " + ChatColor.YELLOW + target.getName() + ChatColor.GOLD + " !");
            }else if(args.length > 1) {
                player.sendMessage(ChatColor.GRAY + "Too many arguments!");
                return true;
        }
        }
        // Smite strikes real lightning, which deals damage and can start fires, at the chosen
        // player's location.
        if (cmd.getName().equalsIgnoreCase("smite")) {
            // The sender's world, where the no-argument branch strikes. The one-argument branch
            // strikes the target's own world.
            World world = player.getWorld();
            if (args.length == 0){
                if (!(player.hasPermission("MyHealPlus.smite.self"))){
                    player.sendMessage(ChatColor.GRAY + "You don't have permission!");
                    return true;
                }
                world.strikeLightning(player.getLocation());
                player.sendMessage(ChatColor.GOLD + "You have been smited!");
            }else if (args.length == 1){
                if (!(player.hasPermission("MyHealPlus.smite.other"))){
                    player.sendMessage(ChatColor.GRAY + "You don't have permission!");
                    return true;
                }
                Player target = Bukkit.getServer().getPlayer(args[0]);
                if (target == null){
                    player.sendMessage(ChatColor.WHITE + args[0] + ChatColor.GRAY + " is not online!");
                    return true;
                }
                target.getWorld().strikeLightning(target.getLocation());
                target.sendMessage(ChatColor.GOLD + "You have been smited!");
                player.sendMessage(ChatColor.GOLD + "You smited " + ChatColor.YELLOW + target.getName() + ChatColor.GOLD + " !");
            }else if(args.length > 1) {
                player.sendMessage(ChatColor.GRAY + "Too many arguments!");
                return true;
            }
        }

        // tp and teleport share one block and one permission node. With no name it only replies
        // with usage text; with one name it moves the sender to that player.
        if (cmd.getName().equalsIgnoreCase("teleport") || cmd.getName().equalsIgnoreCase("tp")) {
                if (args.length == 0){
                    if (!(player.hasPermission("MyHealPlus.teleport"))){
                        player.sendMessage(ChatColor.GRAY + "You don't have permission!");
                        return true;
                    }
                    player.sendMessage(ChatColor.GRAY + "Please specify the" + ChatColor.WHITE + " player " + ChatColor.GRAY + "you want to" + ChatColor.WHITE + " teleport " + ChatColor.GRAY + "to.");
                    }
                else if (args.length == 1){
                        if (!(player.hasPermission("MyHealPlus.teleport"))){
                            player.sendMessage(ChatColor.GRAY + "You don't have permission!");
                            return true;
                        }
                        Player target = Bukkit.getServer().getPlayer(args[0]);
                        if (target == null){
                            player.sendMessage(ChatColor.WHITE + args[0] + ChatColor.GRAY + " is not online!");
                            return true;
                        }
                    player.teleport(target.getLocation());
                    player.sendMessage(ChatColor.GRAY + "Teleporting...");
                }else if(args.length > 1) {
                    player.sendMessage(ChatColor.GRAY + "Too many arguments.");
                    return true;
                }
        }
        // The reverse of tp: the named player is brought to the sender's current location. It uses
        // its own teleporthere node.
        if (cmd.getName().equalsIgnoreCase("teleporthere") || cmd.getName().equalsIgnoreCase("tphere")) {
                if (args.length == 0){
                    if (!(player.hasPermission("MyHealPlus.teleporthere"))){
                        player.sendMessage(ChatColor.GRAY + "You don't have permission!");
                        return true;
                    }
                    player.sendMessage(ChatColor.GRAY + "Please specify the" + ChatColor.WHITE + " player " + ChatColor.GRAY + "you want to" + ChatColor.WHITE + " teleport " + ChatColor.GRAY + "to " + ChatColor.WHITE + "you.");
                }else if (args.length == 1){
                        if (!(player.hasPermission("MyHealPlus.teleporthere"))){
                            player.sendMessage(ChatColor.GRAY + "You don't have permission!");
                            return true;
                        }
                        Player target = Bukkit.getServer().getPlayer(args[0]);
                        if (target == null){
                            player.sendMessage(ChatColor.WHITE + args[0] + ChatColor.GRAY + " is not online!");
                            return true;
                        }
                    // Only the sender is told "Teleporting..."; the moved player gets no message.
                    target.teleport(player.getLocation());
                    player.sendMessage(ChatColor.GRAY + "Teleporting...");
                }else if(args.length > 1) {
                        player.sendMessage(ChatColor.GRAY + "Too many arguments!");
                        return true;
                }
        }
        // With no argument it only asks for a name, checked against the base node. Opening another
        // player's inventory needs the separate .other node.
        if (cmd.getName().equalsIgnoreCase("openinventory") || cmd.getName().equalsIgnoreCase("openinv")) {
                if (args.length == 0){
                    if (!(player.hasPermission("MyHealPlus.openinventory"))){
                        player.sendMessage(ChatColor.GRAY + "You don't have permission!");
                        return true;
                    }
                    player.sendMessage(ChatColor.GRAY + "Please specify a " + ChatColor.WHITE + "player" + ChatColor.GRAY + ".");
                }else if(args.length == 1){
                    // This reply ends in a full stop where most others use "!". The text differs,
                    // but the check works the same as elsewhere.
                    if (!(player.hasPermission("MyHealPlus.openinventory.other"))){
                        player.sendMessage(ChatColor.GRAY + "You don't have permission.");
                        return true;
                    }
                    Player target = Bukkit.getServer().getPlayer(args[0]);
                    if (target == null){
                        player.sendMessage(ChatColor.WHITE + args[0] + ChatColor.GRAY + " is not online!");
                        return true;
                    }
                    // The view shows the target's own inventory, so items moved in it change what
                    // the target actually holds.
                    player.openInventory(target.getInventory());
                }else if(args.length > 1){
                    player.sendMessage(ChatColor.GRAY + "Too many arguments!");
                    return true;
                }
        }

        // The flight toggle depends on whether flight is allowed, not on whether the player is in
        // flight at this moment. Calling it while flight is allowed revokes it; otherwise flight is
        // granted.
        if(cmd.getName().equalsIgnoreCase("fly")) {
                if(args.length == 0) {
                    if(!(player.hasPermission("MyHealPlus.fly"))) {
                        player.sendMessage(ChatColor.GRAY + "You don't have permission!");
                        return true;
                    }
                    // Revoking returns straight away with the "disabled" message. The grant path
                    // runs on to the end of the method.
                    if(player.getAllowFlight()) {
                        player.setAllowFlight(false);
                        player.sendMessage(ChatColor.WHITE + "Flight" + ChatColor.GRAY + " disabled for " + ChatColor.WHITE + player.getName() + ChatColor.GRAY + ".");
                        return true;
                    }
                    player.setAllowFlight(true);
                    player.sendMessage(ChatColor.GRAY + "You are now able to" + ChatColor.WHITE + " fly" + ChatColor.GRAY + "!");
                }else if(args.length == 1) {
                    if(!(player.hasPermission("MyHealPlus.fly.other"))) {
                        player.sendMessage(ChatColor.GRAY + "You don't have permission!");
                        return true;
                    }
                    Player target = Bukkit.getServer().getPlayer(args[0]);
                    if(target == null) {
                        player.sendMessage(ChatColor.WHITE + args[0] + ChatColor.GRAY + " is not online!");
                        return true;
                    }
                    if(target.getAllowFlight()) {
                        target.setAllowFlight(false);
                        player.sendMessage(ChatColor.WHITE + "Flight" + ChatColor.GRAY + " disabled for " + ChatColor.WHITE + target.getName() + ChatColor.GRAY + ".");
                        return true;
                    }else {
                        target.setAllowFlight(true);
                        target.sendMessage(ChatColor.GRAY + "You are now able to" + ChatColor.WHITE + " fly" + ChatColor.GRAY + "!");
                    }
                }else if(args.length > 1) {
                    player.sendMessage(ChatColor.GRAY + "Too many arguments!");
                    return true;
                }
            }
        if (cmd.getName().equalsIgnoreCase("kit") || cmd.getName().equalsIgnoreCase("kits")){
        }
        if (cmd.getName().equalsIgnoreCase("report")){
        }
        // Ping takes no argument and shows only the sender's own value, read through getPing
        // above.
        if (cmd.getName().equalsIgnoreCase("ping")){
                if (args.length == 0){
                    if (!(player.hasPermission("MyHealPlus.ping"))){
                        player.sendMessage(ChatColor.GRAY + "You don't have permission.");
                        return true;
                    }
                    player.sendMessage(ChatColor.GRAY + "Your ping is: " + ChatColor.WHITE + this.getPing(player) + ChatColor.GRAY + "ms.");
                }else if (args.length > 0){
                    player.sendMessage(ChatColor.GRAY + "Too many arguments.");
                    return true;
                }
        }
        if (cmd.getName().equalsIgnoreCase("delhome")){
        }

        if (cmd.getName().equalsIgnoreCase("home")){
        }

        if (cmd.getName().equalsIgnoreCase("sethome")){
        }

        // Setspawn stores the sender's world name and x, y and z under "spawn", replacing any
        // earlier spawn. The join handler and /spawn read the same keys.
        if (cmd.getName().equalsIgnoreCase("setspawn")){
                if (args.length == 0){
                    if(!(player.hasPermission("MyHealPlus.setspawn"))) {
                        player.sendMessage(ChatColor.GRAY + "You don't have permission!");
                        return true;
                    }
                    // Each coordinate is a separate key, and yaw and pitch are left out. The spawn
                    // and join code rebuild a Location from exactly these four values.
                    spawn.getData().set("spawn.world", player.getLocation().getWorld().getName());
                    spawn.getData().set("spawn.x", player.getLocation().getX());
                    spawn.getData().set("spawn.y", player.getLocation().getY());
                    spawn.getData().set("spawn.z", player.getLocation().getZ());
                    // The data is saved at once, so the spawn survives a restart without relying
                    // on onDisable.
                    spawn.saveData();
                    player.sendMessage(ChatColor.WHITE + "Spawn " + ChatColor.GRAY + "set!");
                } else if(args.length > 0) {
                    player.sendMessage(ChatColor.GRAY + "Too many arguments.");
                    return true;
                }
            }
        // The permission check comes before the name check here, unlike most commands. Extra
        // arguments after the name are ignored.
        if(cmd.getName().equalsIgnoreCase("setwarp")) {
                if(!(player.hasPermission("MyHealPlus.setwarp"))) {
                    player.sendMessage(ChatColor.GRAY + "You don't have permission!");
                    return true;
                }
                if(args.length == 0) {
                    player.sendMessage(ChatColor.GRAY + "Please specify a name!");
                    return true;
                }
                // Warps are stored under "warps.<name>", for example warps.shop.x. Using an
                // existing name overwrites that warp's world and coordinates. A '.' in the name
                // would nest the keys inside another warp, so such a name is refused.
                if(args[0].contains(".")) {
                    player.sendMessage(ChatColor.GRAY + "Warp names can't contain " + ChatColor.WHITE + "." + ChatColor.GRAY + "!");
                    return true;
                }
                warps.getData().set("warps." + args[0] + ".world", player.getLocation().getWorld().getName());
                warps.getData().set("warps." + args[0] + ".x", player.getLocation().getX());
                warps.getData().set("warps." + args[0] + ".y", player.getLocation().getY());
                warps.getData().set("warps." + args[0] + ".z", player.getLocation().getZ());
                warps.saveData();
                player.sendMessage(ChatColor.GRAY + "Set warp " + ChatColor.WHITE + args[0] + ChatColor.GRAY + "!");
            }
        // Removes a warp by name. A missing name and an unknown warp each get their own reply
        // before anything is changed.
        if (cmd.getName().equalsIgnoreCase("delwarp")){
                if(!(player.hasPermission("MyHealPlus.delwarp"))) {
                    player.sendMessage(ChatColor.GRAY + "You don't have permission!");
                    return true;
                }
                if(args.length == 0) {
                    player.sendMessage(ChatColor.GRAY + "Please specify a name!");
                    return true;
                }if(warps.getData().getConfigurationSection("warps." + args[0]) == null){
                player.sendMessage(ChatColor.GRAY + "Warp " + ChatColor.WHITE + args[0] + ChatColor.GRAY + " does not exist!");
                return true;
                }
                // Setting a path to null in a Bukkit config removes that whole section, so all
                // four keys of the warp go with it.
                warps.getData().set("warps." + args[0] , null);
                warps.saveData();
                player.sendMessage(ChatColor.GRAY + "Removed warp " + ChatColor.WHITE + args[0] + ChatColor.GRAY + "!");
            }
        // Spawn teleports to the point saved by setspawn. It fails with a message if that has
        // never been run.
        if(cmd.getName().equalsIgnoreCase("spawn")) {
                if(args.length == 0) {
                    if(!(player.hasPermission("MyHealPlus.spawn"))) {
                        player.sendMessage(ChatColor.GRAY + "You don't have permission!");
                        return true;
                    }
                    // Checking for the section first stops the default values of getDouble from
                    // being used as a destination.
                    if(spawn.getData().getConfigurationSection("spawn") == null) {
                        player.sendMessage(ChatColor.WHITE + "Spawn" + ChatColor.GRAY + " is not set!");
                        return true;
                    }
                    // The world is looked up by the name stored at setspawn time, so it has to be
                    // loaded under that same name.
                    World w = Bukkit.getServer().getWorld(spawn.getData().getString("spawn.world"));
                    double x = spawn.getData().getDouble("spawn.x");
                    double y = spawn.getData().getDouble("spawn.y");
                    double z = spawn.getData().getDouble("spawn.z");
                    player.teleport(new Location(w, x, y, z));
                    player.sendMessage(ChatColor.GRAY + "Welcome to the" + ChatColor.WHITE + " Spawn!");
                } else if(args.length > 0) {
                    player.sendMessage(ChatColor.GRAY + "Too many arguments.");
                    return true;
                }
            }
        // Warp needs the permission and a single name, and the named section must exist, before
        // the sender is moved.
        if(cmd.getName().equalsIgnoreCase("warp")) {
                if(!(player.hasPermission("MyHealPlus.warp"))) {
                    player.sendMessage(ChatColor.GRAY + "You don't have permission!");
                    return true;
                }
                if(args.length == 0) {
                    player.sendMessage(ChatColor.GRAY + "Please specify a name!");
                    return true;
                }
                if(args.length > 1) {
                    player.sendMessage(ChatColor.GRAY + "Too many arguments!");
                    return true;
                }
                // Lookups use the name exactly as typed, so a stored key like Shop is matched only
                // by that spelling.
                if(warps.getData().getConfigurationSection("warps." + args[0]) == null) {
                    player.sendMessage(ChatColor.GRAY + "Warp " + ChatColor.WHITE + args[0] + ChatColor.GRAY + " does not exist!");
                    return true;
                }
                // Built the same way as the spawn teleport, from world name plus x, y and z, so
                // the player arrives with default facing.
                World w = Bukkit.getServer().getWorld(warps.getData().getString("warps." + args[0] + ".world"));
                double x = warps.getData().getDouble("warps." + args[0] + ".x");
                double y = warps.getData().getDouble("warps." + args[0] + ".y");
                double z = warps.getData().getDouble("warps." + args[0] + ".z");
                player.teleport(new Location(w, x, y, z));
                player.sendMessage(ChatColor.GRAY + "Teleported to " + ChatColor.WHITE + args[0] + "!");
            }

            // Lists the top-level warp names with a count. It is reached as warps or warplist and
            // takes no arguments.
            if(cmd.getName().equalsIgnoreCase("warps") || cmd.getName().equalsIgnoreCase("warplist")) {
                if(args.length == 0) {
                    if(!(player.hasPermission("MyHealPlus.warps"))) {
                        player.sendMessage(ChatColor.GRAY + "You don't have permission!");
                        return true;
                    }
                    if(warps.getData().getConfigurationSection("warps") == null) {
                        player.sendMessage(ChatColor.GRAY + "There are no available" + ChatColor.WHITE + " warps " + ChatColor.GRAY + "!");
                        return true;
                    }
                    // getKeys(false) returns only the direct children of "warps", which are the
                    // warp names, and not their x, y and z keys.
                    Set<String> warpslist = warps.getData().getConfigurationSection("warps").getKeys(false);
                    Object[] listWarps = warpslist.toArray();
                    StringBuilder sb = new StringBuilder();
                    // Every name except the last is followed by ", ", and the last by a single
                    // space. For example, keys shop, mine and farm become "shop, mine, farm ".
                    for(int i = 0; i < warpslist.size(); i++) {
                        if(i == warpslist.size() - 1) {
                            // This branch is reached only when i equals size minus 1, so exactly
                            // one name ends without a comma.
                            sb.append(listWarps[i] + " ");
                        }else {
                            sb.append(listWarps[i] + ", ");
                        }
                    }
                    sender.sendMessage(ChatColor.GRAY + "Available warps:");
                    sender.sendMessage(ChatColor.WHITE + sb.toString());
                    sender.sendMessage(ChatColor.GRAY + "Total Warps: " + ChatColor.WHITE + warpslist.size());
                }else if(args.length > 0) {
                    player.sendMessage(ChatColor.GRAY + "Too many arguments!");
                }
            }
            // Opens a crafting table view without any block in the world.
            if (cmd.getName().equalsIgnoreCase("workbench")) {
                if (args.length == 0) {
                    if (!(player.hasPermission("MyHealPlus.workbench"))){
                        player.sendMessage(ChatColor.GRAY + "You don't have permission!");
                        return true;
                    }

                    // A null location with force set to true opens the crafting view even though
                    // there is no crafting table at the player's location.
                    player.openWorkbench(null, true);
                } else if (args.length > 0) {
                    player.sendMessage(ChatColor.GRAY + "Too many arguments.");
                    return true;
                }
        }
            // Opens the sender's own ender chest, or another online player's with the .other node.
            // Changes go straight into that chest's contents.
            if (cmd.getName().equalsIgnoreCase("enderchest")) {
                if (args.length == 0){
                    if (!(player.hasPermission("MyHealPlus.enderchest.self"))){
                        player.sendMessage(ChatColor.GRAY + "You don't have permission!");
                        return true;
                    }
                    player.openInventory(player.getEnderChest());
                }else if(args.length == 1){
                    if (!(player.hasPermission("MyHealPlus.enderchest.other"))){
                        player.sendMessage(ChatColor.GRAY + "You don't have permission!");
                        return true;
                    }
                    Player target = Bukkit.getServer().getPlayer(args[0]);
                    if (target == null){
                        player.sendMessage(ChatColor.WHITE + args[0] + ChatColor.GRAY + " is not online!");
                        return true;
                    }
                    // The target does not need to be near the sender, because the ender chest
                    // inventory belongs to the player and is not tied to a block.
                    player.openInventory(target.getEnderChest());
                }else if (args.length > 1){
                    player.sendMessage(ChatColor.GRAY + "Too many arguments!");
                    return true;
                }
            }
            // Shows the socket address of the sender, or of a named online player, as returned by
            // getAddress.
            if (cmd.getName().equalsIgnoreCase("ip")){
                if (args.length == 0){
                    if(!(player.hasPermission("MyHealPlus.ip.self"))) {
                        player.sendMessage(ChatColor.GRAY + "You don't have permission!");
                        return true;
                    }
                    // toString of the socket address includes the port as well as the host part.
                    player.sendMessage(ChatColor.GRAY + "Your IP is: " + ChatColor.WHITE +  player.getAddress().toString());
                } else if (args.length == 1){
                    if(!(player.hasPermission("MyHealPlus.ip.other"))) {
                        player.sendMessage(ChatColor.GRAY + "You don't have permission!");
                        return true;
                    }
                    Player target = Bukkit.getServer().getPlayer(args[0]);
                    if (target == null){
                        player.sendMessage(ChatColor.WHITE + args[0] + ChatColor.GRAY + " is not online!");
                        return true;
                    }
                    player.sendMessage(ChatColor.WHITE + target.getName() + ChatColor.GRAY + "'s IP is: " + ChatColor.WHITE + target.getAddress().toString());
                } else if (args.length > 1){
                    player.sendMessage(ChatColor.GRAY + "Too many arguments!");
                    return true;
                }
            }

            // With no argument it shows usage. With one word it sets the time of the sender's
            // world, and each time of day has its own permission node.
            if (cmd.getName().equalsIgnoreCase("time")) {
                if (args.length == 0) {
                    if (!(player.hasPermission("MyHealPlus.time"))) {
                        player.sendMessage(ChatColor.GRAY + "You don't have permission!");
                        return true;
                    }
                    player.sendMessage(ChatColor.WHITE + "Usage: " + ChatColor.GRAY + "/time" + ChatColor.WHITE + " day , night , midday, midnight.");
                } else if (args.length == 1) {
                    World world = player.getWorld();
                    // Each target accepts two spellings: dawn or day, dusk or night, midday or
                    // noon. Only midnight has a single spelling.
                    if (args[0].equalsIgnoreCase("dawn") || args[0].equalsIgnoreCase("day")) {
                        if (!(player.hasPermission("MyHealPlus.time.dawn"))) {
                            player.sendMessage(ChatColor.GRAY + "You don't have permission!");
                            return true;
                        }
                        // A game day lasts 24000 ticks; 0 is the start of the day cycle, 6000 is
                        // noon, 12000 is dusk and 18000 is midnight.
                        world.setTime(0);
                        player.sendMessage(ChatColor.WHITE + "Time " + ChatColor.GRAY + "set to" + ChatColor.WHITE + " Dawn.");
                    } else if (args[0].equalsIgnoreCase("dusk") || args[0].equalsIgnoreCase("night")) {
                        if (!(player.hasPermission("MyHealPlus.time.dusk"))) {
                            player.sendMessage(ChatColor.GRAY + "You don't have permission!");
                            return true;
                        }
                        world.setTime(12000);
                        player.sendMessage(ChatColor.WHITE + "Time " + ChatColor.GRAY + "set to" + ChatColor.WHITE + " Dusk.");
                    } else if (args[0].equalsIgnoreCase("midday") || args[0].equalsIgnoreCase("noon")) {
                        if (!(player.hasPermission("MyHealPlus.time.noon"))) {
                            player.sendMessage(ChatColor.GRAY + "You don't have permission!");
                            return true;
                        }
                        world.setTime(6000);
                        player.sendMessage(ChatColor.WHITE + "Time " + ChatColor.GRAY + "set to" + ChatColor.WHITE + " Noon.");
                    } else if (args[0].equalsIgnoreCase("midnight")) {
                        if (!(player.hasPermission("MyHealPlus.time.midnight"))) {
                            player.sendMessage(ChatColor.GRAY + "You don't have permission!");
                            return true;
                        }
                        world.setTime(18000);
                        player.sendMessage(ChatColor.WHITE + "Time " + ChatColor.GRAY + "set to" + ChatColor.WHITE + " Midnight.");
                    } else {
                        // An unknown word gets this reply with no permission check, since none of
                        // the checked branches matched.
                        player.sendMessage(ChatColor.GRAY + "Incorrect time input: " + ChatColor.WHITE + args[0] + ChatColor.GRAY + ".");
                    }
                } else if (args.length > 1) {
                    player.sendMessage(ChatColor.GRAY + "Too many arguments!");
                    return true;
                }
            }
            // Changes the weather of the sender's world only. Each kind of weather has its own
            // permission node, checked after the word is matched.
            if (cmd.getName().equalsIgnoreCase("weather")) {
                if (args.length == 0) {
                    if (!(player.hasPermission("MyHealPlus.weather"))) {
                        player.sendMessage(ChatColor.GRAY + "You don't have permission!");
                        return true;
                    }
                    player.sendMessage(ChatColor.WHITE + "Usage: " + ChatColor.GRAY + "/weather" + ChatColor.WHITE + " sun , rain , thunder.");
                } else if (args.length == 1) {
                    World world = player.getWorld();
                    if (args[0].equalsIgnoreCase("sun") || args[0].equalsIgnoreCase("sunny")) {
                        if (!(player.hasPermission("MyHealPlus.weather.sun"))){
                            player.sendMessage(ChatColor.GRAY + "You don't have permission.");
                            return true;
                        }
                        // Both thunder and storm are cleared so that no leftover thunder state
                        // remains.
                        world.setThundering(false);
                        world.setStorm(false);
                        player.sendMessage(ChatColor.WHITE + "Weather " + ChatColor.GRAY + "set to" + ChatColor.WHITE + " Sun.");
                    } else if (args[0].equalsIgnoreCase("rain") || args[0].equalsIgnoreCase("rainy")) {
                        if (!(player.hasPermission("MyHealPlus.weather.rain"))){
                            player.sendMessage(ChatColor.GRAY + "You don't have permission.");
                            return true;
                        }
                        // Rain turns on the storm and, as sun does, clears any thunder.
                        world.setThundering(false);
                        world.setStorm(true);
                        player.sendMessage(ChatColor.WHITE + "Weather " + ChatColor.GRAY + "set to" + ChatColor.WHITE + " Rain.");
                    } else if (args[0].equalsIgnoreCase("thunder") || args[0].equalsIgnoreCase("storm") || args[0].equalsIgnoreCase("thunderstorm")) {
                        if (!(player.hasPermission("MyHealPlus.weather.thunder"))){
                            player.sendMessage(ChatColor.GRAY + "You don't have permission.");
                            return true;
                        }
                        // Thunder needs a storm to show, so both flags are set.
                        world.setThundering(true);
                        world.setStorm(true);
                        player.sendMessage(ChatColor.WHITE + "Weather " + ChatColor.GRAY + "set to" + ChatColor.WHITE + " Thunderstorm.");
                    } else {
                        player.sendMessage(ChatColor.GRAY + "Incorrect weather input: " + ChatColor.WHITE + args[0] + ChatColor.GRAY + ".");
                    }
                }  else if(args.length > 1){
                    player.sendMessage(ChatColor.GRAY + "Too many arguments!");
                    return true;
                }
            }

            // Prints the rules list from the rules store one line at a time, translating '&'
            // colour codes in each line.
            if (cmd.getName().equalsIgnoreCase("rules")){
                if (args.length == 0){
                    if (!(player.hasPermission("MyHealPlus.rules"))){
                        player.sendMessage(ChatColor.GRAY + "You don't have permission.");
                        return true;
                    }
                    // getStringList gives back an empty list when the key is missing, so in that
                    // case the loop sends nothing.
                    List<String> rulesconf = rules.getData().getStringList("rules");
                    for (String s : rulesconf){
                        player.sendMessage(ChatColor.translateAlternateColorCodes('&', s));
                    }
                }else if (args.length > 0){
                    player.sendMessage(ChatColor.GRAY + "Too many arguments!");
                    return true;
                }
            }

            // Removes every entity in the sender's world that is not a player. That includes
            // passive animals, item frames, dropped items and vehicles, not only hostile mobs.
            if (cmd.getName().equalsIgnoreCase("killmobs")) {
                if (args.length == 0) {
                    World world = player.getWorld();
                    if (!(player.hasPermission("MyHealPlus.killmobs"))) {
                        player.sendMessage(ChatColor.GRAY + "You don't have permission!");
                        return true;
                    }
                    // Only players are kept. The list comes from getEntities, which covers the
                    // sender's world only.
                    for (Entity mob : world.getEntities()) {
                        if (!(mob instanceof Player)) {
                            mob.remove();
                        }
                    }
                    // The result is broadcast to every online player, even though only one world
                    // was cleared.
                    Bukkit.broadcastMessage(ChatColor.GRAY + "All mobs have been removed!");
                }else if (args.length > 0){
                    player.sendMessage(ChatColor.GRAY + "Too many arguments!");
                    return true;
                }
        }
        // Removes only entities of type Item, meaning dropped item stacks, from the sender's
        // world. Players and mobs are left alone.
        if (cmd.getName().equalsIgnoreCase("removedrops")){
            if (args.length == 0){
                World world = player.getWorld();
                if (!(player.hasPermission("MyHealPlus.removedrops"))){
                    player.sendMessage(ChatColor.GRAY + "You don't have permission!");
                    return true;
                }
                // The instanceof Item test leaves out experience orbs, arrows and other
                // projectiles.
                for (Entity drop : world.getEntities()){
                    if (drop instanceof Item){
                        drop.remove();
                    }
                }
                Bukkit.broadcastMessage(ChatColor.GRAY + "All ground items have been removed!");
            }else if (args.length > 0){
                player.sendMessage(ChatColor.GRAY + "Too many arguments.");
                return true;
            }
        }
            // With no argument it saves the sender's world and every online player's data. With
            // one argument, players or world, it saves just one of them.
            if (cmd.getName().equalsIgnoreCase("save")){
                if (args.length == 0){
                    World world = player.getWorld();
                    if (!(player.hasPermission("MyHealPlus.save"))) {
                        player.sendMessage(ChatColor.GRAY + "You don't have permission!");
                        return true;
                    }
                        player.sendMessage(ChatColor.GRAY + "Saving...");
                        // world.save writes only the sender's current world. Other loaded worlds
                        // are not saved by this command.
                        world.save();
                        for (Player online : Bukkit.getOnlinePlayers()) {
                            online.saveData();
                        }
                        player.sendMessage(ChatColor.GRAY + "Saved!");
                        return true;
                    } else if(args.length == 1) {
                        World world = player.getWorld();
                    // The argument is compared without regard to case. Each option checks its own
                    // permission node after matching.
                    if (args[0].equalsIgnoreCase("players")) {
                        if (!(player.hasPermission("MyHealPlus.save.players"))){
                            player.sendMessage(ChatColor.GRAY + "You don't have permission.");
                            return true;
                        }
                        player.sendMessage(ChatColor.GRAY + "Saving player data...");
                        for (Player online : Bukkit.getOnlinePlayers()) {
                            online.saveData();
                        }
                        player.sendMessage(ChatColor.GRAY + "Player data saved!");
                        return true;
                    } else if (args[0].equalsIgnoreCase("world")) {
                        if (!(player.hasPermission("MyHealPlus.save.world"))){
                            player.sendMessage(ChatColor.GRAY + "You don't have permission.");
                            return true;
                        }
                        player.sendMessage(ChatColor.GRAY + "Saving world data...");
                        // As in the no-argument case, only the world the sender is standing in is
                        // saved.
                        world.save();
                        player.sendMessage(ChatColor.GRAY + "World data saved!");
                    } else{
                        player.sendMessage(ChatColor.WHITE + "Usage: " + ChatColor.GRAY + "/save" + ChatColor.WHITE + " players, world.");
                    }
                } else if (args.length > 1){
                    player.sendMessage(ChatColor.GRAY + "Too many arguments!");
                    return true;
                }
            }
        // Returning false would tell Bukkit the command was used wrongly, and Bukkit would then send
        // the usage text registered for that command after the replies above.
        return true;
    }
}
