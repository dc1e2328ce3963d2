// Stand-in for the real sites used in tests and the start: reads one site's data file.
// Format: one record a line, fields split by '|', first field is the record type; '#' starts a comment line.
package stubs;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

final class Data {
    private final List<String[]> rows = new ArrayList<>();

    Data(File file) throws IOException {
        for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            String[] f = line.split("\\|", -1);
            for (int i = 0; i < f.length; i++) f[i] = f[i].trim();
            rows.add(f);
        }
    }

    /** Records of this type whose next fields equal keys, in file order. */
    List<String[]> all(String type, String... keys) {
        List<String[]> out = new ArrayList<>();
        next:
        for (String[] r : rows) {
            if (!r[0].equals(type) || r.length <= keys.length) continue;
            for (int i = 0; i < keys.length; i++) if (!r[i + 1].equals(keys[i])) continue next;
            out.add(r);
        }
        return out;
    }

    String[] one(String type, String... keys) {
        List<String[]> l = all(type, keys);
        return l.isEmpty() ? null : l.get(0);
    }
}
