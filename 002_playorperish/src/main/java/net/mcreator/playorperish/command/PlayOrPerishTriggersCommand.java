package net.mcreator.playorperish.command;

import com.mojang.brigadier.CommandDispatcher;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import net.mcreator.playorperish.entity.AbaddonEntity;
import net.mcreator.playorperish.entity.AbbyStandingEntity;
import net.mcreator.playorperish.init.PlayOrPerishModEntities;
import net.mcreator.playorperish.init.PlayOrPerishModMobEffects;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.bossevents.CustomBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.BossEvent;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.ServerChatEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.item.ItemTossEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.server.ServerLifecycleHooks;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.FORGE)
public class PlayOrPerishTriggersCommand {

	private static final Map<String, String> riddles = new LinkedHashMap<>();
	static {
		riddles.put("I sit with button eyes and a stitched on grin — I keep your secrets but I never begin.", "doll");
		riddles.put("I follow your feet but I have no legs; I steal your corners and hide in pegs.", "shadow");
		riddles.put("A tiny tune that never ends; wind me once and lose your friends.", "music box");
		riddles.put("I show your face but hide your faults; a smile that moves when the candle halts.", "mirror");
		riddles.put("Soft at first, a scratching plea — I tap the wood and wait to be free.", "ghost at the door");
		riddles.put("I chew the light and wear the day; the world grows thin where I slip away.", "darkness");
		riddles.put("I glow without a flame and point the way — snuff me out and you lose the day.", "candle");
		riddles.put("Under the bed I hum and sigh; I count your heartbeats when you cry.", "monster under the bed");
		riddles.put("I have a face but no true eyes, I keep your hours and speak in sighs.", "clock");
		riddles.put("You say a thing and I say it back — but louder, closer, and slightly cracked.", "echo");
		riddles.put("Up where old hats and cobwebs sleep, I keep lost things in a pile so deep.", "attic");
		riddles.put("No teeth I have, but bite I will — my frosty fingers make your breath stand still.", "frost");
		riddles.put("I wear a grin of petals white; I bloom at dusk and vanish by light.", "nightflower");
		riddles.put("I am paper thin and hold a name; tear me once and nothing's the same.", "letter");
		riddles.put("I come when you listen to silence long; I learn your lullaby and turn it wrong.", "whisper");
	}

	private static final Map<String, String> easyCommands = new LinkedHashMap<>();
	private static final Map<String, String> mediumCommands = new LinkedHashMap<>();
	private static final Map<String, String> hardCommands = new LinkedHashMap<>();
	static {
		easyCommands.put("jump", "jump");
		easyCommands.put("sneak", "sneak");
		easyCommands.put("say hi", "hi");
		easyCommands.put("spin", "spin");
		easyCommands.put("look up", "look up");
		mediumCommands.put("say abaddon is great", "abaddon is great");
		mediumCommands.put("punch the air", "punch");
		mediumCommands.put("drop an item", "drop");
		mediumCommands.put("say yes", "yes");
		mediumCommands.put("say no", "no");
		hardCommands.put("say I serve Abaddon", "i serve abaddon");
		hardCommands.put("jump 3 times", "jump3");
		hardCommands.put("spin twice", "spin2");
		hardCommands.put("say darkness calls", "darkness calls");
		hardCommands.put("say whisper in the dark", "whisper in the dark");
	}

	private static final Map<UUID, String> activeRiddles = new HashMap<>();
	private static final Map<UUID, String> activeAnswers = new HashMap<>();
	private static final Map<UUID, AbbyStandingEntity> activeAbbies = new HashMap<>();
	private static final Map<UUID, Integer> eventTimers = new HashMap<>();
	private static final Map<UUID, String> abaddonTargets = new HashMap<>();
	private static final Map<UUID, Integer> jumpCounters = new HashMap<>();
	private static final Map<UUID, Integer> spinCounters = new HashMap<>();
	private static int boredom = 0;
	private static final Random random = new Random();

	private static CustomBossEvent boredomBar = null;

	@SubscribeEvent
	public static void onRegisterCommands(RegisterCommandsEvent event) {
		register(event.getDispatcher());
	}

	public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
		dispatcher.register(Commands.m_82127_("playorperishtrigger").then(Commands.m_82127_("event").then(Commands.m_82127_("riddle").then(Commands.m_82129_("target", EntityArgument.m_91470_()).executes(ctx -> {
			Collection<ServerPlayer> targets = EntityArgument.m_91477_(ctx, "target");
			CommandSourceStack source = ctx.getSource();
			ServerLevel level = source.m_81372_();

			if (targets.size() > 1) {
				source.m_81352_(Component.m_237113_("@a is not supported for this command."));
				return 0;
			}

			for (ServerPlayer target : targets) {
				List<String> keys = new ArrayList<>(riddles.keySet());
				String chosenRiddle = keys.get(random.nextInt(keys.size()));
				String answer = riddles.get(chosenRiddle);
				AbbyStandingEntity abby = (AbbyStandingEntity) PlayOrPerishModEntities.ABBY_STANDING.get().m_20615_(level);

				if (abby != null) {
					abby.m_7678_(target.m_20185_(), target.m_20186_(), target.m_20189_(), 0, 0);
					level.m_7967_(abby);
					activeRiddles.put(target.m_20148_(), chosenRiddle);
					activeAnswers.put(target.m_20148_(), answer);
					activeAbbies.put(target.m_20148_(), abby);
					eventTimers.put(target.m_20148_(), 6000);
					target.m_213846_(Component.m_237113_("Abby whispers: " + chosenRiddle));
					source.m_288197_(() -> Component.m_237113_("Riddle triggered for " + target.m_7755_().getString()), true);
				}
			}
			return 1;
		}))).then(Commands.m_82127_("abaddonsays").executes(ctx -> { // /playorperishtrigger event abaddonsays (no target => all players)
			MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
			if (server == null)
				return 0;
			List<ServerPlayer> all = server.m_6846_().m_11314_();
			startAbaddonSays(all);
			return 1;
		}).then(Commands.m_82129_("target", EntityArgument.m_91470_()).executes(ctx -> {
			Collection<ServerPlayer> targets = EntityArgument.m_91477_(ctx, "target");
			startAbaddonSays(targets);
			return 1;
		})))));
	}

	private static void startAbaddonSays(Collection<ServerPlayer> players) {
		if (players == null || players.isEmpty())
			return;
		int roll = random.nextInt(3);
		Map<String, String> pool = (roll == 0) ? easyCommands : (roll == 1) ? mediumCommands : hardCommands;
		List<String> keys = new ArrayList<>(pool.keySet());
		String chosen = keys.get(random.nextInt(keys.size()));
		String expected = pool.get(chosen);

		for (ServerPlayer p : players) {
			p.m_213846_(Component.m_237113_("Abaddon says: " + chosen));
			abaddonTargets.put(p.m_20148_(), expected);
			if ("jump3".equals(expected))
				jumpCounters.put(p.m_20148_(), 0);
			if ("spin2".equals(expected))
				spinCounters.put(p.m_20148_(), 0);
		}
	}

	@SubscribeEvent
	public static void onServerTick(TickEvent.ServerTickEvent event) {
		if (event.phase != TickEvent.Phase.END)
			return;

		Iterator<Map.Entry<UUID, Integer>> it = eventTimers.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry<UUID, Integer> entry = it.next();
			UUID playerId = entry.getKey();
			int timeLeft = entry.getValue() - 1;
			ServerPlayer player = null;
			MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
			if (server == null) {
				it.remove();
				continue;
			}

			for (ServerPlayer p : server.m_6846_().m_11314_()) {
				if (p.m_20148_().equals(playerId)) {
					player = p;
					break;
				}
			}

			if (player == null) {
				it.remove();
				continue;
			}

			if (timeLeft <= 0) {
				// remove through the iterator first, cleanup() also touches eventTimers
				it.remove();
				failEvent(player);
				continue;
			}

			if (timeLeft <= 20 * 20 && timeLeft % 20 == 0) {
				player.m_213846_(Component.m_237113_("Abby: Hurry! " + (timeLeft / 20) + " seconds left!"));
			}

			entry.setValue(timeLeft);
		}

		updateBossbar();
	}

	@SubscribeEvent
	public static void onPlayerChat(ServerChatEvent event) {
		ServerPlayer player = event.getPlayer();
		String message = event.getMessage().getString();

		if (activeAnswers.containsKey(player.m_20148_())) {
			String expected = activeAnswers.get(player.m_20148_());
			if (message.equalsIgnoreCase(expected)) {
				player.m_213846_(Component.m_237113_("Correct! Abby vanishes."));
				player.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 400, 0));
				boredom = Math.max(0, boredom - 4);
				cleanup(player);
			} else {
				failEvent(player);
			}
			return;
		}

		String abTarget = abaddonTargets.get(player.m_20148_());
		if (abTarget != null && !abTarget.isEmpty()) {
			if (message.equalsIgnoreCase(abTarget)) {
				completeAbaddonTask(player);
			}
		}
	}

	@SubscribeEvent
	public static void onJump(LivingEvent.LivingJumpEvent event) {
		if (!(event.getEntity() instanceof ServerPlayer))
			return;
		ServerPlayer player = (ServerPlayer) event.getEntity();
		String abTarget = abaddonTargets.get(player.m_20148_());
		if (abTarget == null)
			return;

		if ("jump".equals(abTarget)) {
			completeAbaddonTask(player);
		}
		if ("jump3".equals(abTarget)) {
			int cnt = jumpCounters.getOrDefault(player.m_20148_(), 0) + 1;
			if (cnt >= 3) {
				completeAbaddonTask(player);
			} else {
				jumpCounters.put(player.m_20148_(), cnt);
			}
		}
	}

	@SubscribeEvent
	public static void onPlayerTick(LivingEvent.LivingTickEvent event) {
		if (!(event.getEntity() instanceof ServerPlayer))
			return;
		ServerPlayer player = (ServerPlayer) event.getEntity();
		String abTarget = abaddonTargets.get(player.m_20148_());
		if (abTarget == null)
			return;

		if ("sneak".equals(abTarget)) {
			if (player.m_6047_())
				completeAbaddonTask(player);
		}
		if ("look up".equals(abTarget)) {
			if (player.m_146909_() < -60.0F)
				completeAbaddonTask(player);
		}
		if ("spin".equals(abTarget)) {
			float yaw = player.m_146908_() % 360.0F;
			if (Math.abs(yaw) > 300.0F || Math.abs(yaw) < -300.0F)
				completeAbaddonTask(player);
		}
		if ("spin2".equals(abTarget)) {
			float yaw = player.m_146908_() % 360.0F;
			if (Math.abs(yaw) > 300.0F || Math.abs(yaw) < -300.0F) {
				int cnt = spinCounters.getOrDefault(player.m_20148_(), 0) + 1;
				if (cnt >= 2)
					completeAbaddonTask(player);
				else
					spinCounters.put(player.m_20148_(), cnt);
			}
		}
	}

	@SubscribeEvent
	public static void onPlayerPunch(PlayerInteractEvent.LeftClickEmpty event) {
		if (!(event.getEntity() instanceof ServerPlayer))
			return;
		ServerPlayer player = (ServerPlayer) event.getEntity();
		if ("punch".equals(abaddonTargets.getOrDefault(player.m_20148_(), "")))
			completeAbaddonTask(player);
	}

	@SubscribeEvent
	public static void onItemToss(ItemTossEvent event) {
		if (!(event.getPlayer() instanceof ServerPlayer))
			return;
		ServerPlayer player = (ServerPlayer) event.getPlayer();
		if ("drop".equals(abaddonTargets.getOrDefault(player.m_20148_(), "")))
			completeAbaddonTask(player);
	}

	private static void completeAbaddonTask(ServerPlayer player) {
		player.m_213846_(Component.m_237113_(player.m_7755_().getString() + " has done it!"));
		abaddonTargets.remove(player.m_20148_());
		jumpCounters.remove(player.m_20148_());
		spinCounters.remove(player.m_20148_());
		boredom = Math.max(0, boredom - 4);
		updateBossbar();
	}

	private static void failEvent(ServerPlayer player) {
		player.m_213846_(Component.m_237113_("You failed Abby's challenge!"));
		player.m_7292_(new MobEffectInstance(PlayOrPerishModMobEffects.CHILDS_SADNESS.get(), 400, 0));
		boredom += 1 + random.nextInt(10);
		updateBossbar();
		if (boredom >= 100)
			summonAbaddon(player.m_284548_());
		cleanup(player);
	}

	private static void cleanup(ServerPlayer player) {
		AbbyStandingEntity abby = activeAbbies.remove(player.m_20148_());
		if (abby != null)
			abby.m_146870_();
		activeRiddles.remove(player.m_20148_());
		activeAnswers.remove(player.m_20148_());
		eventTimers.remove(player.m_20148_());
	}

	private static void summonAbaddon(ServerLevel level) {
		AbaddonEntity abaddon = (AbaddonEntity) PlayOrPerishModEntities.ABADDON.get().m_20615_(level);
		if (abaddon != null) {
			BlockPos spawn = level.m_220360_();
			abaddon.m_7678_(spawn.m_123341_() + 0.5, spawn.m_123342_(), spawn.m_123343_() + 0.5, 0, 0);
			level.m_7967_(abaddon);
			boredom = 0;
			updateBossbar();
		}
	}

	private static void updateBossbar() {
		MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
		if (server == null)
			return;

		if (boredomBar == null) {
			boredomBar = server.m_129901_().m_136299_(new ResourceLocation("playorperish", "boredom"), Component.m_237113_("Boredom Meter"));
			boredomBar.m_6451_(BossEvent.BossBarColor.WHITE);
			boredomBar.m_5648_(BossEvent.BossBarOverlay.PROGRESS);
		}

		float progress = Math.min(1.0F, boredom / 100.0F);
		boredomBar.m_142711_(progress);

		for (ServerPlayer p : server.m_6846_().m_11314_()) {
			try {
				boredomBar.m_6543_(p);
			} catch (Throwable ignored) {
			}
		}
	}

}
