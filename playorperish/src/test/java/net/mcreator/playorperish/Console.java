/*
 * Boots one server in a temporary world and drives it through Main.act, one text line per action.
 * run and shown capture what an action prints to System.out, and the tests search that text. read
 * fetches private static mod fields by reflection, and boredom is built on it.
 */
package net.mcreator.playorperish;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import net.mcreator.playorperish.command.PlayOrPerishTriggersCommand;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.api.distmarker.Dist;

final class Console {
	/**
	 * Created in the static initializer, so every test using Console shares this one server, its
	 * joined players and the mod's static state.
	 */
	static final MinecraftServer SERVER = start();

	private static MinecraftServer start() {
		try {
			return Main.start(Files.createTempDirectory("world"), Dist.DEDICATED_SERVER);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	static String run(String... lines) {
		return shown(() -> {
			for (String line : lines)
				Main.act(SERVER, line);
			return null;
		});
	}

	static String shown(Callable<?> action) {
		PrintStream console = System.out;
		ByteArrayOutputStream shown = new ByteArrayOutputStream();
		// Autoflush is on, so each println reaches the buffer at once.
		System.setOut(new PrintStream(shown, true, StandardCharsets.UTF_8));
		try {
			action.call();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		} finally {
			// The restore sits in finally, so a failing action doesn't leave System.out pointing
			// at the buffer.
			System.setOut(console);
		}
		return shown.toString(StandardCharsets.UTF_8);
	}

	@SuppressWarnings("unchecked")
	static <T> T read(Class<?> owner, String name) {
		try {
			Field field = owner.getDeclaredField(name);
			field.setAccessible(true);
			// get(null) works only for static fields.
			return (T) field.get(null);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	static int boredom() {
		return read(PlayOrPerishTriggersCommand.class, "boredom");
	}

	static String after(String shown, String prefix) {
		int at = shown.indexOf(prefix);
		// Only the first match counts. Example: shown "a\n[Rita] Abby whispers: Q?\n" with prefix
		// "[Rita] Abby whispers: " gives "Q?". The result is null if the prefix never appears.
		return at < 0 ? null : shown.substring(at + prefix.length(), shown.indexOf('\n', at));
	}
}
