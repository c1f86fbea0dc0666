package tk.quaverel.irtd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import stubs.Server;

/**
 * Each job of this version, driven through the stand-in server with this version's plugin.yml and Main.
 */
public class MainTest {

	@Rule
	public TemporaryFolder work = new TemporaryFolder();

	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private Server server;

	private File dataFile(String name) {
		return new File(work.getRoot(), "plugins/iRTD/" + name);
	}

	/** Writes the data folder's config.yml before the server starts. */
	private void config(String yaml) throws Exception {
		dataFile("").mkdirs();
		Files.writeString(dataFile("config.yml").toPath(), yaml);
	}

	/** Starts the server on first use, types the lines, and returns what they printed. */
	private String type(String... lines) throws Exception {
		if (server == null) {
			server = new Server(getClass().getClassLoader(), work.getRoot(), new PrintStream(out, true));
		}
		out.reset();
		for (String line : lines) {
			server.handle(line);
		}
		return out.toString();
	}

	private String ticks(int count) {
		out.reset();
		for (int i = 0; i < count; i++) {
			server.tick();
		}
		return out.toString();
	}

	private static int count(String text, String part) {
		return text.split(Pattern.quote(part), -1).length - 1;
	}

	@Test
	public void firstStartWritesTheConfigAndAnExistingOneIsKeptAndUsed() throws Exception {
		type();
		String shipped = new String(getClass().getResourceAsStream("/config.yml").readAllBytes());
		assertEquals(shipped, Files.readString(dataFile("config.yml").toPath()));

		config("log-rolls: false\n");
		server = null;
		assertTrue(type("op Steve", "Steve: /irtd").contains("You rolled a"));
		assertFalse(dataFile("log.txt").exists());
		assertEquals("log-rolls: false\n", Files.readString(dataFile("config.yml").toPath()));
	}

	@Test
	public void operatorRollsAnEffectByIdForThirtySecondsAndLogsEachRollOnALine() throws Exception {
		config("cooldown: 0\nlog-rolls: true\n");
		String rolled = type("op Steve", "Steve: /irtd");
		Matcher roll = Pattern.compile("You rolled a (\\d+) and received (\\w+)").matcher(rolled);
		assertTrue(roll.find());
		int id = Integer.parseInt(roll.group(1));
		assertTrue(id >= 1 && id <= 23);
		assertTrue(rolled.contains("Steve received " + roll.group(2) + " for 600 ticks at amplifier 1"));

		ticks(1);
		type("Steve: /irtd");
		List<String> log = Files.readAllLines(dataFile("log.txt").toPath());
		assertEquals(2, log.size());
		assertTrue(log.get(0).matches("/.+/ Steve rolled a " + id + " and received " + roll.group(2)));
	}

	@Test
	public void aRollWaitsOutTheCooldownInSeconds() throws Exception {
		config("cooldown: 1\n");
		type("op Steve", "Steve: /irtd");
		String early = type("Steve: /irtd");
		assertTrue(early.contains("You must wait before you can roll again!"));
		assertFalse(early.contains("received"));
		assertEquals("", ticks(19));
		assertTrue(ticks(1).contains("You can now roll again"));
		assertTrue(type("Steve: /irtd").contains("You rolled a"));
	}
	@Test
	public void aPlayerWhoIsNoOperatorMayNeitherRollNorList() throws Exception {
		String refused = type("Steve: /irtd", "Steve: /irtd list");
		assertEquals(2, count(refused, "You do not have permission to do that"));
		assertFalse(refused.contains("received"));
	}

	@Test
	public void operatorAndConsoleListTheEffects() throws Exception {
		String[] lines = type("op Steve", "Steve: /irtd list", "irtd list").split("\\R");
		assertEquals(6, lines.length);
		assertTrue(lines[0].startsWith("[Steve] ") && lines[0].endsWith("Effects:"));
		assertTrue(lines[2].startsWith("[Steve] ") && lines[2].contains("Speed") && lines[2].endsWith("Saturation"));
		assertTrue(lines[3].endsWith("Effects:") && lines[5].endsWith("Saturation"));
	}

	@Test
	public void theConsoleCannotRollAndOtherArgumentsAreInvalid() throws Exception {
		assertTrue(type("irtd").contains("You must be a player!"));
		String invalid = type("irtd foo", "irtd list x", "Steve: /irtd foo", "Steve: /irtd list x");
		assertEquals(4, count(invalid, "Invalid arguments!"));
	}

	@Test
	public void stopEndsTheServer() throws Exception {
		type();
		assertFalse(server.handle("stop"));
	}
}
