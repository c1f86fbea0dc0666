/*
 * Drives the plug-in on the test classpath through a session that types lines into a server and
 * returns what they printed. The tests check the config file, rolls, the roll log, cooldown,
 * permission, listing, arguments and stop. Each test gets its own empty temporary work folder from
 * the rule. The server starts on the first type call, so a config written before then is the one
 * the plug-in reads. Ticks pass only when a test calls ticks, so no test sleeps.
 */
package tk.quaverel.irtd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Rule;
import org.junit.Test;

import stubs.ServerSession;

/**
 * What this version does, driven through the stand-in server with this version's plugin.yml and Main.
 */
public class MainTest {

	@Rule
	public ServerSession server = new ServerSession();

	/**
	 * The data folder is plugins/ plus the name in plugin.yml, so this path holds only while that
	 * name is iRTD.
	 */
	private File dataFile(String name) {
		return server.file("plugins/iRTD/" + name);
	}

	@Test
	public void firstStartWritesTheConfigAndAnExistingOneIsKeptAndUsed() throws Exception {
		// Typing no lines only starts the server; its enable step copies the jar's config.yml,
		// because no file exists yet.
		server.type();
		String shipped = new String(getClass().getResourceAsStream("/config.yml").readAllBytes());
		assertEquals(shipped, Files.readString(dataFile("config.yml").toPath()));

		// restart drops the running server, so the next type builds a new plug-in that reads this
		// file afresh; the copy step skips an existing file, which the last assertion checks.
		server.write("plugins/iRTD/config.yml", "WITHER: true\n");
		server.restart();
		assertTrue(server.type("op Steve", "Steve: /irtd").contains("Steve received WITHER"));
		assertEquals("WITHER: true\n", Files.readString(dataFile("config.yml").toPath()));
	}

	@Test
	public void operatorRollsTheEnabledEffectAtTheRolledIndexAndLogsEachRoll() throws Exception {
		// effect-length is in seconds: 5 × 20 ticks a second gives the 100 ticks checked below.
		server.write("plugins/iRTD/config.yml", "SPEED: true\nWITHER: true\neffect-length: 5\neffect-amplifier: 2\nlog-rolls: true\n");
		String rolled = server.type("op Steve", "Steve: /irtd");
		Matcher roll = Pattern.compile("You rolled a (\\d+) and received (\\w+)").matcher(rolled);
		assertTrue(roll.find());
		String effect = roll.group(2);
		// The rolled number is a zero-based index into the enabled effects in the order SPEED,
		// WITHER, so a roll of 1 must give WITHER.
		assertEquals(List.of("SPEED", "WITHER").get(Integer.parseInt(roll.group(1))), effect);
		assertTrue(rolled.contains("Steve received " + effect + " for 100 ticks at amplifier 2"));

		// A missing cooldown key reads as 0, but a scheduled task runs only on a tick, even with a
		// delay of 0, so one tick passes before the second roll.
		server.ticks(1);
		server.type("Steve: /irtd");
		List<String> log = Files.readAllLines(dataFile("log.txt").toPath());
		assertEquals(2, log.size());
		// Each roll adds one line, which begins with some text between slashes and then names the
		// player, the number and the effect.
		assertTrue(log.get(0).matches("/.+/ Steve rolled a " + roll.group(1) + " and received " + effect));
	}

	@Test
	public void rollsAreNotLoggedWhenLogRollsIsFalse() throws Exception {
		server.write("plugins/iRTD/config.yml", "SPEED: true\nlog-rolls: false\n");
		assertTrue(server.type("op Steve", "Steve: /irtd").contains("Steve received SPEED"));
		assertFalse(dataFile("log.txt").exists());
	}

	@Test
	public void aRollWaitsOutTheCooldownInSeconds() throws Exception {
		// cooldown is in seconds, so the release message must come on tick 20: nothing prints for
		// 19 ticks, then it appears on the next one.
		server.write("plugins/iRTD/config.yml", "SPEED: true\ncooldown: 1\n");
		server.type("op Steve", "Steve: /irtd");
		String early = server.type("Steve: /irtd");
		assertTrue(early.contains("You must wait before you can roll again!"));
		assertFalse(early.contains("received"));
		assertEquals("", server.ticks(19));
		assertTrue(server.ticks(1).contains("You can now roll again"));
		assertTrue(server.type("Steve: /irtd").contains("Steve received SPEED"));
	}

	@Test
	public void aPlayerWhoIsNoOperatorMayNeitherRollNorList() throws Exception {
		String refused = server.type("Steve: /irtd", "Steve: /irtd list");
		assertEquals(2, ServerSession.count(refused, "You do not have permission to do that"));
		assertFalse(refused.contains("received"));
	}

	@Test
	public void operatorAndConsoleListTheEffects() throws Exception {
		// There are six lines: three for Steve, each prefixed with his name in brackets, then the
		// same three for the console with no prefix.
		String[] lines = server.type("op Steve", "Steve: /irtd list", "irtd list").split("\\R");
		assertEquals(6, lines.length);
		assertTrue(lines[0].startsWith("[Steve] ") && lines[0].endsWith("Effects:"));
		assertTrue(lines[2].startsWith("[Steve] ") && lines[2].contains("Speed") && lines[2].endsWith("Saturation"));
		assertTrue(lines[3].endsWith("Effects:") && lines[5].endsWith("Saturation"));
	}

	@Test
	public void theConsoleCannotRollAndOtherArgumentsAreInvalid() throws Exception {
		assertTrue(server.type("irtd").contains("You must be a player!"));
		// Steve is no operator here, yet each of the four lines must still give the
		// invalid-arguments message exactly once.
		String invalid = server.type("irtd foo", "irtd list x", "Steve: /irtd foo", "Steve: /irtd list x");
		assertEquals(4, ServerSession.count(invalid, "Invalid arguments!"));
	}

	@Test
	public void stopDisablesThePluginAndEndsTheServer() throws Exception {
		server.type("op Steve", "Steve: /irtd");
		// stop calls onDisable and returns false, but the session keeps the same server, so the
		// next line still reaches the plug-in.
		assertFalse(server.stop());
		// onDisable dropped the cooldowns.
		assertTrue(server.type("Steve: /irtd").contains("Steve received"));
	}
}
