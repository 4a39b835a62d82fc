/*
 * Runs three server-side challenge events started by the playorperishtrigger command: a riddle
 * answered in chat, a feeding request met by right-clicking a food item, and an Abaddon-says
 * instruction met by chat or by movement events. Per-player state lives in static maps keyed by
 * player UUID. The command handlers fill these maps, the Forge event handlers check them, and
 * completeAbaddonTask, failEvent and cleanup clear them. Riddle and feeding events count down in
 * onServerTick and fail when the count reaches zero. One boredom score, shared by all players,
 * falls on success, rises on failure, is shown on a boss bar and summons Abaddon at 100.
 */
package net.mcreator.playorperish.command;

import com.mojang.brigadier.CommandDispatcher;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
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
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.BossEvent;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.ServerChatEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.item.ItemTossEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * Every handler is a static method registered on the Forge event bus, so all of them share the
 * static maps below without needing an instance.
 */
@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.FORGE)
public class PlayOrPerishTriggersCommand {

    /**
     * Maps each riddle's text to its answer. The answer must be typed in chat as the whole line,
     * ignoring case, so "Music Box" passes but "a music box" fails.
     */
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

    /**
     * In each pool the key is the instruction shown to players, and the value is the token stored
     * in abaddonTargets for the handlers to compare against. Tokens jump3, crouch2 and spin2 use
     * counters. Any token also completes when typed exactly in chat, because onPlayerChat compares
     * the line with whatever target is stored.
     */
    private static final Map<String, String> easyCommands = new LinkedHashMap<>();
    private static final Map<String, String> mediumCommands = new LinkedHashMap<>();
    private static final Map<String, String> hardCommands = new LinkedHashMap<>();

    static {
        easyCommands.put("jump", "jump");
        easyCommands.put("sneak", "sneak");
        easyCommands.put("say hi", "hi");
        easyCommands.put("spin", "spin");
        easyCommands.put("look up", "look up");
        easyCommands.put("walk forward", "walk");

        mediumCommands.put("say abaddon is great", "abaddon is great");
        mediumCommands.put("run forward", "run");
        mediumCommands.put("punch the air", "punch");
        mediumCommands.put("drop an item", "drop");
        mediumCommands.put("say yes", "yes");
        mediumCommands.put("say no", "no");

        hardCommands.put("say I serve Abaddon", "i serve abaddon");
        hardCommands.put("jump 3 times", "jump3");
        hardCommands.put("crouch twice", "crouch2");
        hardCommands.put("spin twice", "spin2");
        hardCommands.put("say darkness calls", "darkness calls");
        hardCommands.put("say whisper in the dark", "whisper in the dark");
    }

    private static final Map<UUID, String> activeRiddles = new HashMap<>();
    /**
     * Holds the expected riddle answer per player. While an entry exists, onPlayerChat treats
     * every chat line from that player as an answer.
     */
    private static final Map<UUID, String> activeAnswers = new HashMap<>();
    /**
     * Keeps the Abby spawned for each player so that cleanup can discard it when the event ends by
     * success, failure or timeout.
     */
    private static final Map<UUID, AbbyStandingEntity> activeAbbies = new HashMap<>();
    /**
     * Holds the ticks left for each active riddle or feeding event. Each starts at 6000 and drops
     * by one per server tick in onServerTick.
     */
    private static final Map<UUID, Integer> eventTimers = new HashMap<>();
    /**
     * Holds the food category key asked of each player. The key must be one of the foodCategories
     * keys so that isCorrectFood can use its item list.
     */
    private static final Map<UUID, String> activeFeedRequests = new HashMap<>();
    /**
     * Lists the items each category accepts. isCorrectFood checks the held stack's item against
     * these lists using list membership.
     */
    private static final Map<String, List<Item>> foodCategories = new HashMap<>();
    static {
        foodCategories.put("bread", List.of(Items.f_42406_));
        foodCategories.put("cooked_meat", List.of(Items.f_42582_, Items.f_42486_, Items.f_42659_, Items.f_42580_, Items.f_42698_));
        foodCategories.put("cooked_fish", List.of(Items.f_42530_, Items.f_42531_));
        foodCategories.put("fruit", List.of(Items.f_42410_, Items.f_42575_, Items.f_42780_, Items.f_151079_));
        foodCategories.put("vegetable", List.of(Items.f_42619_, Items.f_42620_, Items.f_42732_));
        foodCategories.put("sweets", List.of(Items.f_42572_, Items.f_42502_, Items.f_42687_));
    }

    /**
     * Holds the expected action token per player for the current Abaddon-says round. A new round
     * overwrites it.
     */
    private static final Map<UUID, String> abaddonTargets = new HashMap<>();
    /**
     * Progress counters for jump3, crouch2 and spin2. Each is set to 0 when its round starts and
     * removed on completion or cleanup.
     */
    private static final Map<UUID, Integer> jumpCounters = new HashMap<>();
    private static final Map<UUID, Integer> crouchCounters = new HashMap<>();
    private static final Map<UUID, Integer> spinCounters = new HashMap<>();
    /**
     * Holds the last seen yaw and the turn built up so far for spin tasks, and turnedYaw updates
     * both on every tick. cleanup and completeAbaddonTask leave these entries in place, and
     * startAbaddonSays resets them when a new spin round begins.
     */
    private static final Map<UUID, Float> lastYaws = new HashMap<>();
    private static final Map<UUID, Float> spinTurns = new HashMap<>();

    /**
     * Global boredom score from 0 to 100, shared by all players. A success takes off 4, floored at
     * 0, and a failure adds 1 to 10. Reaching 100 summons Abaddon, which resets it to 0.
     */
    private static int boredom = 0;
    private static final Random random = new Random();

    /**
     * Created by updateBossbar on its first successful call and reused after that.
     */
    private static CustomBossEvent boredomBar = null;

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        register(event.getDispatcher());
    }

    /**
     * Builds the commands playorperishtrigger event riddle <target>, feeding <target>, and
     * abaddonsays with an optional target. Without a target, abaddonsays sends its instruction to
     * every player in the server's player list.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(
                Commands.m_82127_("playorperishtrigger")
                        .then(
                                Commands.m_82127_("event")
                                        .then(
                                                Commands.m_82127_("riddle")
                                                        .then(
                                                                Commands.m_82129_("target", EntityArgument.m_91470_())
                                                                        .executes(ctx -> {
                                                                            Collection<ServerPlayer> targets = EntityArgument.m_91477_(ctx, "target");
                                                                            CommandSourceStack source = ctx.getSource();
                                                                            ServerLevel level = source.m_81372_();

                                                                            // A riddle belongs to one player, so a selector
                                                                            // matching several players is rejected with a return
                                                                            // of 0 and nothing is spawned.
                                                                            if (targets.size() > 1) {
                                                                                source.m_81352_(Component.m_237113_("@a is not supported for this command."));
                                                                                return 0;
                                                                            }

                                                                            for (ServerPlayer targetPlayer : targets) {
                                                                                // Copies the keys so that a random index can pick a
                                                                                // riddle; with 15 riddles, nextInt(15) gives 0 to
                                                                                // 14.
                                                                                List<String> keys = new ArrayList<>(riddles.keySet());
                                                                                String chosenRiddle = keys.get(random.nextInt(keys.size()));
                                                                                String answer = riddles.get(chosenRiddle);
                                                                                AbbyStandingEntity abby = null;
                                                                                try {
                                                                                    // Entity creation is guarded. If the type is missing
                                                                                    // or creation throws, abby stays null and the rest
                                                                                    // of the event is skipped: no state is stored and no
                                                                                    // whisper is sent, yet the command still returns 1.
                                                                                    if (PlayOrPerishModEntities.ABBY_STANDING != null && PlayOrPerishModEntities.ABBY_STANDING.get() != null) {
                                                                                        abby = PlayOrPerishModEntities.ABBY_STANDING.get().m_20615_(level);
                                                                                    }
                                                                                } catch (Exception ignored) {
                                                                                    abby = null;
                                                                                }

                                                                                // Placing, spawning and the sound each have their
                                                                                // own try, so a failure in one does not stop the
                                                                                // riddle state below from being recorded.
                                                                                if (abby != null) {
                                                                                    try {
                                                                                        abby.m_7678_(targetPlayer.m_20185_(), targetPlayer.m_20186_(), targetPlayer.m_20189_(), 0.0F, 0.0F);
                                                                                        level.m_7967_(abby);
                                                                                    } catch (Exception ignored) {
                                                                                    }

                                                                                    try {
                                                                                        // The laugh is looked up by id on every trigger. A
                                                                                        // missing sound gives null and simply does not play.
                                                                                        SoundEvent laugh = ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("play_or_perish", "abby_laughs"));
                                                                                        if (laugh != null) {
                                                                                            level.m_5594_(null, abby.m_20183_(), laugh, SoundSource.HOSTILE, 1.0F, 1.0F);
                                                                                        }
                                                                                    } catch (Exception ignored) {
                                                                                    }

                                                                                    // All four entries share the player's UUID, so
                                                                                    // cleanup can remove them together. By the
                                                                                    // 20-ticks-per-second conversion used in
                                                                                    // onServerTick, the 6000-tick timer equals 300
                                                                                    // seconds.
                                                                                    activeRiddles.put(targetPlayer.m_20148_(), chosenRiddle);
                                                                                    activeAnswers.put(targetPlayer.m_20148_(), answer);
                                                                                    activeAbbies.put(targetPlayer.m_20148_(), abby);
                                                                                    eventTimers.put(targetPlayer.m_20148_(), 6000);

                                                                                    targetPlayer.m_213846_(Component.m_237113_("Abby whispers: " + chosenRiddle));
                                                                                    source.m_288197_(() -> {
                                                                                        return Component.m_237113_("Riddle triggered for " + targetPlayer.m_7755_().getString());
                                                                                    }, true);
                                                                                }
                                                                            }
                                                                            return 1;
                                                                        })))
                                        .then(
                                                Commands.m_82127_("feeding")
                                                        .then(
                                                                Commands.m_82129_("target", EntityArgument.m_91466_())
                                                                        .executes(ctx -> {
                                                                            ServerPlayer targetPlayer = EntityArgument.m_91474_(ctx, "target");
                                                                            CommandSourceStack source = ctx.getSource();
                                                                            ServerLevel level = source.m_81372_();

                                                                            // The keys come from a HashMap, so the array's order
                                                                            // is unspecified, but the random pick makes order
                                                                            // irrelevant. The empty check avoids nextInt(0),
                                                                            // which would throw.
                                                                            String[] categories = foodCategories.keySet().toArray(new String[0]);
                                                                            if (categories.length == 0) return 1;

                                                                            String chosenCategory = categories[random.nextInt(categories.length)];

                                                                            AbbyStandingEntity abby = null;
                                                                            try {
                                                                                if (PlayOrPerishModEntities.ABBY_STANDING != null && PlayOrPerishModEntities.ABBY_STANDING.get() != null) {
                                                                                    abby = PlayOrPerishModEntities.ABBY_STANDING.get().m_20615_(level);
                                                                                }
                                                                            } catch (Exception ignored) {
                                                                                abby = null;
                                                                            }

                                                                            // Follows the same spawn pattern as the riddle
                                                                            // branch: if abby is null, no request is stored and
                                                                            // the command still returns 1.
                                                                            if (abby != null) {
                                                                                try {
                                                                                    abby.m_7678_(targetPlayer.m_20185_(), targetPlayer.m_20186_(), targetPlayer.m_20189_(), 0.0F, 0.0F);
                                                                                    level.m_7967_(abby);
                                                                                } catch (Exception ignored) {
                                                                                }
                                                                                try {
                                                                                    SoundEvent laugh = ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("play_or_perish", "abby_laughs"));
                                                                                    if (laugh != null) {
                                                                                        level.m_5594_(null, abby.m_20183_(), laugh, SoundSource.HOSTILE, 1.0F, 1.0F);
                                                                                    }
                                                                                } catch (Exception ignored) {
                                                                                }

                                                                                // Unlike the riddle branch, this does not set
                                                                                // activeAnswers, so chat lines do not end a feeding
                                                                                // event; only onPlayerInteract or the timer does.
                                                                                activeFeedRequests.put(targetPlayer.m_20148_(), chosenCategory);
                                                                                activeAbbies.put(targetPlayer.m_20148_(), abby);
                                                                                eventTimers.put(targetPlayer.m_20148_(), 6000);

                                                                                // Shows underscores as spaces, so cooked_meat reads
                                                                                // as "cooked meat", while the stored request keeps
                                                                                // the key form that isCorrectFood expects.
                                                                                targetPlayer.m_213846_(Component.m_237113_("Abby whispers: I'm hungry... bring me some " + chosenCategory.replace("_", " ") + "."));
                                                                                source.m_288197_(() -> {
                                                                                    return Component.m_237113_("Feeding event triggered for " + targetPlayer.m_7755_().getString());
                                                                                }, true);
                                                                            }
                                                                            return 1;
                                                                        })))
                                        .then(Commands.m_82127_("abaddonsays")
                                                .executes(ctx -> {
                                                    // Without a target, the command needs the running
                                                    // server to list players; if there is none, it
                                                    // returns 0.
                                                    MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
                                                    if (server == null) return 0;
                                                    Collection<ServerPlayer> players = server.m_6846_().m_11314_();
                                                    startAbaddonSays(players);
                                                    return 1;
                                                })
                                                .then(Commands.m_82129_("target", EntityArgument.m_91470_())
                                                        .executes(ctx -> {
                                                            Collection<ServerPlayer> targets = EntityArgument.m_91477_(ctx, "target");
                                                            startAbaddonSays(targets);
                                                            return 1;
                                                        })))
                        )
        );
    }

    /**
     * Picks a difficulty with a one-in-three chance each, then one instruction from that pool, and
     * gives that same instruction to every player in the collection. For example, a roll of 2
     * selects hardCommands, and picking "crouch twice" stores crouch2 and sets its counter to 0.
     * Any earlier target these players had is overwritten.
     */
    private static void startAbaddonSays(Collection<ServerPlayer> players) {
        if (players == null || players.isEmpty()) return;
        int roll = random.nextInt(3);
        Map<String, String> pool = (roll == 0) ? easyCommands : (roll == 1) ? mediumCommands : hardCommands;
        List<String> keys = new ArrayList<>(pool.keySet());
        String chosen = keys.get(random.nextInt(keys.size()));
        String expected = pool.get(chosen);
        for (ServerPlayer p : players) {
            p.m_213846_(Component.m_237113_("Abaddon says: " + chosen));
            abaddonTargets.put(p.m_20148_(), expected);
            if ("jump3".equals(expected)) jumpCounters.put(p.m_20148_(), 0);
            if ("crouch2".equals(expected)) crouchCounters.put(p.m_20148_(), 0);
            if ("spin2".equals(expected)) spinCounters.put(p.m_20148_(), 0);
            // Both spin tokens start from the player's current yaw with no turn counted, so
            // rotation from before the round does not count.
            if (expected.startsWith("spin")) { lastYaws.put(p.m_20148_(), p.m_146908_()); spinTurns.put(p.m_20148_(), 0.0F); }
        }
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Acts only in the END phase so the timers drop once per tick rather than once for each
        // phase.
        if (event.phase != TickEvent.Phase.END) return;
        // Loops over a copy because failEvent calls cleanup, which removes entries from
        // eventTimers during the loop. Changing the live map while iterating it would break the
        // iteration.
        Map<UUID, Integer> snapshot = new HashMap<>(eventTimers);
        for (Map.Entry<UUID, Integer> entry : snapshot.entrySet()) {
            UUID playerId = entry.getKey();
            // For example, a stored 6000 becomes 5999 on the first tick. Failure fires on the tick
            // that brings it to 0, which is 6000 ticks after the start.
            int timeLeft = entry.getValue() - 1;
            MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
            if (server == null) {
                eventTimers.remove(playerId);
                continue;
            }
            // A player who is no longer in the player list loses only the timer entry; their other
            // map entries stay.
            ServerPlayer player = server.m_6846_().m_11259_(playerId);
            if (player == null) {
                eventTimers.remove(playerId);
                continue;
            }
            // A timeout counts as a failure. cleanup inside failEvent normally removes the timer
            // already; the explicit remove keeps it gone even when failEvent returns early without
            // cleaning up.
            if (timeLeft <= 0) {
                try {
                    failEvent(player);
                } catch (Exception ex) {
                    System.err.println("[PlayOrPerish] failEvent threw: " + ex.getMessage());
                    ex.printStackTrace();
                }
                eventTimers.remove(playerId);
                continue;
            }

            // Warns every 20 ticks during the last 400, which gives 20 messages from "20 seconds
            // left" down to "1 seconds left".
            if (timeLeft <= 400 && timeLeft % 20 == 0) {
                try {
                    player.m_213846_(Component.m_237113_("Abby: Hurry! " + (timeLeft / 20) + " seconds left!"));
                } catch (Exception ignored) {
                }
            }

            // Stores the new count; entries that failed or were dropped above never reach this
            // line because of the continue statements.
            eventTimers.put(playerId, timeLeft);
        }

        // Refreshes the bar on every tick, which also adds players who joined since the last tick.
        updateBossbar();
    }

    @SubscribeEvent
    public static void onPlayerChat(ServerChatEvent event) {
        ServerPlayer player = event.getPlayer();
        String message = event.getMessage().getString();
        if (player == null) return;

        // An active riddle takes priority: any chat line is judged as its answer, and the method
        // returns before the Abaddon check, so one line cannot satisfy both.
        if (activeAnswers.containsKey(player.m_20148_())) {
            String expected = activeAnswers.get(player.m_20148_());
            // A single wrong line fails the riddle at once, with no retry, and raises boredom
            // through failEvent.
            if (message.equalsIgnoreCase(expected)) {
                try {
                    player.m_213846_(Component.m_237113_("Correct! Abby vanishes."));
                    // Success gives a 400-tick MobEffects.f_19605_ effect, takes 4 off boredom
                    // with a floor of 0, and clears all of the player's event state, including any
                    // Abaddon target.
                    player.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 400, 0));
                    boredom = Math.max(0, boredom - 4);
                    cleanup(player);
                } catch (Exception e) {
                    System.err.println("[PlayOrPerish] Error completing riddle for " + player.m_7755_().getString());
                }
            } else {
                failEvent(player);
            }
            return;
        }

        // Compares the whole line with whatever token is stored, ignoring case, so typing "jump3"
        // also completes that task.
        String abTarget = abaddonTargets.get(player.m_20148_());
        if (abTarget != null && !abTarget.isEmpty()) {
            if (message.equalsIgnoreCase(abTarget)) {
                completeAbaddonTask(player);
            }
        }
    }

    @SubscribeEvent
    public static void onPlayerInteract(PlayerInteractEvent.RightClickItem event) {
        // Only ServerPlayer instances pass this check, so the shared maps are read and written
        // only for server-side players.
        if (!(event.getEntity() instanceof ServerPlayer)) return;
        ServerPlayer player = (ServerPlayer)event.getEntity();
        if (!activeFeedRequests.containsKey(player.m_20148_())) return;

        String neededCategory = activeFeedRequests.get(player.m_20148_());
        ItemStack heldItem = event.getItemStack();
        if (heldItem == null || heldItem.m_41619_()) return;

        try {
            // The right food calls m_41774_(1) on the held stack, rewards the player the same way
            // as a solved riddle, and ends the event. A wrong item only gets a refusal, and the
            // timer keeps running.
            if (isCorrectFood(neededCategory, heldItem)) {
                heldItem.m_41774_(1);
                player.m_213846_(Component.m_237113_("Abby: Thank you..."));
                player.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 400, 0));
                boredom = Math.max(0, boredom - 4);
                cleanup(player);
            } else {
                player.m_213846_(Component.m_237113_("Abby: I don't want that."));
            }
        } catch (Exception e) {
            System.err.println("[PlayOrPerish] Error handling feeding interaction for " + player.m_7755_().getString());
            e.printStackTrace();
        }
    }

    @SubscribeEvent
    public static void onJump(LivingEvent.LivingJumpEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer)) return;
        ServerPlayer player = (ServerPlayer)event.getEntity();
        String abTarget = abaddonTargets.get(player.m_20148_());
        if (abTarget == null) return;
        // A jump token completes at once. For jump3, counts 1 and 2 are stored, and the third jump
        // completes the task without storing 3, because completeAbaddonTask removes the counter.
        if ("jump".equals(abTarget)) completeAbaddonTask(player);
        if ("jump3".equals(abTarget)) {
            int cnt = jumpCounters.getOrDefault(player.m_20148_(), 0) + 1;
            if (cnt >= 3) completeAbaddonTask(player);
            else jumpCounters.put(player.m_20148_(), cnt);
        }
    }

    @SubscribeEvent
    public static void onPlayerTick(LivingEvent.LivingTickEvent event) {
        // LivingTickEvent fires for every living entity on every tick, so anything that is not a
        // ServerPlayer is skipped first.
        if (!(event.getEntity() instanceof ServerPlayer)) return;
        ServerPlayer player = (ServerPlayer)event.getEntity();
        String abTarget = abaddonTargets.get(player.m_20148_());
        if (abTarget == null) return;
        // sneak completes on the first tick where m_6047_ is true, and look up completes once
        // m_146909_ drops below -60.0.
        if ("sneak".equals(abTarget) && player.m_6047_()) completeAbaddonTask(player);
        if ("look up".equals(abTarget)) {
            if (player.m_146909_() < -60.0F) completeAbaddonTask(player);
        }
        // crouch2 counts ticks rather than separate crouches, so two ticks in a row with m_6047_
        // true reach a count of 2.
        if ("crouch2".equals(abTarget) && player.m_6047_()) {
            int cnt = crouchCounters.getOrDefault(player.m_20148_(), 0) + 1;
            if (cnt >= 2) completeAbaddonTask(player);
            else crouchCounters.put(player.m_20148_(), cnt);
        }
        // A single spin needs more than 300 degrees of total turn in one direction. The total is
        // signed, so turning back and forth cancels out.
        if ("spin".equals(abTarget)) {
            float yaw = turnedYaw(player);
            if (yaw > 300.0F || yaw < -300.0F)
                completeAbaddonTask(player);
        }
        // After each turn past 300 degrees the total goes back to 0, while lastYaws keeps the
        // current yaw, so the next turn is measured from here. The second such turn completes the
        // task.
        if ("spin2".equals(abTarget)) {
            float yaw = turnedYaw(player);
            if (yaw > 300.0F || yaw < -300.0F) {
                spinTurns.put(player.m_20148_(), 0.0F);
                int cnt = spinCounters.getOrDefault(player.m_20148_(), 0) + 1;
                if (cnt >= 2)
                    completeAbaddonTask(player);
                else
                    spinCounters.put(player.m_20148_(), cnt);
            }
        }
    }

    /**
     * Adds this tick's yaw change, passed through Mth.m_14177_, to the stored total and records
     * the new yaw. On a call with no stored yaw, the difference is 0. For example, a total of 290
     * plus a change of 15 gives 305, which passes the 300 threshold.
     */
    private static float turnedYaw(ServerPlayer player) {
        float yaw = player.m_146908_();
        float turned = spinTurns.getOrDefault(player.m_20148_(), 0.0F) + Mth.m_14177_(yaw - lastYaws.getOrDefault(player.m_20148_(), yaw));
        lastYaws.put(player.m_20148_(), yaw);
        spinTurns.put(player.m_20148_(), turned);
        return turned;
    }

    @SubscribeEvent
    public static void onPlayerPunch(PlayerInteractEvent.LeftClickEmpty event) {
        if (!(event.getEntity() instanceof ServerPlayer))
            return;
        ServerPlayer player = (ServerPlayer) event.getEntity();
        // A player without a target defaults to the empty string, so the comparison needs no null
        // check.
        if ("punch".equals(abaddonTargets.getOrDefault(player.m_20148_(), "")))
            completeAbaddonTask(player);
    }

    @SubscribeEvent
    public static void onItemToss(ItemTossEvent event) {
        if (event.getPlayer() instanceof ServerPlayer) {
            ServerPlayer p = (ServerPlayer)event.getPlayer();
            // Dropping any item completes the drop task; the item itself is not checked.
            if ("drop".equals(abaddonTargets.getOrDefault(p.m_20148_(), ""))) completeAbaddonTask(p);
        }
    }

    private static boolean isCorrectFood(String category, ItemStack stack) {
        // Returns false for an empty stack or a null category. For a category found in
        // foodCategories, the result is list membership of the stack's item; for example,
        // cooked_fish accepts only its two listed items.
        if (stack == null || stack.m_41619_() || category == null) return false;
        try {
            List<Item> list = foodCategories.get(category);
            if (list != null) return list.contains(stack.m_41720_());

            // Name-based fallback for categories without an item list
            String item = stack.m_41720_().toString().toLowerCase();
            switch (category) {
                case "bread": return item.contains("bread");
                case "cooked_meat": return item.contains("cooked_chicken") || item.contains("cooked_porkchop") || item.contains("cooked_mutton") || item.contains("cooked_beef") || item.contains("cooked_rabbit");
                case "cooked_fish": return item.contains("cooked_cod") || item.contains("cooked_salmon");
                case "fruit": return item.contains("apple") || item.contains("melon") || item.contains("sweet_berries") || item.contains("glow_berries");
                case "vegetable": return item.contains("carrot") || item.contains("potato") || item.contains("beetroot");
                case "sweets": return item.contains("cookie") || item.contains("cake") || item.contains("pumpkin_pie");
                default: return false;
            }
        } catch (Exception e) {
            System.err.println("[PlayOrPerish] isCorrectFood failed: " + e.getMessage());
            return false;
        }
    }

    /**
     * Ends the player's Abaddon round: it messages the player, clears the target and all three
     * counters, takes 4 off boredom (10 becomes 6, 3 becomes 0) and refreshes the bar. Riddle and
     * feeding state are left untouched.
     */
    private static void completeAbaddonTask(ServerPlayer player) {
        if (player == null) return;
        try {
            player.m_213846_(Component.m_237113_(player.m_7755_().getString() + " has done it!"));
            abaddonTargets.remove(player.m_20148_());
            jumpCounters.remove(player.m_20148_());
            crouchCounters.remove(player.m_20148_());
            spinCounters.remove(player.m_20148_());
            boredom = Math.max(0, boredom - 4);
            updateBossbar();
        } catch (Exception e) {
            System.err.println("[PlayOrPerish] Error completing Abaddon task for " + (player != null ? player.m_7755_().getString() : "<unknown>"));
        }
    }

    /**
     * Ends a riddle or feeding event as a failure, whether the cause is a wrong chat answer or a
     * timeout. It returns without cleanup when m_284548_ gives null, since the summon below needs
     * that level.
     */
    private static void failEvent(ServerPlayer player) {
        if (player == null) return;
        if (player.m_284548_() == null) return;
        try {
            player.m_213846_(Component.m_237113_("You failed Abby's challenge!"));

            try {
                // Applies the custom effect only when its registry entry resolves. Lookup errors
                // are swallowed so that the boredom update still runs.
                if (PlayOrPerishModMobEffects.CHILDS_SADNESS != null && PlayOrPerishModMobEffects.CHILDS_SADNESS.get() != null) {
                    player.m_7292_(new MobEffectInstance(PlayOrPerishModMobEffects.CHILDS_SADNESS.get(), 400, 0));
                }
            } catch (Exception ignored) {
            }

            // Adds 1 to 10 and caps the result at 100. For example, boredom 95 with nextInt giving
            // 7 adds 8 and is capped at 100, which summons Abaddon; the summon then resets boredom
            // to 0.
            boredom = Math.min(100, boredom + 1 + random.nextInt(10));
            updateBossbar();
            if (boredom >= 100) {
                try {
                    summonAbaddon(player.m_284548_());
                } catch (Exception e) {
                    System.err.println("[PlayOrPerish] summonAbaddon threw: " + e.getMessage());
                }
            }
        } catch (Exception e) {
            System.err.println("[PlayOrPerish] Error during failEvent: " + e.getMessage());
            e.printStackTrace();
        } finally {
            // Running cleanup in finally clears the player's state and Abby even if messaging or
            // summoning throws.
            cleanup(player);
        }
    }

    /**
     * Discards the player's Abby and removes every per-player entry except those in lastYaws and
     * spinTurns. Each removal has its own try so that one failure does not leave later maps
     * uncleared.
     */
    private static void cleanup(ServerPlayer player) {
        if (player == null) return;
        UUID id = player.m_20148_();
        try {
            AbbyStandingEntity abby = activeAbbies.remove(id);
            if (abby != null) {
                try {
                    abby.m_146870_();
                } catch (Exception e) {
                    System.err.println("[PlayOrPerish] Error discarding Abby for " + player.m_7755_().getString());
                }
            }
        } catch (Exception e) {
            System.err.println("[PlayOrPerish] Failed to safely remove Abby entity for player: " + player.m_7755_().getString());
            e.printStackTrace();
        }
        try { activeRiddles.remove(id); } catch (Exception ignored) {}
        try { activeAnswers.remove(id); } catch (Exception ignored) {}
        try { activeFeedRequests.remove(id); } catch (Exception ignored) {}
        try { eventTimers.remove(id); } catch (Exception ignored) {}
        try { abaddonTargets.remove(id); } catch (Exception ignored) {}
        try { jumpCounters.remove(id); } catch (Exception ignored) {}
        try { crouchCounters.remove(id); } catch (Exception ignored) {}
        try { spinCounters.remove(id); } catch (Exception ignored) {}
    }

    /**
     * Spawns one Abaddon on the block returned by level.m_220360_(), adding 0.5 to x and z to
     * centre it. boredom resets only after the spawn call succeeds; on failure it stays at 100, so
     * the next failure tries again.
     */
    private static void summonAbaddon(ServerLevel level) {
        if (level == null) return;
        try {
            if (PlayOrPerishModEntities.ABADDON == null || PlayOrPerishModEntities.ABADDON.get() == null) return;
            AbaddonEntity abaddon = PlayOrPerishModEntities.ABADDON.get().m_20615_(level);
            if (abaddon == null) return;
            BlockPos spawn = level.m_220360_();
            abaddon.m_7678_(spawn.m_123341_() + 0.5D, spawn.m_123342_(), spawn.m_123343_() + 0.5D, 0.0F, 0.0F);
            level.m_7967_(abaddon);
            boredom = 0;
            updateBossbar();
        } catch (Exception e) {
            System.err.println("[PlayOrPerish] Failed to summon Abaddon: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Shows boredom as progress from 0 to 1, so 37 gives 0.37. The bar is created once under the
     * id playorperish:boredom; if creation throws, the method returns and tries again on its next
     * call.
     */
    private static void updateBossbar() {
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) return;
        if (boredomBar == null) {
            try {
                boredomBar = server.m_129901_().m_136299_(new ResourceLocation("playorperish", "boredom"), Component.m_237113_("Boredom Meter"));
                boredomBar.m_6451_(BossEvent.BossBarColor.WHITE);
                boredomBar.m_5648_(BossEvent.BossBarOverlay.PROGRESS);
            } catch (Exception e) {
                System.err.println("[PlayOrPerish] Failed to create boredom bossbar: " + e.getMessage());
                return;
            }
        }
        float progress = Math.min(1.0F, boredom / 100.0F);
        try { boredomBar.m_142711_(progress); } catch (Exception ignored) {}
        // Adds every online player on each call. Throwable is caught per player so that one
        // failure does not stop the rest.
        for (ServerPlayer p : server.m_6846_().m_11314_()) {
            try { boredomBar.m_6543_(p); } catch (Throwable ignored) {}
        }
    }
}
