package testutil;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

/** Starts the programs' mains as a user would, and reads what they print. */
public class Programs {

	/** Runs a main in a child JVM whose working folder is dir; returns its output. */
	public static String runIn(File dir, Class<?> program, String... args) throws Exception {
		List<String> command = new ArrayList<String>();
		// The same java binary that runs the tests.
		command.add(new File(System.getProperty("java.home"), "bin/java").getPath());
		// Headless, so the child opens no windows.
		command.add("-Djava.awt.headless=true");
		command.add("-cp");
		// The same class path, so the child sees both test and main classes.
		command.add(System.getProperty("java.class.path"));
		command.add(program.getName());
		for (String arg : args) {
			command.add(arg);
		}
		// Stderr is merged so that stack traces appear in the returned text.
		Process process = new ProcessBuilder(command).directory(dir).redirectErrorStream(true).start();
		// Read everything before waitFor: a child that fills the pipe would block and never end.
		String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		process.waitFor();
		return output;
	}

	/** Runs a main in this JVM; returns what it printed. */
	public static String run(Class<?> program, String... args) throws Exception {
		Method main = program.getMethod("main", String[].class);
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buffer, true, "UTF-8"));
		try {
			// The cast passes args as the one String[] parameter instead of spreading it as
			// varargs.
			main.invoke(null, (Object) args);
		} finally {
			// Restored even when main throws.
			System.setOut(out);
		}
		String printed = buffer.toString("UTF-8");
		// Echoes the captured text so it still shows in the test log.
		out.print(printed);
		return printed;
	}

	/** Writes a text file, making its folders. */
	public static File write(File file, String text) throws Exception {
		// Needs a path with a parent folder; a bare name has none here.
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
		return file;
	}

	/** Draws a black-on-white picture (lines 3 pixels wide) and saves it as PNG, making its folders. */
	public static File png(File file, int width, int height, Consumer<Graphics2D> drawing) throws Exception {
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, width, height);
		g.setColor(Color.BLACK);
		g.setStroke(new BasicStroke(3));
		drawing.accept(g);
		g.dispose();
		// The absolute path makes a bare file name still have a parent folder.
		file.getAbsoluteFile().getParentFile().mkdirs();
		ImageIO.write(image, "png", file);
		return file;
	}

	/** What the folders hold now, so that {@link #removeAdded} can take away what a run adds there. */
	public static Set<Path> contents(File... folders) throws Exception {
		Set<Path> paths = new HashSet<Path>();
		for (File folder : folders) {
			if (folder.exists()) {
				try (Stream<Path> walk = Files.walk(folder.toPath())) {
					// The walk includes each folder itself.
					walk.forEach(paths::add);
				}
			}
		}
		return paths;
	}

	/** Removes from the folders each file and folder that they hold now and did not hold before. */
	public static void removeAdded(Set<Path> before, File... folders) throws Exception {
		for (File folder : folders) {
			if (folder.exists()) {
				try (Stream<Path> walk = Files.walk(folder.toPath())) {
					// Reverse order deletes children before their folders, which must be empty to
					// go.
					walk.sorted(Comparator.reverseOrder()).filter(path -> !before.contains(path)).forEach(path -> path.toFile().delete());
				}
			}
		}
	}
}
