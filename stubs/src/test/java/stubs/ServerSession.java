// Test support for the plug-ins' tests, shipped in the stand-in's test jar: the stand-in server
// with the plug-in whose plugin.yml is on the test classpath, in a temporary work folder.
package stubs;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.regex.Pattern;

import org.junit.rules.TemporaryFolder;

/**
 * Types lines and lets ticks pass, and returns what they printed, so that a test need not sleep.
 */
public class ServerSession extends TemporaryFolder {

	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private Server server;

	public File file(String path) {
		return new File(getRoot(), path);
	}

	/** Writes a file under the work folder, such as a config.yml before the server starts. */
	public void write(String path, String text) throws Exception {
		file(path).getParentFile().mkdirs();
		Files.writeString(file(path).toPath(), text);
	}

	/** The next line typed starts the server anew. */
	public void restart() {
		server = null;
	}

	/** Starts the server on first use, types the lines, and returns what they printed. */
	public String type(String... lines) throws Exception {
		if (server == null) {
			server = new Server(getClass().getClassLoader(), getRoot(), new PrintStream(out, true));
		}
		out.reset();
		for (String line : lines) {
			server.handle(line);
		}
		return out.toString();
	}

	public String ticks(int count) {
		out.reset();
		for (int i = 0; i < count; i++) {
			server.tick();
		}
		return out.toString();
	}

	/** Types stop; true while the server would go on. */
	public boolean stop() {
		return server.handle("stop");
	}

	public static int count(String text, String part) {
		return text.split(Pattern.quote(part), -1).length - 1;
	}
}
