/*
 * Runs a server-side loop that waits a random 5 to 10 minutes, runs one of five commands on the
 * server thread, and then schedules the next wait. It also greets each player on login, using a
 * text file of names seen before. Server start sets isActive and schedules the first timer. Server
 * stop clears the flags and cancels the timer, which ends the chain. The static flags and the
 * timer field are shared between the server thread and the timer threads.
 */
package net.mcreator.playorperish.procedures;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.storage.LevelResource;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class PlayorPerishPlayingProcedureProcedure {

	private static boolean isActive = false; // Track if the cycle is running
	private static boolean eventRunning = false; // Prevent overlapping executions
	private static Timer timer = null; // Timer instance for cycling

	private static final Set<UUID> knownPlayers = ConcurrentHashMap.newKeySet();

	@SubscribeEvent
	public static void onServerStart(ServerStartingEvent event) {
		MinecraftServer server = event.getServer();
		// The isActive check keeps a repeated start event from launching a second, parallel chain
		// of timers.
		if (server != null && !isActive) {
			isActive = true;
			scheduleNextEvent(server); // Start the timer
		}
	}

	@SubscribeEvent
	public static void onServerStop(ServerStoppingEvent event) {
		stopCycle();
	}

	@SubscribeEvent
	public static void onPlayerJoin(PlayerEvent.PlayerLoggedInEvent event) {
		if (event.getEntity() instanceof ServerPlayer player) {
		    MinecraftServer server = player.m_20194_();
		    if (server == null) return;
		    File worldFolder = server.m_129843_(LevelResource.f_78182_).toFile();
		    File joinedFolder = new File(worldFolder, "Joined");
		    File joinedList = new File(joinedFolder, "Joined List.txt");
		    try {	
		    	// The folder and the empty list file are created on first use, so the read below
		    	// never fails just because the file is missing.
		    	if (!joinedFolder.exists()) joinedFolder.mkdirs();
			    if (!joinedList.exists()) joinedList.createNewFile();
		    	List<String> joinedPlayers = new ArrayList<>();
		        try (BufferedReader reader = new BufferedReader(new FileReader(joinedList))) {
		            String line;
		            while ((line = reader.readLine()) != null) {
		                // Lines are trimmed before they are stored, so stray spaces left in the
		                // file don't stop a later name from matching.
		                joinedPlayers.add(line.trim());
		            }
		        }
		        String playerName = player.m_7755_().getString();
		        // A match needs a whole line to equal the name string exactly, so a player whose
		        // name changes is treated as new.
		        boolean alreadyJoined = joinedPlayers.contains(playerName);
		        if (!alreadyJoined) {
		            // The true flag opens the file in append mode, which keeps every name already
		            // recorded.
		            try (BufferedWriter writer = new BufferedWriter(new FileWriter(joinedList, true))) {
		                writer.write(playerName);
		                writer.newLine();
		            }
		            player.m_213846_(Component.m_237113_("Abby: Welcome " + playerName + ", ready to have some fun? Don't make me bored or else,,,"));
		        } else {
		            player.m_213846_(Component.m_237113_("Abby: Welcome back " + playerName + ", ready to have some fun again?"));
		        }
		    } catch (IOException e) {
		        // On any read or write error the trace is printed and the player gets no greeting.
		        e.printStackTrace();
		    }
		}
	}

	private static void scheduleNextEvent(MinecraftServer server) {
		if (!isActive) return; // Stop scheduling if cycle is inactive
		// For example, nextInt returning 3 gives an 8-minute delay, which is 480000 ms.
		int delayMinutes = new Random().nextInt(6) + 5; // Random 5-10 minutes
		long delayMillis = delayMinutes * 60L * 1000L; // Convert to milliseconds
		// A new Timer is made for each cycle, and the field holds only the latest one, which is
		// the one stopCycle cancels.
		timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				if (!isActive || eventRunning) return; // Stop if cycle is inactive or an event is running
				eventRunning = true; // Mark event as active
				// server.execute queues the command on the server thread, so game state is never
				// touched from the timer thread.
				server.execute(() -> triggerRandomCommand(server)); // Execute a random command on the server thread
				eventRunning = false; // Reset event status
				// Each run schedules the next one, so the wait is counted from this run rather
				// than at a fixed rate.
				scheduleNextEvent(server); // Schedule the next event
			}
		}, delayMillis);
	}

	/**
	 * Picks one of five command strings with equal odds (1 in 5 each) and runs it through the
	 * server's command handler. It does nothing if the server, or the level from m_129783_, is
	 * null.
	 */
	private static void triggerRandomCommand(MinecraftServer server) {
	    if (server == null) return; // Ensure server exists

	    ServerLevel level = server.m_129783_();
	    if (level == null) return; // Ensure the overworld is loaded

	    // Define the commands to choose from
	    String[] commands = {
	        "/playorperishtrigger event abaddonsays @r",
	        "/playorperishtrigger event abaddonsays @a",
	        "/playorperishtrigger event feeding @r",
	        "/playorperishtrigger event riddle @r",
	        "/playsound play_or_perish:abby_laughs neutral @a ~ ~ ~ 1000"
	    };

	    // Select a random command
	    String chosenCommand = commands[new Random().nextInt(commands.length)];

	    // Execute the command
	    server.m_129892_().m_230957_(server.m_129893_(), chosenCommand);
	}

	/**
	 * After this call, any pending task returns at its isActive check and scheduleNextEvent
	 * schedules nothing, so the next server start can begin a fresh cycle.
	 */
	public static void stopCycle() {
		if (timer != null) {
			// Cancelling discards tasks that have not run yet. Setting the field to null makes a
			// repeated call skip this block.
			timer.cancel();
			timer = null;
		}
		isActive = false;
		eventRunning = false;
	}
}
