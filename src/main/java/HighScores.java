import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

/**
 * One mode's high-score table: five places, best first, kept in a record store of its own so that
 * it outlives a restart.
 */
public class HighScores {
    public static final int PLACES = 5;

    public String storeName;
    /** The places in order, {name, score}; null where a place is empty. */
    public String[][] entries = new String[PLACES][];
    public boolean hasEntries;

    public HighScores(String storeName) {
        this.storeName = storeName;
        try {
            RecordStore store = RecordStore.openRecordStore(storeName, true);
            if (store.getNumRecords() > 0) {
                DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
                int count = in.readInt();
                for (int i = 0; i < count; i++) {
                    entries[i] = new String[]{in.readUTF(), in.readUTF()};
                }
                hasEntries = count > 0;
            }
            store.closeRecordStore();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The 1-based place a score would take, below equal scores already there, or -1 when it
     * earns none.
     */
    public int rankFor(int score) {
        for (int i = 0; i < PLACES; i++) {
            if (entries[i] == null || Integer.parseInt(entries[i][1]) < score) {
                return i + 1;
            }
        }
        return -1;
    }

    /**
     * Puts the score in its place, drops the last one off the end and saves the table.
     */
    public void add(String name, int score) {
        int rank = rankFor(score);
        if (rank == -1) {
            return;
        }
        for (int i = PLACES - 1; i >= rank; i--) {
            entries[i] = entries[i - 1];
        }
        entries[rank - 1] = new String[]{name, String.valueOf(score)};
        hasEntries = true;
        save();
    }

    /**
     * The rows the list shows, {name, score}, best first, without the empty places.
     */
    public static String[][] toRows(String[][] entries) {
        int count = 0;
        while (count < entries.length && entries[count] != null) {
            count++;
        }
        String[][] rows = new String[count][];
        System.arraycopy(entries, 0, rows, 0, count);
        return rows;
    }

    private void save() {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            String[][] rows = toRows(entries);
            out.writeInt(rows.length);
            for (int i = 0; i < rows.length; i++) {
                out.writeUTF(rows[i][0]);
                out.writeUTF(rows[i][1]);
            }
            byte[] data = bytes.toByteArray();
            RecordStore store = RecordStore.openRecordStore(storeName, true);
            if (store.getNumRecords() > 0) {
                store.setRecord(1, data, 0, data.length);
            } else {
                store.addRecord(data, 0, data.length);
            }
            store.closeRecordStore();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
