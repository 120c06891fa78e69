/*
 * Drives the plugin through the simulated server by feeding commands on standard input, then
 * checks what it prints and the config it writes. Setup removes the config and points the update
 * check at a local file. Every printed line starts with its tick, and the assertions use that to
 * check timing.
 */
package fr.zenderel.antibot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.bukkit.Server;
import org.junit.Before;
import org.junit.Test;

public class AntiBotTest {

	private static final String PASSED = " reads §aVérification terminé bon jeu.\n";
	private static final String KICKED = " is kicked: §cTu es trop long pour valider ton identité\n";
	private final Path config = Paths.get("plugins/AntiBot/config.yml");
	private final Path latest = Paths.get("target/update-53443");

	@Before
	public void setUp() throws Exception {
		Files.deleteIfExists(config);
		Files.write(latest, "1.0".getBytes());
		// The updater appends 53443, giving file:target/update-53443, which is the file written
		// just above.
		System.setProperty("antibot.updateUrl", "file:target/update-");
	}

	/**
	 * Server.main reads commands until the input ends, so an empty string runs only plugin
	 * startup. System.out is restored even when main throws.
	 */
	private static String run(String commands) throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setIn(new ByteArrayInputStream(commands.getBytes("UTF-8")));
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		try {
			Server.main(null);
		} finally {
			System.setOut(out);
		}
		return printed.toString("UTF-8");
	}

	@Test
	public void startWritesDefaultConfigAndNormalCheckPassesOnWoolOrKicksAfter300Ticks() throws Exception {
		// Slot 0 is empty and prints "nothing", while slot 13 holds the wool button. Bob never
		// clicks and is expected to be kicked at tick 350.
		String printed = run("join Alice\njoin Bob\ntick 50\nclick Alice 0\nclick Alice 13\ntick 300");
		assertEquals("extremMod: false\n", new String(Files.readAllBytes(config)));
		assertTrue(printed.startsWith("[0] [AntiBot] AntiBot is up to date.\n[0] Alice reads §aNous devons vérifier si tu es bien un joueur..\n[0] Bob"));
		assertTrue(printed.endsWith("[50] Alice clicks nothing\n[50] Alice clicks §aOui, je suis humain\n[50] Alice" + PASSED + "[350] Bob" + KICKED));
	}

	@Test
	public void extremeCheckPassesOnValiderAndKicks130TicksAfterOpening() throws Exception {
		Files.createDirectories(config.getParent());
		// The file is written before startup, so the default copy is skipped because the file
		// already exists.
		Files.write(config, "extremMod: true".getBytes());
		String printed = run("join Alice\njoin Bob\ntick 80\nclick Alice 12\nclick Alice 11\ntick 100");
		// The menu appears at tick 50 and Bob's kick is expected at 180, 130 ticks later.
		assertTrue(printed.contains("[50] Alice sees §6ExtremAntiBot\n"));
		assertTrue(printed.endsWith("[80] Alice clicks §aCode\n[80] Alice clicks §aValider\n[80] Alice" + PASSED + "[180] Bob" + KICKED));
	}

	@Test
	public void updateCheckLogsNewerVersionAndItsFailureStopsNothing() throws Exception {
		Files.write(latest, "2.0".getBytes());
		assertEquals("[0] [AntiBot] Version 2.0 is available at https://www.spigotmc.org/resources/53443/\n", run(""));
		Files.delete(latest);
		// With the file deleted the update read fails, yet the plugin still shows the menu at tick
		// 50.
		assertTrue(run("join Alice\ntick 50").endsWith("[50] Alice sees §6Vérification AntiBot\n"));
	}
}
