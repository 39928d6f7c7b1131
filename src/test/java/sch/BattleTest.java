/*
 * Runs two real Robocode battles once, before any test, in a fresh Robocode home under target,
 * holding SchBot's compiled classes and the sample robots unpacked from the jar of
 * sample.SittingDuck, with SchBot's stats directory emptied first. A battle listener gathers
 * SchBot's console output turn by turn, counts for each enemy the rounds in which it died while
 * SchBot still lived, and keeps SchBot's results. After each battle both enemies' stats files are
 * read. The tests only compare these saved strings, counts and file values, so they share one run
 * and rely on no test order.
 */
package sch;

import static java.nio.file.StandardCopyOption.REPLACE_EXISTING;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.junit.BeforeClass;
import org.junit.Test;

import robocode.BattleResults;
import robocode.control.BattleSpecification;
import robocode.control.BattlefieldSpecification;
import robocode.control.RobocodeEngine;
import robocode.control.events.BattleAdaptor;
import robocode.control.events.BattleCompletedEvent;
import robocode.control.events.RoundStartedEvent;
import robocode.control.events.TurnEndedEvent;
import robocode.control.snapshot.IRobotSnapshot;
import robocode.control.snapshot.RobotState;

/** sch.SchBot in real battles: a 3-round melee, then a 2-round one against the same robots */
public class BattleTest {
	static final File HOME = new File("target/robocode-test").getAbsoluteFile();
	/**
	 * Directory of SchBot's per-enemy .dat files that readStats reads and runBattles empties.
	 */
	static final File DATA = new File(HOME, "robots/sch/SchBot.data");
	/**
	 * The index of each name is the index used in diedBeforeSchBot, first and second.
	 */
	static final String[] ENEMIES = { "sample.SittingDuck", "sample.Fire" };

	/** SchBot's console in the first battle */
	static String console;
	/**
	 * Results of the first battle only: onBattleCompleted keeps the first match while this is
	 * still null, and the listener stays on for the second battle.
	 */
	static BattleResults schBot;
	/** Stats files of each enemy after the first and the second battle */
	static double[][] first, second;
	/** Rounds in which each enemy died while SchBot lived, counted from the turns: both battles, the first */
	static int[] diedBeforeSchBot = new int[2], diedBeforeSchBotInFirst;

	@BeforeClass
	public static void runBattles() throws Exception {
		Path robots = HOME.toPath().resolve("robots");
		Files.createDirectories(robots.resolve("sch"));
		// The robot pattern sch.SchBot* can only find SchBot once its compiled classes sit under
		// robots/sch.
		for (File f : new File("target/classes/sch").listFiles())
			Files.copy(f.toPath(), robots.resolve("sch/" + f.getName()), REPLACE_EXISTING);
		try (ZipInputStream zip = new ZipInputStream(sample.SittingDuck.class.getProtectionDomain().getCodeSource().getLocation().openStream())) {
			for (ZipEntry e; (e = zip.getNextEntry()) != null;) {
				Path p = robots.resolve(e.getName());
				// Directory entries are created as they are; for a file entry its parent is
				// created first, since an entry may come before its directory.
				Files.createDirectories(e.isDirectory() ? p : p.getParent());
				if (!e.isDirectory())
					Files.copy(zip, p, REPLACE_EXISTING);
			}
		}
		// Leftover stats from an earlier run are removed, so the first battle's files count only
		// its 3 rounds; DATA does not exist on a first run, hence the empty array.
		for (File f : DATA.exists() ? DATA.listFiles() : new File[0])
			f.delete();

		RobocodeEngine.setLogMessagesEnabled(false);
		RobocodeEngine engine = new RobocodeEngine(HOME);
		StringBuilder out = new StringBuilder();
		// Names of enemies already seen dead in the current round, cleared at each round start.
		Set<String> dead = new HashSet<>();
		engine.addBattleListener(new BattleAdaptor() {
			public void onRoundStarted(RoundStartedEvent e) {
				dead.clear();
			}

			public void onTurnEnded(TurnEndedEvent e) {
				// Stays true if no SchBot appears in the snapshot.
				boolean schBotAlive = true;
				for (IRobotSnapshot r : e.getTurnSnapshot().getRobots())
					if (r.getName().startsWith("sch.SchBot")) {
						schBotAlive = r.getState() != RobotState.DEAD;
						// The output snapshot is null on turns in which nothing was printed.
						if (r.getOutputStreamSnapshot() != null)
							out.append(r.getOutputStreamSnapshot());
					}
				// A second loop, so schBotAlive already holds this turn's state whatever the order
				// of the robots. dead.add fails for a name already added, so each enemy counts at
				// most once per round; if it dies in the same turn as SchBot, it is not counted.
				for (IRobotSnapshot r : e.getTurnSnapshot().getRobots())
					for (int i = 0; i < 2; i++)
						if (r.getName().equals(ENEMIES[i]) && r.getState() == RobotState.DEAD && dead.add(r.getName()) && schBotAlive)
							diedBeforeSchBot[i]++;
			}

			public void onBattleCompleted(BattleCompletedEvent e) {
				for (BattleResults r : e.getSortedResults())
					if (r.getTeamLeaderName().startsWith("sch.SchBot") && schBot == null)
						schBot = r;
			}
		});
		String robotNames = "sch.SchBot*," + String.join(",", ENEMIES);
		// The true flag waits until the battle is over before going on.
		engine.runBattle(new BattleSpecification(3, new BattlefieldSpecification(800, 600), engine.getLocalRepository(robotNames)), true);
		// Taken now, so console holds only the first battle's output although out keeps growing.
		console = out.toString();
		first = new double[][] { readStats(ENEMIES[0]), readStats(ENEMIES[1]) };
		// Copied because the listener goes on counting into diedBeforeSchBot, which afterwards
		// totals both battles.
		diedBeforeSchBotInFirst = diedBeforeSchBot.clone();
		// Same robots and the stats files are kept, so the second battle's files total 3 + 2 = 5
		// rounds.
		engine.runBattle(new BattleSpecification(2, new BattlefieldSpecification(800, 600), engine.getLocalRepository(robotNames)), true);
		second = new double[][] { readStats(ENEMIES[0]), readStats(ENEMIES[1]) };
		engine.close();
	}

	/** Version, died before me, rounds, scans, total speed, total turn rate, then hits and shots of each aiming method */
	static double[] readStats(String enemy) throws Exception {
		// Four ints then ten doubles; indices 6, 8, 10 and 12 are hits and 7, 9, 11 and 13 shots
		// of the four aiming methods.
		try (DataInputStream in = new DataInputStream(new FileInputStream(new File(DATA, enemy + ".dat")))) {
			double[] stats = new double[14];
			for (int i = 0; i < 4; i++)
				stats[i] = in.readInt();
			for (int i = 4; i < 14; i++)
				stats[i] = in.readDouble();
			return stats;
		}
	}

	static int count(String text) {
		// The limit -1 keeps trailing empty pieces, so a match at the very end is counted: "aXbX"
		// splits on X into "a", "b", "" and gives 2.
		return console.split(Pattern.quote(text), -1).length - 1;
	}

	@Test
	public void startsAndKeepsItsManagersForTheBattle() {
		// One selection per round of the first battle.
		assertEquals(3, count("New Strategy Selected: Anti Gravity Strategy"));
		// Each Bot is counted in every round only when the managers live on and reinitialize
		for (double[] stats : first)
			assertEquals(3, stats[2], 0);
	}

	@Test
	public void tracksTheEnemiesAndTheirDeaths() {
		for (int i = 0; i < 2; i++) {
			assertTrue(first[i][3] > 0);
			assertTrue(console.indexOf("|" + ENEMIES[i] + " ") >= 0);
			// Each round's last death too, and the rounds of both battles
			assertEquals(diedBeforeSchBotInFirst[i], first[i][1], 0);
			assertEquals(diedBeforeSchBot[i], second[i][1], 0);
		}
		assertTrue(first[0][1] + first[1][1] > 0);
	}

	@Test
	public void aimsWithEveryMethodAndHits() {
		assertTrue(schBot.getBulletDamage() > 0);
		// 7 + 2m is the shots field of method m, so each method must have fired at least once at
		// some enemy.
		for (int m = 0; m < 4; m++)
			assertTrue(first[0][7 + 2 * m] + first[1][7 + 2 * m] > 0);
	}

	@Test
	public void printsTheHitsThatTheStatsFileHolds() {
		// Matches a table row for sample.Fire and captures the hits/shots figures of its third
		// column.
		Matcher row = Pattern.compile("\\|" + Pattern.quote(ENEMIES[1]) + " +\\| +[^|]+\\| +([0-9.]+)/([0-9.]+) ").matcher(console);
		double hits = 0, shots = 0;
		// Only the last row found is kept, that of the last table printed.
		while (row.find()) {
			hits = Double.parseDouble(row.group(1));
			shots = Double.parseDouble(row.group(2));
		}
		assertTrue(hits > 0);
		// One table per round of the first battle.
		assertEquals(3, count("__________BOT NAME__________"));
		assertEquals(first[1][6] + first[1][8] + first[1][10] + first[1][12], hits, 0);
		assertEquals(first[1][7] + first[1][9] + first[1][11] + first[1][13], shots, 0);
	}

	@Test
	public void statsFilesCarryOverToTheNextBattle() {
		for (int i = 0; i < 2; i++) {
			assertEquals(Constants.BOT_STATS_FILE_VERSION, second[i][0], 0);
			assertEquals(5, second[i][2], 0);
			assertTrue(second[i][3] > first[i][3]);
			// Hits and shots of every method never drop from one battle to the next.
			for (int m = 6; m < 14; m++)
				assertTrue(second[i][m] >= first[i][m]);
		}
	}

	@Test
	public void switchesFromAntiGravityToDodgeToWin() {
		// In one round: round headers are lines of '='
		assertTrue(Pattern.compile("Selected: Anti Gravity Strategy[^=]*Selected: Dodge Strategy[^=]*Selected: Win Strategy").matcher(console).find());
	}
}
