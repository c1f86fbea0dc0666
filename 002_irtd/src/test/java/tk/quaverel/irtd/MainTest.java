/*
 * Drives the plug-in through a session that types lines into a server and returns what they
 * printed. The tests check the config file, random rolls by effect id, the roll log, cooldown,
 * permission, listing, arguments and stop. Each test gets a fresh temporary work folder. The
 * server starts on the first type call, so a config written beforehand is the one the plug-in
 * reads. Ticks pass only when a test calls ticks.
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

	private File dataFile(String name) {
		return server.file("plugins/iRTD/" + name);
	}

	@Test
	public void firstStartWritesTheConfigAndAnExistingOneIsKeptAndUsed() throws Exception {
		server.type();
		String shipped = new String(getClass().getResourceAsStream("/config.yml").readAllBytes());
		assertEquals(shipped, Files.readString(dataFile("config.yml").toPath()));

		// After the restart, the new plug-in reads this file, so no log.txt must appear; the
		// unchanged file text shows that the copy step skipped it.
		server.write("plugins/iRTD/config.yml", "log-rolls: false\n");
		server.restart();
		assertTrue(server.type("op Steve", "Steve: /irtd").contains("You rolled a"));
		assertFalse(dataFile("log.txt").exists());
		assertEquals("log-rolls: false\n", Files.readString(dataFile("config.yml").toPath()));
	}

	@Test
	public void operatorRollsAnEffectByIdForThirtySecondsAndLogsEachRollOnALine() throws Exception {
		// A scheduled task runs only on a tick, so even with cooldown 0 one tick passes before the
		// second roll below.
		server.write("plugins/iRTD/config.yml", "cooldown: 0\nlog-rolls: true\n");
		String rolled = server.type("op Steve", "Steve: /irtd");
		Matcher roll = Pattern.compile("You rolled a (\\d+) and received (\\w+)").matcher(rolled);
		assertTrue(roll.find());
		int id = Integer.parseInt(roll.group(1));
		// The number is an effect id, from 1 for SPEED to 23 for SATURATION.
		assertTrue(id >= 1 && id <= 23);
		// A roll lasts thirty seconds: 30 × 20 ticks a second gives 600.
		assertTrue(rolled.contains("Steve received " + roll.group(2) + " for 600 ticks at amplifier 1"));

		server.ticks(1);
		server.type("Steve: /irtd");
		List<String> log = Files.readAllLines(dataFile("log.txt").toPath());
		assertEquals(2, log.size());
		// The first log line starts with some text between slashes, then names the player, the id
		// and the effect.
		assertTrue(log.get(0).matches("/.+/ Steve rolled a " + id + " and received " + roll.group(2)));
	}

	@Test
	public void aRollWaitsOutTheCooldownInSeconds() throws Exception {
		server.write("plugins/iRTD/config.yml", "cooldown: 1\n");
		server.type("op Steve", "Steve: /irtd");
		String early = server.type("Steve: /irtd");
		assertTrue(early.contains("You must wait before you can roll again!"));
		assertFalse(early.contains("received"));
		// One second is 20 ticks: nothing prints for 19 of them, and the release message comes on
		// the 20th.
		assertEquals("", server.ticks(19));
		assertTrue(server.ticks(1).contains("You can now roll again"));
		assertTrue(server.type("Steve: /irtd").contains("You rolled a"));
	}

	@Test
	public void aPlayerWhoIsNoOperatorMayNeitherRollNorList() throws Exception {
		// Without an op line, Steve holds no permission, so both commands are refused.
		String refused = server.type("Steve: /irtd", "Steve: /irtd list");
		assertEquals(2, ServerSession.count(refused, "You do not have permission to do that"));
		assertFalse(refused.contains("received"));
	}

	@Test
	public void operatorAndConsoleListTheEffects() throws Exception {
		// The output is three lines for Steve, each prefixed with his name in brackets, followed
		// by the same three for the console with no prefix.
		String[] lines = server.type("op Steve", "Steve: /irtd list", "irtd list").split("\\R");
		assertEquals(6, lines.length);
		assertTrue(lines[0].startsWith("[Steve] ") && lines[0].endsWith("Effects:"));
		assertTrue(lines[2].startsWith("[Steve] ") && lines[2].contains("Speed") && lines[2].endsWith("Saturation"));
		assertTrue(lines[3].endsWith("Effects:") && lines[5].endsWith("Saturation"));
	}

	@Test
	public void theConsoleCannotRollAndOtherArgumentsAreInvalid() throws Exception {
		assertTrue(server.type("irtd").contains("You must be a player!"));
		// Each of the four lines, Steve's included although he is no operator, must give the
		// invalid-arguments message once.
		String invalid = server.type("irtd foo", "irtd list x", "Steve: /irtd foo", "Steve: /irtd list x");
		assertEquals(4, ServerSession.count(invalid, "Invalid arguments!"));
	}

	@Test
	public void stopEndsTheServer() throws Exception {
		server.type();
		// stop calls onDisable and returns false once the server has stopped.
		assertFalse(server.stop());
	}
}
