/*
 * Drives the mod's random events through private members reached by reflection.
 * triggerRandomCommand is called directly 60 times, and Abaddon, feeding and riddle events must
 * all appear, with no unknown command. The timer's task is then run on its own thread, where it
 * must print nothing; its event appears on the next tick. Stopping the server must clear timer and
 * isActive.
 */
package net.mcreator.playorperish;

import static net.mcreator.playorperish.Console.SERVER;
import static net.mcreator.playorperish.Console.read;
import static net.mcreator.playorperish.Console.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Timer;

import org.junit.jupiter.api.Test;

import net.mcreator.playorperish.procedures.PlayorPerishPlayingProcedureProcedure;
import net.minecraft.server.MinecraftServer;

class RandomEventsTest {
	@Test
	void eachRandomEventRunsAndTheCycleStopsWithTheServer() throws Exception {
		run("join Ivy", "join Joe");
		Method trigger = PlayorPerishPlayingProcedureProcedure.class.getDeclaredMethod("triggerRandomCommand", MinecraftServer.class);
		trigger.setAccessible(true);
		String shown = Console.shown(() -> {
			// Sixty draws make it likely that each random event comes up at least once.
			for (int i = 0; i < 60; i++)
				trigger.invoke(null, SERVER);
			return null;
		});
		assertTrue(shown.contains("Abaddon says: "));
		assertTrue(shown.contains("[Server] Feeding event triggered for "));
		assertTrue(shown.contains("[Server] Riddle triggered for "));
		assertTrue(shown.contains("Sound play_or_perish:abby_laughs (neutral) played to Ivy at 0.0 64.0 0.0"));
		assertFalse(shown.contains("Unknown or incomplete command"));

		((Timer) read(PlayorPerishPlayingProcedureProcedure.class, "timer")).cancel();
		// $1 is the first anonymous class in the procedure class, built here with the server as
		// its argument.
		Constructor<?> task = Class.forName(PlayorPerishPlayingProcedureProcedure.class.getName() + "$1").getDeclaredConstructors()[0];
		task.setAccessible(true);
		Thread timerThread = new Thread((Runnable) task.newInstance(SERVER));
		// Empty output while the thread runs means the event is not printed on the timer thread;
		// it shows only on tick 1.
		assertEquals("", Console.shown(() -> {
			timerThread.start();
			timerThread.join();
			return null;
		}));
		shown = run("tick 1");
		assertTrue(shown.contains("Abaddon says: ") || shown.contains("Sound play_or_perish:abby_laughs"));

		assertNotNull(read(PlayorPerishPlayingProcedureProcedure.class, "timer"));
		SERVER.stop();
		assertNull(read(PlayorPerishPlayingProcedureProcedure.class, "timer"));
		assertEquals(false, read(PlayorPerishPlayingProcedureProcedure.class, "isActive"));
	}
}
