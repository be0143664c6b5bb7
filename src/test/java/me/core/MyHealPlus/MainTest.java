package me.core.MyHealPlus;

import static org.hamcrest.CoreMatchers.containsString;
import static org.junit.Assert.assertThat;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.bukkit.Launcher;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs the plugin as the start command does: the stand-in host loads it from plugin.yml into a
 * fresh data folder and plays input lines, and each test reads what they printed.
 */
public class MainTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private Launcher launcher;

    @Before
    public void start() throws Exception {
        launcher = new Launcher(folder.getRoot(), new PrintStream(printed, true, "UTF-8"));
    }

    private String run(String... lines) {
        printed.reset();
        for (String line : lines) {
            launcher.line(line);
        }
        return new String(printed.toByteArray(), StandardCharsets.UTF_8);
    }

    @Test
    public void enablesJoinsAndRunsACommand() {
        for (String name : new String[] {"warps.yml", "spawn.yml", "rules.yml", "motd.yml"}) {
            assertTrue(name, new File(folder.getRoot(), "MyHealPlus/" + name).exists());
        }
        assertThat(run("join Alice"), containsString("[Alice] \u00a76Welcome to the server!"));
        String out = run("op Alice", "set Alice health 5", "cmd Alice heal", "status");
        assertThat(out, containsString("[Alice] \u00a76You have been healed!"));
        assertThat(out, containsString("player Alice world 0.0 64.0 0.0 health=20.0"));
    }
}
