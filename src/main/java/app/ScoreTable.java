package app;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

/**
 * The saved game and the high-score table, each kept as one record in its own RecordStore so
 * both outlive a restart. The statics hold what was last loaded.
 */
public final class ScoreTable {

    // the saved game as loadSavedGame last read it; size is the grid code (0, 1, 2 for 3x3 to 5x5)
    public static boolean hasSavedGame = false;
    public static boolean shuffleEnabled = false;
    public static int variant = 0;
    public static int size = 0;
    public static int level = 0;
    public static int[][] tiles = new int[3][3];

    /**
     * The five best scores, highest first, as loadScores last read them; an empty row holds 0.
     */
    public static int[] highScores = new int[5];
    public final static String[] scoreNames = {"1st", "2nd", "3rd", "4th", "5th"};

    private final static String GAME_STORE = "PuzzleGame";
    private final static String SCORE_STORE = "PuzzleScores";

    public ScoreTable(MenuCanvas menu) {
    }

    /**
     * Reads the saved game into the statics; with none stored, hasSavedGame is false.
     */
    public void loadSavedGame() {
        hasSavedGame = false;
        try {
            DataInputStream in = readRecord(GAME_STORE);
            if (in != null) {
                boolean saved = in.readBoolean();
                shuffleEnabled = in.readBoolean();
                variant = in.readInt();
                size = in.readInt();
                level = in.readInt();
                tiles = new int[in.readInt()][in.readInt()];
                for (int i = 0; i < tiles.length; i++) {
                    for (int j = 0; j < tiles[i].length; j++) {
                        tiles[i][j] = in.readInt();
                    }
                }
                hasSavedGame = saved;
            }
        } catch (Exception e) {
            System.out.println("In loading saved game=" + e);
        }
    }

    /**
     * Stores the game; a false hasSavedGame marks the store as holding no game to resume.
     */
    public void saveProgress(boolean hasSavedGame, boolean shuffleEnabled, int variant, int size,
            int level, int[][] tiles) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.writeBoolean(hasSavedGame);
            out.writeBoolean(shuffleEnabled);
            out.writeInt(variant);
            out.writeInt(size);
            out.writeInt(level);
            out.writeInt(tiles.length);
            out.writeInt(tiles[0].length);
            for (int i = 0; i < tiles.length; i++) {
                for (int j = 0; j < tiles[0].length; j++) {
                    out.writeInt(tiles[i][j]);
                }
            }
            writeRecord(GAME_STORE, bytes.toByteArray());
        } catch (Exception e) {
            System.out.println("In saving game=" + e);
        }
    }

    public void loadScores() {
        try {
            DataInputStream in = readRecord(SCORE_STORE);
            for (int i = 0; i < highScores.length; i++) {
                highScores[i] = (in == null) ? 0 : in.readInt();
            }
        } catch (Exception e) {
            System.out.println("In loading scores=" + e);
        }
    }

    /**
     * Puts PuzzleCanvas.score into the loaded table at its place; the rows below move down one and
     * the lowest drops out. Then the table is stored.
     */
    public void recordHighScore() {
        int carried = PuzzleCanvas.score;
        for (int i = 0; i < highScores.length; i++) {
            if (carried > highScores[i]) {
                int lower = highScores[i];
                highScores[i] = carried;
                carried = lower;
            }
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            for (int i = 0; i < highScores.length; i++) {
                out.writeInt(highScores[i]);
            }
            writeRecord(SCORE_STORE, bytes.toByteArray());
        } catch (Exception e) {
            System.out.println("In saving scores=" + e);
        }
    }

    // the store's one record, or null while it holds none
    private static DataInputStream readRecord(String name) throws Exception {
        RecordStore store = RecordStore.openRecordStore(name, true);
        try {
            if (store.getNumRecords() == 0) {
                return null;
            }
            return new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
        } finally {
            store.closeRecordStore();
        }
    }

    private static void writeRecord(String name, byte[] data) throws Exception {
        RecordStore store = RecordStore.openRecordStore(name, true);
        try {
            if (store.getNumRecords() == 0) {
                store.addRecord(data, 0, data.length);
            } else {
                store.setRecord(1, data, 0, data.length);
            }
        } finally {
            store.closeRecordStore();
        }
    }
}
