// Stand-in for Minecraft's server: world folder, player list, one level, commands, boss events, tasks handed to the server thread and the tick.
package net.minecraft.server;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.server.bossevents.CustomBossEvents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.storage.LevelResource;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * Concrete here with a one-path constructor, unlike the game's abstract MinecraftServer.
 */
public class MinecraftServer {
	private final Path world;
	private final PlayerList playerList = new PlayerList();
	private final ServerLevel level = new ServerLevel(this);
	private final Commands commands = new Commands();
	private final CustomBossEvents bossEvents = new CustomBossEvents();
	private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();

	public MinecraftServer(Path world) {
		this.world = world;
	}

	public void start() {
		ServerLifecycleHooks.currentServer = this;
		MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(commands.m_82094_()));
		MinecraftForge.EVENT_BUS.post(new ServerStartingEvent(this));
	}

	public void stop() {
		MinecraftForge.EVENT_BUS.post(new ServerStoppingEvent());
		ServerLifecycleHooks.currentServer = null;
	}

	/**
	 * Players join by name alone, with no connection; a name already present, ignoring case, is
	 * ignored.
	 */
	public void join(String name) {
		if (playerList.getPlayerByName(name) != null)
			return;
		ServerPlayer player = new ServerPlayer(this, name);
		playerList.m_11314_().add(player);
		System.out.println(name + " joined the game");
		MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
	}

	public void execute(Runnable task) {
		tasks.add(task);
	}

	/**
	 * Unlike the game's tick, which ticks each level and its entities, this one only runs queued
	 * tasks, then posts the start and end tick events around a living tick event and effect tick
	 * for each player and living entity of its one level.
	 */
	public void tick() {
		for (Runnable task; (task = tasks.poll()) != null;)
			task.run();
		MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
		List<LivingEntity> living = new ArrayList<>(playerList.m_11314_());
		level.entities.stream().filter(LivingEntity.class::isInstance).forEach(entity -> living.add((LivingEntity) entity));
		for (LivingEntity entity : living) {
			MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(entity));
			entity.tickEffects();
		}
		MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
	}

	public PlayerList m_6846_() {
		return playerList;
	}

	public CustomBossEvents m_129901_() {
		return bossEvents;
	}

	public Path m_129843_(LevelResource resource) {
		return world.resolve(resource.id());
	}

	public ServerLevel m_129783_() {
		return level;
	}

	public Commands m_129892_() {
		return commands;
	}

	public CommandSourceStack m_129893_() {
		return new CommandSourceStack(this, null);
	}
}
