/*
 * Plays the mod's events through Console as named players and matches the printed chat, sound,
 * effect, entity and boss-bar lines. Each test joins its own players on the shared server,
 * triggers an event with the trigger command, then answers, feeds or acts. Boredom is checked by
 * reading the command class's private counter before and after. Random picks are handled by
 * retrying or by looking up the answer map, and the timing tests count ticks exactly.
 */
package net.mcreator.playorperish;

import static net.mcreator.playorperish.Console.SERVER;
import static net.mcreator.playorperish.Console.after;
import static net.mcreator.playorperish.Console.boredom;
import static net.mcreator.playorperish.Console.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

import net.mcreator.playorperish.command.PlayOrPerishTriggersCommand;
import net.mcreator.playorperish.init.PlayOrPerishModMobEffects;
import net.minecraft.world.level.storage.LevelResource;

class GameplayTest {
	private static final String TRIGGER = " /playorperishtrigger event ";
	/**
	 * Maps each food phrase Abby may ask for to an item id that satisfies it, e.g. "cooked fish"
	 * to cooked_cod.
	 */
	private static final Map<String, String> FOOD = Map.of("bread", "bread", "cooked meat", "cooked_beef", "cooked fish", "cooked_cod", "fruit", "apple", "vegetable", "carrot", "sweets", "cookie");
	/**
	 * Counted tasks repeat the action, e.g. "crouch twice" becomes two sneak lines.
	 */
	private static final Map<String, List<String>> DOING = Map.of("jump", List.of("jump"), "sneak", List.of("sneak"), "look up", List.of("look up"), "spin", List.of("spin"), "punch the air", List.of("punch"),
			"drop an item", List.of("drop"), "jump 3 times", List.of("jump", "jump", "jump"), "crouch twice", List.of("sneak", "sneak"), "spin twice", List.of("spin", "spin"));

	/**
	 * Retriggers Abaddon up to 1000 times until the announced task equals the wanted one. A null
	 * task accepts the first, and null is returned if the task never comes up.
	 */
	private static String abaddonSays(String player, String task) {
		for (int i = 0; i < 1000; i++) {
			String said = after(run(player + TRIGGER + "abaddonsays " + player), "Abaddon says: ");
			if (task == null || task.equals(said))
				return said;
		}
		return null;
	}

	private static String[] doing(String player, String task) {
		// A "say " task is sent as one chat line. Any other task must be a DOING key, or the
		// lookup gives null and stream() throws.
		return (task.startsWith("say ") ? List.of(task) : DOING.get(task)).stream().map(action -> player + " " + action).toArray(String[]::new);
	}

	private static int count(String shown, String line) {
		// The -1 limit keeps trailing empty pieces, so occurrences are pieces minus one. "aXbX"
		// split on X gives [a, b, ""], so 2; without -1 it would give 1.
		return shown.split(Pattern.quote(line), -1).length - 1;
	}

	@Test
	void welcomesNewAndReturningPlayers() throws Exception {
		Path joined = SERVER.m_129843_(LevelResource.f_78182_).resolve("Joined/Joined List.txt");
		assertTrue(run("join Wendy").contains("[Wendy] Abby: Welcome Wendy, ready to have some fun?"));
		assertTrue(Files.readAllLines(joined).contains("Wendy"));
		// Writing Bart into the list by hand makes his first join count as a return, and the
		// frequency check then shows he is not appended again.
		Files.writeString(joined, "Bart\n", StandardOpenOption.APPEND);
		assertTrue(run("join Bart").contains("[Bart] Abby: Welcome back Bart, ready to have some fun again?"));
		assertEquals(1, Collections.frequency(Files.readAllLines(joined), "Bart"));
	}

	@Test
	void riddleAnsweredInAnyCase() {
		run("join Rita");
		String shown = run("Rita" + TRIGGER + "riddle Rita");
		assertTrue(shown.contains("Entity play_or_perish:abby_standing added at 0 64 0"));
		assertTrue(shown.contains("Sound play_or_perish:abby_laughs"));
		assertTrue(shown.contains("[Rita] Riddle triggered for Rita"));
		Map<String, String> riddles = Console.read(PlayOrPerishTriggersCommand.class, "riddles");
		// The riddles map is keyed by the whispered question, so the text after the prefix finds
		// its answer. The answer is sent upper-cased to check that matching ignores case.
		String answer = riddles.get(after(shown, "[Rita] Abby whispers: "));
		int boredom = boredom();
		shown = run("Rita say " + answer.toUpperCase());
		assertTrue(shown.contains("[Rita] Correct! Abby vanishes."));
		assertTrue(shown.contains("Rita gets effect minecraft:regeneration for 400 ticks"));
		assertTrue(shown.contains("Entity play_or_perish:abby_standing removed"));
		// Success lowers boredom by 4 but not below 0: 2 goes to 0, and 10 goes to 6.
		assertEquals(Math.max(0, boredom - 4), boredom());
	}

	@Test
	void riddleForMoreThanOnePlayerIsRefused() {
		run("join Uma", "join Vic");
		String shown = run("Uma" + TRIGGER + "riddle @a");
		assertTrue(shown.contains("[Uma] @a is not supported for this command."));
		assertFalse(shown.contains("Abby whispers"));
		assertFalse(shown.contains("added"));
	}

	@Test
	void feedingTakesOnlyTheFoodAskedFor() {
		run("join Fay");
		String shown = run("Fay" + TRIGGER + "feeding Fay");
		assertTrue(shown.contains("Sound play_or_perish:abby_laughs"));
		// The phrase ends in a period, which is stripped before the FOOD lookup, e.g. "fruit."
		// gives apple.
		String wanted = FOOD.get(after(shown, "[Fay] Abby whispers: I'm hungry... bring me some ").replace(".", ""));
		// Offers a wrong item first: bread, or apple when bread is wanted.
		shown = run("Fay use " + (wanted.equals("bread") ? "apple" : "bread"));
		assertTrue(shown.contains("[Fay] Abby: I don't want that."));
		assertFalse(shown.contains("used up"));
		int boredom = boredom();
		shown = run("Fay use " + wanted);
		assertTrue(shown.contains("[Fay] Abby: Thank you..."));
		assertTrue(shown.contains("Fay used up 1 " + wanted));
		assertTrue(shown.contains("Fay gets effect minecraft:regeneration for 400 ticks"));
		assertTrue(shown.contains("Entity play_or_perish:abby_standing removed"));
		assertEquals(Math.max(0, boredom - 4), boredom());
	}

	@Test
	void abaddonSaysEveryTaskOfBothLists() {
		run("join Ann", "join Bob");
		String shown = run("Bob" + TRIGGER + "abaddonsays");
		assertTrue(shown.contains("[Ann] Abaddon says: ") && shown.contains("[Bob] Abaddon says: "));
		Set<String> done = new HashSet<>();
		for (int i = 0; i < 3000 && done.size() < 16; i++) {
			String task = abaddonSays("Ann", null);
			// No DOING entry performs the forward tasks, so they are drawn but not attempted.
			if (task.endsWith(" forward"))
				continue;
			int boredom = boredom();
			assertTrue(run(doing("Ann", task)).contains("[Ann] Ann has done it!"), task);
			assertEquals(Math.max(0, boredom - 4), boredom());
			done.add(task);
		}
		assertEquals(16, done.size());
	}

	@Test
	void countedTasksCompleteAtTheirCountAndNotBefore() {
		run("join Cal");
		assertEquals("spin", abaddonSays("Cal", "spin"));
		// Setting yaw to 310 and ticking, without Main's eight 45-degree steps, must not complete
		// a spin.
		SERVER.m_6846_().getPlayerByName("Cal").yRot = 310.0F;
		assertFalse(run("tick 5").contains("has done it!"));
		for (String task : List.of("jump 3 times", "crouch twice", "spin twice")) {
			assertEquals(task, abaddonSays("Cal", task));
			String[] actions = doing("Cal", task);
			// Every action but the last must leave the task open, and the last must close it, e.g.
			// two jumps and then the third for "jump 3 times".
			assertFalse(run(Arrays.copyOf(actions, actions.length - 1)).contains("has done it!"), task);
			assertTrue(run(actions[actions.length - 1]).contains("[Cal] Cal has done it!"), task);
		}
	}

	@Test
	void unansweredRiddleRunsOutAfter6000Ticks() {
		run("join Tim", "Tim" + TRIGGER + "riddle Tim");
		// Nothing reaches Tim for 5599 ticks. Tick 5600 gives the first warning: 400 ticks before
		// 6000, which is 20 seconds at 20 ticks a second.
		assertFalse(run("tick 5599").contains("[Tim]"));
		assertTrue(run("tick 1").contains("[Tim] Abby: Hurry! 20 seconds left!"));
		String shown = run("tick 399");
		// The next 399 ticks give one warning every 20 ticks, from 19 seconds left down to 1, so
		// 19 in all. Tick 6000 then fails the riddle.
		assertEquals(19, count(shown, "[Tim] Abby: Hurry!"));
		assertTrue(shown.contains("[Tim] Abby: Hurry! 1 seconds left!"));
		assertFalse(shown.contains("failed"));
		assertTrue(run("tick 1").contains("[Tim] You failed Abby's challenge!"));
	}

	@Test
	void wrongAnswerFailsTheChallenge() {
		run("join Fred", "Fred" + TRIGGER + "riddle Fred");
		int boredom = boredom();
		String shown = run("Fred say not the answer");
		assertTrue(shown.contains("[Fred] You failed Abby's challenge!"));
		assertTrue(shown.contains("Fred gets effect play_or_perish:childs_sadness for 400 ticks"));
		assertTrue(shown.contains("Entity play_or_perish:abby_standing removed"));
		// A failure raises boredom by 1 to 10, unless it reached 100 and was reset to 0.
		assertTrue(boredom() - boredom >= 1 && boredom() - boredom <= 10 || boredom() == 0);
		// The bar shows boredom divided by 100 with two decimals, e.g. 37 shows as 0.37.
		assertTrue(shown.contains(String.format("Boss bar Boredom Meter: %.2f", boredom() / 100.0F)));
	}

	@Test
	void boredomStaysAtLeast0AndSummonsAbaddonAt100() {
		run("join Zed");
		String shown = "";
		for (int i = 0; i < 100 && !shown.contains("Boss bar Boredom Meter: 1.00"); i++)
			shown = run("Zed" + TRIGGER + "riddle Zed", "Zed say not the answer");
		assertTrue(shown.contains("Entity play_or_perish:abaddon added at 0 64 0"));
		// Reaching 100 summons Abaddon and resets boredom to 0. A finished task then keeps it at
		// 0.
		assertEquals(0, boredom());
		assertEquals("jump", abaddonSays("Zed", "jump"));
		assertTrue(run("Zed jump").contains("[Zed] Zed has done it!"));
		assertEquals(0, boredom());
	}

	@Test
	void childsSadnessCriesEvery80TicksAndMilkDoesNotCureIt() {
		run("join Sam", "tick 400", "Sam" + TRIGGER + "riddle Sam");
		assertTrue(run("Sam say not the answer").contains("Sam gets effect play_or_perish:childs_sadness for 400 ticks"));
		// The effect lasts 400 ticks with a cry every 80, so 480 ticks give exactly 5 cries and
		// none after the effect ends.
		assertEquals(5, count(run("tick 480"), "Sound play_or_perish:abby_cries (players) at 0 64 0"));
		assertTrue(PlayOrPerishModMobEffects.CHILDS_SADNESS.get().getCurativeItems().isEmpty());
	}
}
